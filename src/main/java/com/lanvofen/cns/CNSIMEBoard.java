/*
 * Lets a host applet hand out itself, its enclosing frame, its code base URL and a servlet path,
 * and receive lists of chosen words.
 */
package com.lanvofen.cns;

import java.applet.Applet;
import java.awt.Frame;
import java.net.URL;
import java.util.Vector;

public interface CNSIMEBoard {
    public URL getThisHostURL();

    public void showCNSWords(Vector cnsword)  ;

    public String getServletPath();

    public Applet getThisApplet() ;

    public Frame getThisFrame() ;
}

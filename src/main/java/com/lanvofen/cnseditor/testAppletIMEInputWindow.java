/*
 * Test applet that opens the IME input dialog. Pressing its one button builds an IMEInputAreaFrame
 * with this applet as the CNSIMEBoard. The board methods supply the host URL, the servlet path,
 * the applet and its owning frame, and showCNSWords stores a word Vector passed in.
 */
package com.lanvofen.cnseditor;

import com.lanvofen.cns.CNSIMEBoard;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

public class testAppletIMEInputWindow extends Applet
                           implements ActionListener, CNSIMEBoard{
    TextField text1, text2;
    Button button1;
    IMEInputAreaFrame IMEInputAreaFrame;
    /** The words that the IME dialog handed over on Enter. */
    Vector cnsWords = new Vector();
    
    @Override
    public void init() {
        setBackground (Color.white);
        
        text1 = new TextField(100);
        
        text2 = new TextField(100);

        
        button1 = new Button("自然");
        add(button1);
        button1.addActionListener(this);
        
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        String msg = "CodeBase()"+getCodeBase().toString() +
            "...Hello from Java";
        if (event.getSource() == button1) {
            text1.setText(msg);  
            // the dialog is made here, this applet being its CNSIMEBoard
            IMEInputAreaFrame = new IMEInputAreaFrame(this, "   ", getServletPath(), true);
            IMEInputAreaFrame.show();  
        }
    }

    @Override
    public URL getThisHostURL() {
        return getCodeBase();
    }

    @Override
    public void showCNSWords(Vector cnsword) {
        // Replaces the stored Vector instead of appending to it.
        cnsWords = cnsword;
    }

    @Override
    public String getServletPath() {
        // A relative path, with no host and no leading slash.
        return "cnsime/servlet/CreateCandidateWordsServerHandler";
    }

    @Override
    public Applet getThisApplet() {
        return this;
    }

    @Override
    public Frame getThisFrame() {
        // the nearest enclosing Frame owns the dialog
        Container c = getParent();
        // Requires the applet to sit inside a Frame; otherwise the walk reaches a null parent and
        // throws NullPointerException.
        while (!(c instanceof Frame))
            c = c.getParent();
        return (Frame) c;
    }
}

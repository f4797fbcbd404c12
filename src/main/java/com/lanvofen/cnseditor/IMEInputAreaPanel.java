/*
 * An AWT Panel subclass that adds nothing to Panel.
 */
package com.lanvofen.cnseditor;

import java.awt.Panel;


public class IMEInputAreaPanel extends Panel
{
}

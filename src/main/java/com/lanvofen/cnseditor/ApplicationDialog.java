/*
 * Builds a fixed 500x110 white AWT dialog over a parent frame and places it low and to the right
 * on screen through center(). The constructor calls center() after sizing, so the position uses
 * the final size. Closing the window disposes the dialog.
 */
package com.lanvofen.cnseditor;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class ApplicationDialog extends Dialog
{
	private static final long serialVersionUID = -593402085391041655L;
	boolean haveFocus = false;
	
	public ApplicationDialog(Frame parent,String message,boolean modal)
	{
		super(parent,modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setSize(500,110);
		setBackground(Color.white);
		
		parent.requestFocus();
		setResizable(false);
		center();
	}
	
	public void center()
	{
		Dimension them = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension us = getSize();
		// Places the dialog at three quarters of the free space plus a small offset. For a
		// 1920x1080 screen, newX = 710 + 355 + 50 = 1115 and newY = 485 + 242 + 24 = 751.
		int newX = ((them.width - us.width) / 2) + ((them.width - us.width) / 4) + 50;
		int newY = ((them.height - us.height)/ 2) + ((them.height - us.height) / 4) + 24;
		setLocation(newX, newY);
	}
	
	protected void processWindowEvent(WindowEvent e)
	{
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
			dispose();
		super.processWindowEvent(e);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		setVisible(false);
	}
	
	public void setModal(boolean b)
	{
		super.setModal(b);
	}
	
	public void requestFocus()
	{
		super.requestFocus();
	}
}

/*
 * Top-level AWT frame whose title carries the key help. It is sized 600x220 and placed toward the
 * lower right, and closing it disposes the frame and exits the process.
 */
package com.lanvofen.cnseditor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;


public class ApplicationFrame extends Frame
{
	private static final long serialVersionUID = 7555173005986734940L;

	public ApplicationFrame()
	{
		this("");
	}
	
	public ApplicationFrame(String title)
	{
		// Title help: F1 switches input method, Down selects, Space shows the next 9 candidates,
		// Enter sends.
		super("【"+title+"】"+"[F1]:切換輸入法 [↓]:選字 [Space]:選字的下9組  [Enter]:送字"); 
		createUI();
	}
	
	protected void createUI()
	{
		setSize(600,220);
		center();
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
				try{System.exit(0);}
				catch(Exception we){}
			}
		});
	}
	
	public void center()
	{
		Dimension them = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension us = getSize();
		// Uses 0.75 of the free space: a 1920x1080 screen gives x = 1320*0.75 = 990 and y =
		// 860*0.75 = 645.
		int newX = (int)((them.width - us.width)*0.75);
		int newY = (int)((them.height - us.height)*0.75);
		setLocation(newX, newY);
	}
}

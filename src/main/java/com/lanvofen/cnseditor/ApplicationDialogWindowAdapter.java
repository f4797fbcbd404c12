/*
 * Window listener that disposes the given dialog when it closes and then ends the whole process.
 */
package com.lanvofen.cnseditor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("unused")
class ApplicationDialogWindowAdapter extends WindowAdapter
{
	private final ApplicationDialog dialog;

	ApplicationDialogWindowAdapter(ApplicationDialog dialog)
	{
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e)
	{
		dialog.dispose();
		// Any exception from System.exit, such as a SecurityException, is ignored.
		try{System.exit(0);}catch(Exception we){}
	}
}

package garvedor.swing;

import garvedor.ime.CnsImePanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

class InnerMouseListener extends MouseAdapter {
	private JTextComponent pane = null;
	public InnerMouseListener(JTextComponent pane) {
		this.pane = pane;
	}
	/**
	* 1. right btn - show the IME popup menu
	* 2. other btns - show the radix popup menu when an IME is active
	*/
	public void mouseClicked(MouseEvent e) {
		// The pane must implement ImeInterface; the cast throws ClassCastException otherwise.
		ImeInterface imeItem = (ImeInterface)pane;
		CnsImePanel imePanel = imeItem.getIMEPanel();
		if (e.getButton() == MouseEvent.BUTTON3) {
			pane.requestFocus(true);
			// Right-click detaches the IME panel from key input; choosing an IME in the popup, or
			// closing it with no choice, attaches it again.
			pane.removeKeyListener(imePanel);
			imeItem.setRadixVisible(false);
			imeItem.showIMEPopupMenu(pane, e.getX(), e.getY());
			imeItem.setRadixVisible(false);
			// Closing the menu without a choice gives the keys back to the working IME.
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			if (path.length > 0 && path[0] instanceof JPopupMenu)
				((JPopupMenu) path[0]).addPopupMenuListener(new PopupMenuListener() {
					public void popupMenuWillBecomeVisible(PopupMenuEvent pe) {}
					public void popupMenuWillBecomeInvisible(PopupMenuEvent pe) {
						((JPopupMenu) pe.getSource()).removePopupMenuListener(this);
					}
					public void popupMenuCanceled(PopupMenuEvent pe) {
						if (imePanel.getWorkingIme() != -1)
							pane.addKeyListener(imePanel);
					}
				});
		}
		else if (imePanel.getWorkingIme() != -1) {
			Caret c = pane.getCaret();
			// Rough x of the selection start: character offset times font size, e.g. offset 10 at
			// size 12 gives 120.
			int pos = Math.min(c.getMark(), c.getDot())*pane.getFont().getSize();
			// Removing first keeps the add from registering the panel a second time.
			pane.removeKeyListener(imePanel);
			pane.addKeyListener(imePanel);
			imeItem.showRadixPopupMenu(pane, pos, pane.getHeight());
		}
	}
	public void mousePressed(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON1) {
			Caret c = pane.getCaret();
			if (c instanceof GarvedorCaret) {
				GarvedorCaret ac = (GarvedorCaret) c;
				// A left press marks the caret as selecting; any button release clears it.
				ac.isSelected = true;
			}
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		Caret c = pane.getCaret();
		if (c instanceof GarvedorCaret) {
			GarvedorCaret ac = (GarvedorCaret) c;
			ac.isSelected = false;
		}
	}
}

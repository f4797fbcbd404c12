/*
 * Opens the radix input panel when its text component gains focus with an IME chosen, and closes
 * both popups when focus moves anywhere but a JWindow. For a JTextField it forces left alignment
 * while focused: focusGained saves the previous value in _alignment and focusLost restores it.
 */
package garvedor.swing;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.text.JTextComponent;

class InnerFoucsAdapter extends FocusAdapter
{
	private JTextComponent component;
	private int _alignment;

	// constructor
	public InnerFoucsAdapter(JTextComponent c)
	{
		component = c;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		ImeInterface ii = null;
		if (component instanceof JTextField)
		{
			JTextField field = (JTextField) component;
			_alignment = field.getHorizontalAlignment();
			field.setHorizontalAlignment(JTextField.LEFT);
		}
		if (component instanceof ImeInterface)
			ii = (ImeInterface) component;
		if (component instanceof GarvedorTextInterface && ii != null)
		{
			// Opens only when neither popup is showing and the panel has a working IME, so
			// refocusing while a popup is up does nothing.
			if (!ii.isRadixVisible() && !ii.isIMEVisible() && ii.getIMEPanel().getWorkingIme() != -1)	//選單與輔助視窗皆未顯示，且已選定輸入法
			{
				// Adding the panel as key listener sends keystrokes to it while the popup is up;
				// focusLost removes it again.
				component.addKeyListener(ii.getIMEPanel());
				// The x position is an estimate, the selection start times the font point size:
				// offset 4 at 12 pt gives x = 48, with y at the component's bottom edge.
				int pos = Math.min(component.getCaret().getMark(), component.getCaret().getDot()) * component.getFont().getSize();
				ii.showRadixPopupMenu(component, pos, component.getHeight());
			}
		}
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		ImeInterface ii = null;
		if (component instanceof JTextField)
		{
			JTextField field = (JTextField) component;
			field.setHorizontalAlignment(_alignment);
		}
		if (component instanceof ImeInterface)
		{
			ii = (ImeInterface) component;
			Component c = e.getOppositeComponent();
			// When focus moves to a JWindow, the popups and the panel key listener stay; any other
			// target, including null, closes both popups and removes the listener.
			if (!(c instanceof JWindow))
			{
				ii.setIMEVisible(false);
				ii.setRadixVisible(false);
				component.removeKeyListener(ii.getIMEPanel());
			}
		}
	}
}

/*
 * Gives combo boxes a CnsComboPopup and paints the shown value by copying the selected list
 * element into a new CnsJLabel. Plain Strings are drawn with the combo's own renderer instead. The
 * value is read from the popup's list through getList, which casts that list to CnsJList. The
 * painted component then gets focus, enabled or disabled colours and is stamped with the inherited
 * currentValuePane.
 */
package garvedor.swing.garvedorUI;

import garvedor.CnsString;
import garvedor.swing.CnsComboPopup;
import garvedor.swing.CnsJComboBox;
import garvedor.swing.CnsJLabel;
import garvedor.swing.CnsJList;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class CnsComboBoxUI extends BasicComboBoxUI {
  public static ComponentUI createUI(JComponent c) {
		return new CnsComboBoxUI();
	}

  protected ComboPopup createPopup() {
    BasicComboPopup popup = new CnsComboPopup(comboBox);
    // Makes the combo box the accessible parent of the popup, so assistive tools treat the popup
    // as part of the combo box.
    popup.getAccessibleContext().setAccessibleParent(comboBox);
    return popup;
  }

  /**
   * Casts the inherited listBox, and throws ClassCastException if the popup did not create a
   * CnsJList.
   */
  public CnsJList getList() {
    return (CnsJList) listBox;
  }

  public void paintCurrentValue(Graphics g,Rectangle bounds,boolean hasFocus) {
		// An empty model has nothing to show, so painting stops before the index lookup.
		if (comboBox.getModel().getSize() == 0)
			return;
    ListCellRenderer renderer = comboBox.getRenderer();
		Component c = null;
    // The value is taken from the popup list's selected row, not from the combo's selected item.
    int i = ((CnsComboBoxUI)comboBox.getUI()).getList().getSelectedIndex();

    CnsJComboBox cb = (CnsJComboBox)comboBox;

    Object o = ((CnsComboBoxUI)comboBox.getUI()).getList().getDataModel().getElementAt(i);

    // Each branch builds a new opaque label on every paint. CnsString and CnsJLabel values keep
    // their CnsText, while a JLabel gives only its plain text.
    if (o instanceof CnsString) {
      CnsJLabel cl = new CnsJLabel();
      c = cl;
      cl.setOpaque(true);
      cl.setCnsText((CnsString)o);

      cl.setForeground(cb.getForeground());
      cl.setBackground(cb.getBackground());
    }
    else if (o instanceof CnsJLabel) {
      CnsJLabel cl = new CnsJLabel();
      c = cl;
      cl.setOpaque(true);
      cl.setCnsText(((CnsJLabel)o).getCnsText());

      cl.setForeground(((CnsJLabel)o).getForeground());
      cl.setBackground(((CnsJLabel)o).getBackground());
    }
    else if (o instanceof JLabel) {
      CnsJLabel cl = new CnsJLabel();
      c = cl;
      cl.setOpaque(true);
      cl.setText(((JLabel)o).getText());

      cl.setForeground(((JLabel)o).getForeground());
      cl.setBackground(((JLabel)o).getBackground());
    }
    else if (o instanceof String){
      // For Strings the combo's renderer is called with index -1, the usual marker for painting
      // the current value rather than a list row.
      if (hasFocus && !isPopupVisible(comboBox)){
        c =  renderer.getListCellRendererComponent(listBox, o ,-1,true,false);
			}else{
				c =  renderer.getListCellRendererComponent(listBox, o ,-1,false,false);
				c.setBackground(UIManager.getColor("ComboBox.background"));
      }
    }
    // If the value matched none of the four types, c stays null and nothing is painted. The
    // colours set here override those from the branches above, so a focused combo with its popup
    // closed shows selection colours.
    if(c != null) {
			c.setFont(comboBox.getFont());
			if (hasFocus && !isPopupVisible(comboBox)){
				c.setForeground(listBox.getSelectionForeground());
				c.setBackground(listBox.getSelectionBackground());
			} else {
				if (comboBox.isEnabled()){
					c.setForeground(comboBox.getForeground());
					c.setBackground(comboBox.getBackground());
				} else {
					c.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
					c.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
				}
			}
			// Only panels are validated before stamping, so that a panel's children are laid out
			// before painting.
			boolean shouldValidate = false;
			if (c instanceof JPanel)
				shouldValidate = true;
			currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height, shouldValidate);
		}
  }
}

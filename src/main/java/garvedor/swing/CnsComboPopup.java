package garvedor.swing;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * CnsComboBoxUI 的下拉清單，清單為 CnsJList。
 */
public class CnsComboPopup extends BasicComboPopup {
	private static final long serialVersionUID = 1L;

	public CnsComboPopup(JComboBox combo) {
		super(combo);
	}

	/**
	 * CnsComboBoxUI.getList casts the list to CnsJList.
	 */
	protected JList createList() {
		return new CnsJList(comboBox.getModel());
	}
}

/*
 * Applet with a combo box whose display texts come from InitText0 to InitText(Count-1). A parallel
 * _value vector holds the value for each row, so index i in the model and in _value name the same
 * item. addSelectItem appends to both to keep that pairing, and getSelectedValue reads _value at
 * the selected row.
 */
package garvedor.applet;

import garvedor.CnsString;
import garvedor.swing.CnsJComboBox;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class CNSJCombo extends AbstractApplet {
	Vector _value = new Vector();

	CnsJComboBox _list = new CnsJComboBox();
	BorderLayout borderLayout1 = new BorderLayout();

	public void init() {
		DefaultComboBoxModel text = new DefaultComboBoxModel();
		try {
			super.init();

			int iCount = Integer.parseInt(getParameter("Count", "0"));
			for (int i = 0; i < iCount; i++) {
				String sTemp = getParameter("InitText" + i, "");
				String sValue = getParameter("InitValue" + i, "");
				// An empty InitValue falls back to the display text, so InitText0=A with no
				// InitValue0 stores A as the value.
				if (sValue.length() == 0)
					sValue = sTemp;

				text.addElement(sTemp);
				_value.addElement(sValue);
			}

			_list.setModel(text, codetype, encodingtype);

			_list.setSize(getWidth(), getHeight());
			_list.setForeground(font_color);
			_list.setBackground(background_color);
			this.setBorderStyle(_list);
			this.setBorderColor(_list);
			_list.setEnabled( enabled.equals("true"));
			_list.setFont(new Font(fontname, Font.PLAIN, fontsize));
			_list.setAlignmentY(-1);
			_list.setVerifyInputWhenFocusTarget(true);

			this.setLayout(borderLayout1);
			this.add(_list, "North");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getSelectedIndex() {
		return _list.getSelectedIndex();
	}

	public String getSelectedValue() {
		return (String) _value.elementAt(_list.getSelectedIndex());
	}

	public void addSelectItem(String Text) {
		addSelectItem(Text, Text);
	}

	/**
	 * The current selection is saved before the model is set again and restored afterwards. The
	 * stored value is Value passed through CnsString in the current code type and encoding.
	 */
	public void addSelectItem(String Text, String Value) {
		int index = _list.getSelectedIndex();

		CnsString s = new CnsString(Value, codetype, encodingtype);
		DefaultComboBoxModel model = (DefaultComboBoxModel) _list.getDataModel();


		model.addElement(Text);
		_list.setModel(model, codetype, encodingtype);


		_value.addElement(s.toString(codetype, encodingtype));
		_list.setSelectedIndex(index);
		_list.repaint();
	}

	public int getCount() {
		return _list.getModel().getSize();
	}
}

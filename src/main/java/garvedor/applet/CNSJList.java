/*
 * Applet with a scrollable CnsJList. Display texts from InitText0 to InitText(Count-1) go into the
 * model, and the matching values, defaulting to the text, go into _value at the same index.
 * getSelectedIndex maps no selection to 0, so getSelectedValue then returns the first value.
 */
package garvedor.applet;

import garvedor.CnsString;
import garvedor.swing.CnsJList;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;

public class CNSJList extends AbstractApplet {
	Vector _value = new Vector();

	JScrollPane _sp = new JScrollPane();
	CnsJList _list = new CnsJList();

	BorderLayout borderLayout1 = new BorderLayout();

	public void init() {
		DefaultListModel text = new DefaultListModel();
		try {
			super.init();

			int iCount = Integer.parseInt(getParameter("Count", "0"));
			for (int i = 0; i < iCount; i++) {
				String sTemp = getParameter("InitText" + i, "");
				String sValue = getParameter("InitValue" + i, "");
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
			_list.setFont(new Font(fontname, Font.PLAIN, fontsize));
			_list.setAlignmentY(-1);
			_list.setVerifyInputWhenFocusTarget(true);
			_list.setEnabled( enabled.equals("true"));

			this.setLayout(borderLayout1);

			_sp.setAutoscrolls(true);
			_list.setAutoscrolls(true);
			_sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			_sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			// The list goes into the scroll pane's viewport, and the pane, not the list, is added
			// to the applet.
			_sp.getViewport().add(_list, null);
			this.add(_sp, "Center");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getSelectedIndex() {
		int i = _list.getSelectedIndex();
		if (i < 0)
			i = 0;
		return i;
	}

	public String getSelectedValue() {
		String s = (String) _value.elementAt(this.getSelectedIndex());
		return s;
	}

	public void addSelectItem(String Text) {
		addSelectItem(Text, Text);
	}

	/**
	 * The toReplaceString form goes into the displayed model and the CnsString itself into the
	 * data model. The value is stored after passing through the current code type and encoding.
	 */
	public void addSelectItem(String Text, String Value) {
		CnsString s1 = new CnsString(Text, codetype, encodingtype);
		CnsString s2 = new CnsString(Value, codetype, encodingtype);

		(((DefaultListModel) _list.getModel())).addElement(s1.toReplaceString());
		(((DefaultListModel) _list.getDataModel())).addElement(s1);


		_value.addElement(s2.toString(codetype, encodingtype));

		// After adding, the width is reset to the applet's and the list's own height is kept.
		_list.setSize(getWidth(), _list.getHeight());
		_list.repaint();
	}

	public int getCount() {
		return _list.getModel().getSize();
	}
}

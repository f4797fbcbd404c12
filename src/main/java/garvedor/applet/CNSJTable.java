/*
 * Applet showing a disabled table in a scroll pane, sized by RowCount and ColumnCount and filled
 * from InitTextR<i>C<j> parameters. The plain text model is handed to CnsJTable.setModel together
 * with the code type and encoding.
 */
package garvedor.applet;

import garvedor.swing.CnsJTable;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

public class CNSJTable extends AbstractApplet
{
	CnsJTable _table = new CnsJTable();
	JScrollPane _sp = new JScrollPane();

	BorderLayout borderLayout1 = new BorderLayout();

	public void init() {
		DefaultTableModel text = new DefaultTableModel();
		try {
			super.init();

			int iRowCount = Integer.parseInt(getParameter("RowCount", "0"));
			int iColumnCount = Integer.parseInt(getParameter("ColumnCount", "0"));

			text.setColumnCount(iColumnCount);
			text.setRowCount(iRowCount);

			for (int i = 0; i < iRowCount; i++) {
				for (int j = 0; j < iColumnCount; j++) {
					// For example, row 1 column 2 reads InitTextR1C2, and a missing cell becomes
					// an empty string.
					String sTemp = getParameter("InitTextR" + i + "C" + j, "");
					text.setValueAt(sTemp, i, j);
				}
			}
			_table.setSize(getWidth(), getHeight());
			_table.setFont(new Font(fontname, Font.PLAIN, fontsize));
			_table.setModel(text, codetype, encodingtype);
			_table.setForeground(font_color);
			_table.setBackground(background_color);
			this.setBorderStyle(_table);
			this.setBorderColor(_table);
			_table.setAlignmentY(-1);
			_table.setVerifyInputWhenFocusTarget(true);
			// Row height follows the font, so the default size 24 gives 27-pixel rows.
			_table.setRowHeight(fontsize + 3);

			// The table is disabled whatever Enabled says.
			_table.setEnabled(false);

			this.setLayout(borderLayout1);

			_sp.setAutoscrolls(true);
			_table.setAutoscrolls(true);
			_sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			_sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			_sp.getViewport().add(_table, null);
			this.add(_sp, "Center");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

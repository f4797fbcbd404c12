/*
 * Each time the UI is installed it replaces the table's Object default renderer with CellRenderer.
 * For every paint, the renderer builds a new CnsJLabel from the model value and styles it from the
 * table's selection colours, enabled state and font. The focused cell gets the look and feel's
 * focus border, and any other value type falls through to DefaultTableCellRenderer unchanged.
 */
package garvedor.swing.garvedorUI;

import garvedor.CnsString;
import garvedor.swing.CnsJLabel;
import garvedor.swing.CnsJTable;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table UI whose cells show the values of CnsJTable.getDataModel() through a CnsJLabel, as
 * CnsListUI does for list rows: CnsString, label and String values; others go to the default
 * renderer.
 */
public class CnsTableUI extends BasicTableUI {

	public static ComponentUI createUI(JComponent c) {
		return new CnsTableUI();
	}

	protected void installDefaults() {
		super.installDefaults();
		// Registered for Object.class after super.installDefaults, so it overrides the basic
		// default and serves every column that has no more specific renderer.
		table.setDefaultRenderer(Object.class, new CellRenderer());
	}

	private static class CellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(JTable table, Object shown,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// The view row and column are converted to model indexes, so a sorted table or moved
			// columns still fetch the right cell; the passed-in value is used only when falling
			// back to the default renderer.
			Object value = ((CnsJTable) table).getDataModel().getValueAt(
				table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));
			CnsJLabel jl;
			if (value instanceof CnsJLabel)
				jl = new CnsJLabel(((CnsJLabel) value).getCnsText());
			else if (value instanceof CnsString)
				jl = new CnsJLabel((CnsString) value);
			else if (value instanceof JLabel)
				jl = new CnsJLabel(((JLabel) value).getText());
			else if (value instanceof String)
				jl = new CnsJLabel((String) value);
			else
				return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
			jl.setOpaque(true);
			jl.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			jl.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			jl.setEnabled(table.isEnabled());
			jl.setFont(table.getFont());
			// Unfocused cells keep a one-pixel empty inset in place of the focus border.
			jl.setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : new EmptyBorder(1, 1, 1, 1));
			return jl;
		}
	}
}

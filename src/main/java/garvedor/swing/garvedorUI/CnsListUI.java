/*
 * Paints each list row itself. The row's value is read from the CnsJList data model and copied
 * into a new CnsJLabel when it is a CnsJLabel, CnsString, JLabel or String; any other value goes
 * to the list's cell renderer. Labels then get the list's selection or normal colours, font and
 * enabled state, plus a focus border on the lead row while the list has focus. The chosen
 * component is stamped into the row bounds with the inherited renderer pane.
 */
package garvedor.swing.garvedorUI;

import garvedor.CnsString;
import garvedor.swing.CnsJLabel;
import garvedor.swing.CnsJList;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicListUI;

/**
 * List UI that paints CnsString, label and String values through a CnsJLabel.
 */
public class CnsListUI extends BasicListUI {
	/**
	 * Shared by all instances and created lazily in the constructor, it gives unfocused rows a
	 * one-pixel empty inset on every side.
	 */
	protected static Border noFocusBorder;

	public CnsListUI() {
		if (noFocusBorder == null) {
			noFocusBorder = new EmptyBorder(1, 1, 1, 1);
		}
	}

	public static ComponentUI createUI(JComponent list) {
		return new CnsListUI();
	}

	protected void paintCell(Graphics g, int row, Rectangle rowBounds,
							 ListCellRenderer cellRenderer, ListModel dataModel,
							 ListSelectionModel selModel, int leadIndex)
	{
		// The value is read through CnsJList.getDataModel rather than the dataModel parameter, so
		// the list must be a CnsJList.
		Object value = ((CnsJList)list).getDataModel().getElementAt(row);

		// A row counts as focused only if it is the lead row and the list itself holds focus.
		boolean cellHasFocus = list.hasFocus() && (row == leadIndex);
		boolean isSelected = selModel.isSelectedIndex(row);

		Component rendererComponent = null;
		CnsJLabel jl = null;

		// the display text could be one of CnsJLabel/CnsString, javax.swing.JLabel and String
		if (value instanceof CnsJLabel) {
			// A CnsJLabel value contributes only its CnsText; colours and font are set below.
			jl = new CnsJLabel(((CnsJLabel) value).getCnsText());
			rendererComponent = jl;
		}
		else if (value instanceof CnsString) {
			jl = new CnsJLabel( (CnsString) value);
			jl.setFont(list.getFont());
			jl.setForeground(list.getForeground());
			jl.setBackground(list.getBackground());
			jl.setComponentOrientation(list.getComponentOrientation());
			rendererComponent = jl;
		}
		else if (value instanceof javax.swing.JLabel) {
			javax.swing.JLabel l = (javax.swing.JLabel) value;
			jl = new CnsJLabel();
			// Only the JLabel's plain text is carried over, not any CnsText.
			jl.setText(l.getText());
			jl.setFont(l.getFont());
			jl.setForeground(l.getForeground());
			jl.setBackground(l.getBackground());
			jl.setComponentOrientation(l.getComponentOrientation());
			rendererComponent = jl;
		}
		else if (value instanceof String) {
			jl = new CnsJLabel();
			jl.setText( (String) value);
			jl.setFont(list.getFont());
			jl.setForeground(list.getForeground());
			jl.setBackground(list.getBackground());
			jl.setComponentOrientation(list.getComponentOrientation());
			rendererComponent = jl;
		}


		// Colours, enabled state and font are set here for all four label cases, overriding what
		// each branch copied. For example, a selected String row gets the list's selection
		// background.
		if (jl != null) {
			jl.setOpaque(true);
			if (isSelected) {
				jl.setBackground(list.getSelectionBackground());
				jl.setForeground(list.getSelectionForeground());
			}
			else {
				jl.setBackground(list.getBackground());
				jl.setForeground(list.getForeground());
			}
			jl.setEnabled(list.isEnabled());
			jl.setFont(list.getFont());

			// The focused cell uses the look-and-feel highlight border; every other label gets the
			// shared empty border, so each label is bordered.
			jl.setBorder( (cellHasFocus) ? UIManager.getBorder(
				"List.focusCellHighlightBorder") : noFocusBorder);
		}
		else {
			// Values of other types, and null, fall back to the renderer with the usual row,
			// selection and focus arguments.
			rendererComponent = cellRenderer.getListCellRendererComponent(list,
				value, row, isSelected, cellHasFocus);
		}

		// drawing the cell
		int cx = rowBounds.x;
		int cy = rowBounds.y;
		int cw = rowBounds.width;
		int ch = rowBounds.height;

		// A null from the renderer leaves the row unpainted. Otherwise the component is stamped
		// with validation, so it is laid out at the row's size.
		if (rendererComponent != null) {
			rendererPane.paintComponent(g, rendererComponent, list, cx, cy, cw, ch,
										true);
		}
	}
}

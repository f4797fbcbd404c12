/*
 * Declares the popup controls a Cns text component exposes, so shared listeners such as the focus
 * adapter can open, close and query the IME menu and the radix panel without knowing the component
 * class.
 */
package garvedor.swing;

import garvedor.ime.CnsImePanel;

import java.awt.Component;

import javax.swing.JPopupMenu;

public interface ImeInterface
{
	/** 設定顯示輸入法選單。 */
	void setIMEVisible(boolean Visible);

	/** 設定顯示內碼輸入輔助視窗。 */
	void setRadixVisible(boolean Visible);

	/** 取得輸入法選單是否顯示中。 */
	boolean isIMEVisible();

	/** 取得內碼輸入輔助視窗是否顯示中。 */
	boolean isRadixVisible();

	/** 顯示輸入法選單。 */
	void showIMEPopupMenu(Component c, int x, int y);

	/** 顯示內碼輸入輔助窗。 */
	void showRadixPopupMenu(Component c, int x, int y);

	/** 傳回與此元件相關聯的輸入法面板物件 */
	CnsImePanel getIMEPanel();

	/** 傳回與此元件相關聯的內碼輸入輔助視窗蹦現選單 */
	JPopupMenu getRadixPopupMenu();
}

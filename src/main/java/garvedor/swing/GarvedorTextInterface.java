/*
 * Accessors shared by CNS-based Swing components: CnsString text, maximum length and default Ime
 * name.
 */
package garvedor.swing;

import garvedor.CnsString;

/**
 * 基于CNS的Swing组件共有属性的接口
 */
public interface GarvedorTextInterface {
    public CnsString getCnsText();
    public void setCnsText(CnsString s);

	public int getMaxLength();
	public void setMaxLength(int Length);

	public String getDefaultIme();
	public void setDefaultIme(String Ime);
}

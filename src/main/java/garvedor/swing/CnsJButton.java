package garvedor.swing;

import garvedor.CnsString;
import garvedor.swing.garvedorUI.CnsButtonUI;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.plaf.ButtonUI;

public class CnsJButton extends JButton {
	/**
	 * Holds the CnsString given; getCnsText returns this same object.
	 */
	private CnsString _text = new CnsString();

	/**
	 * Constructs a button with no set text or icon.
	 */
	public CnsJButton() {
		super();
	}

	/**
	 * Constructs a button with an icon.
	 * @param icon  an Icon image to display on the button
	 */
	public CnsJButton(Icon icon) {
		super(icon);
	}

	/**
	 * Constructs a button with text.
	 * @param Text  a String image to display on the button
	 */
	public CnsJButton(String Text) {
		// Goes through setText, so the String is converted to CnsString and both texts agree.
		this.setText(Text);
	}

	/**
	 * Constructs a button with text.
	 * @param Text  a CnsString image to display on the button
	 */
	public CnsJButton(CnsString Text) {
		this.setCnsText(Text);
	}

	/**
	 * Creates a button where properties are taken from the
	 * Action supplied.
	 */
	public CnsJButton(Action a) {
		super(a);
		// The Action's name went in before _text was initialised, so it is set again here.
		setText(getText());
	}

	/**
	 * Constructs a button with text and an icon.
	 */
	public CnsJButton(CnsString text, Icon icon) {
		super(icon);
		setCnsText(text);
	}

	/**
	 * Constructs a button with text and an icon.
	 *
	 * @param text  the text of the button
	 * @param icon  the Icon image to display on the button
	 */
	public CnsJButton(String text, Icon icon) {
		super(icon);
		setText(text);
	}

	/**
	 * Always installs CnsButtonUI, ignoring the given UI.
	 */
	@Override
	public void setUI(ButtonUI ui) { super.setUI(new CnsButtonUI()); }

	public void setCnsText(CnsString Text) {
		_text = Text;
		// Swing only sees the toReplaceString() form of the text.
		super.setText(Text.toReplaceString());
	}

	/**
	 * Plain strings are converted first, so getCnsText stays in step with what is displayed.
	 */
	@Override
	public void setText(String Text) { setCnsText(new CnsString(Text)); }
	public CnsString getCnsText() { return _text; }

	/** 取得文字經轉碼服務轉成 ConvertTarget 的結果。 */
	public String getText(String ConvertService, String ConvertTarget) {
		return CommonClass.getText(getCnsText(), ConvertService, ConvertTarget);
	}
}

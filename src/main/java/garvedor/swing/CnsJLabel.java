/*
 * Label that keeps its text as a CnsString and shows that string's toReplaceString() form. Every
 * String entry point is wrapped into a CnsString and routed through setCnsText, and
 * getText(service, target) converts the stored CnsString through CommonClass.
 */
package garvedor.swing;

import garvedor.CnsString;
import garvedor.swing.garvedorUI.CnsLabelUI;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.LabelUI;

public class CnsJLabel extends JLabel {

    private static final long serialVersionUID = 2437478671164861872L;

    public CnsJLabel() {
    }

    public CnsJLabel(String Text) {
        super();
        setText(Text);
    }

    public CnsJLabel(CnsString Text) {
    	super();
    	setCnsText(Text);
    }

    public CnsJLabel(Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
    }

    public CnsJLabel(Icon image) {
        super(image);
    }

    public CnsJLabel(String Text,Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
        setText(Text);
    }

    public CnsJLabel(CnsString Text,Icon image, int horizontalAlignment) {
    		super("",image, horizontalAlignment);
    		setCnsText(Text);
    }

    public CnsJLabel(String Text,int horizontalAlignment) {
        super("", horizontalAlignment);
        setText(Text);
    }

    public CnsJLabel(CnsString Text,int horizontalAlignment) {
        super("", horizontalAlignment);
        setCnsText(Text);
    }

    /**
     * The argument is ignored, so every UI install yields a CnsLabelUI, including JLabel's own
     * during construction.
     */
    public void setUI(LabelUI ui) {
        super.setUI(new CnsLabelUI());
    }

    public void setText(String Text) {
        setCnsText(new CnsString(Text));
    }

    public void setCnsText(CnsString Text) {
        _text = Text;
        super.setText(Text.toReplaceString());
        repaint();
    }

    public CnsString getCnsText() {
        return _text;
    }
    /**
     * This runs only after JLabel's constructor returns, and that constructor has already called
     * setText. A text given to a constructor is kept only because the constructor body sets it
     * again.
     */
    private CnsString _text = new CnsString();

	/** 取得文字經轉碼服務轉成 ConvertTarget 的結果。 */
	public String getText(String ConvertService, String ConvertTarget) {
		return CommonClass.getText(getCnsText(), ConvertService, ConvertTarget);
	}
}

/*
 * Applet that shows one CnsJButton filling its area, with the caption built from InitText as a
 * CnsString in the base class's code type and encoding. setText and getText convert through the
 * same pair, so script callers exchange text in that form.
 */
package garvedor.applet;

import garvedor.CnsString;
import garvedor.swing.CnsJButton;

import java.awt.BorderLayout;
import java.awt.Font;

public class CNSJButton extends AbstractApplet
{

  private boolean isStandalone = false;
  CnsJButton _button = new CnsJButton();

  BorderLayout borderLayout1 = new BorderLayout();
  public CNSJButton()
  {
  }


  public void init()
  {
    try
    {
    	super.init();

    	String InitText = getParameter("InitText", "");
    	// value is unused, but a malformed MaxLength still aborts the setup
    	Integer.parseInt(getParameter("MaxLength", "0"));

    	_button.setCnsText(new CnsString(InitText, codetype, encodingtype));

        _button.setSize(getWidth(), getHeight());
        _button.setForeground(font_color);
        _button.setBackground(background_color);
        this.setBorderStyle(_button);
        this.setBorderColor(_button);
        _button.setFont(new Font(fontname, Font.PLAIN, fontsize));
        _button.setAlignmentY(-1);
        _button.setVerifyInputWhenFocusTarget(true);

        this.setLayout(borderLayout1);
        this.add(_button,"Center");

        // Any Enabled value other than "true", in any case, disables the button.
        _button.setEnabled( enabled.equals("true"));

    }
    catch (Exception e)
    {
      // Any setup failure, such as a bad number, is only printed, and the applet stays partly
      // configured.
      e.printStackTrace();
    }
  }

  public void setText(String text)
  {
	  _button.setCnsText(new CnsString(text, codetype, encodingtype));
	  _button.repaint();
  }

  public String getText()
  {
	  CnsString r = _button.getCnsText();
	  return r.toString(codetype, encodingtype);
  }

}

/*
 * Applet with one CnsJPasswordField, configured from the base fields plus MaxLength, Mode,
 * DefaultIME and SystemIME. getText returns the entered text converted to the configured code type
 * and encoding.
 */
package garvedor.applet;

import garvedor.CnsString;
import garvedor.swing.CnsJPasswordField;

import java.awt.BorderLayout;
import java.awt.Font;

public class CNSJPassword extends AbstractApplet
{
     CnsJPasswordField _text = new CnsJPasswordField();
     BorderLayout borderLayout1 = new BorderLayout();

  public void init()
  {
    try
    {
    	super.init();

    	String InitText = getParameter("InitText", "");
    	// A non-numeric MaxLength stops the rest of the setup through the catch below.
    	int MaxLength = Integer.parseInt(getParameter("MaxLength", "0"));

    	String mode = getParameter("Mode", "all").toLowerCase();

    	_text.setCnsText(new CnsString(InitText, codetype, encodingtype));
        _text.setSize(getWidth(), getHeight());
        _text.setMaxLength(MaxLength);
        _text.setForeground(font_color);
        _text.setBackground(background_color);
        this.setBorderColor(_text);
        this.setBorderStyle(_text);
        _text.setFont(new Font(fontname, Font.PLAIN, fontsize));
        _text.setAlignmentY(-1);
        _text.setVerifyInputWhenFocusTarget(true);

        this.setLayout(borderLayout1);
        this.add(_text,"Center");

        // A DefaultIME disposes the field's current input context before selecting that IME.
        String ime = getParameter("DefaultIME","");
        if(ime.length()>0)
        {
        	_text.getInputContext().dispose();
        	_text.setDefaultIme(ime);
        }

        // SystemIME=F, in any case, disposes the input context.
        if(this.getParameter("SystemIME","T").toUpperCase().equals("F"))
        {
        	_text.getInputContext().dispose();
        }

        // Mode "helf" turns on the multi-byte filter and "full" the single-byte filter; "all" or
        // anything else sets neither.
        if(mode.equals("helf"))
        	_text.setFilterMultiBytes(true);

        if(mode.equals("full"))
			 _text.setFilterSingleByte(true);

        _text.setEnabled( enabled.equals("true"));

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getText()
  {
	  CnsString r = _text.getCnsText();
	  return r.toString(codetype, encodingtype);
  }


}

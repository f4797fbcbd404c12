/*
 * Applet with one CnsJTextField set up from the shared base fields plus MaxLength, Mode,
 * DefaultIME and SystemIME. getText converts what was typed back into the configured code type and
 * encoding.
 */
package garvedor.applet;

import garvedor.CnsString;
import garvedor.swing.CnsJTextField;

import java.awt.BorderLayout;
import java.awt.Font;

public class CNSJText extends AbstractApplet
{
     CnsJTextField _text = new CnsJTextField();
     BorderLayout borderLayout1 = new BorderLayout();

  public void init()
  {
    try
    {
        super.init();

        String InitText = getParameter("InitText", "");
    	// A non-numeric MaxLength stops the setup here, and the error is only printed.
    	int MaxLength = Integer.parseInt(getParameter("MaxLength", "0"));

    	String mode = getParameter("Mode", "all").toLowerCase();

    	_text.setCnsText(new CnsString(InitText, codetype, encodingtype ));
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

    	// When DefaultIME is given, the current input context is disposed first and then the named
    	// IME is selected.
    	String ime = getParameter("DefaultIME","");
        if(ime.length()>0)
        {
        	_text.getInputContext().dispose();
           _text.setDefaultIme(ime);
        }

        // SystemIME=F disposes the input context.
        if(this.getParameter("SystemIME","T").toUpperCase().equals("F"))
        {
        	_text.getInputContext().dispose();
        }

        // "helf" filters multi-byte input and "full" filters single-byte input; other modes filter
        // nothing.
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

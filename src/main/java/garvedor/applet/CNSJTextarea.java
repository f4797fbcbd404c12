/*
 * Applet with one CnsJTextArea filling its area, set up in the same way as CNSJText: initial
 * CnsString text, MaxLength, colours, border, font, IME choice and a byte-width filter from Mode.
 * getText hands back the content converted to the configured code type and encoding.
 */
package garvedor.applet;

import garvedor.CnsString;
import garvedor.swing.CnsJTextArea;

import java.awt.BorderLayout;
import java.awt.Font;

public class CNSJTextarea extends AbstractApplet
{
     CnsJTextArea _text = new CnsJTextArea();
     BorderLayout borderLayout1 = new BorderLayout();

  public void init()
  {
	  try
	    {
	    	super.init();

	    	String InitText = getParameter("InitText", "");
	    	// This is parsed before anything is applied, so a bad value leaves the area with no
	    	// text or layout.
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

	        String ime = getParameter("DefaultIME","");
	        // A named IME replaces the disposed input context.
	        if(ime.length()>0)
	        {
	        	_text.getInputContext().dispose();
	        	_text.setDefaultIme(ime);
	        }

	        // The input context is disposed only for SystemIME F, in any case.
	        if(this.getParameter("SystemIME","T").toUpperCase().equals("F"))
	        {
	        	_text.getInputContext().dispose();
	        }

	        // Mode is lowercased above, so "FULL" also turns on the single-byte filter.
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

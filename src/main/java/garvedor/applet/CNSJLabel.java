/*
 * Applet showing one CnsJLabel at the top of its BorderLayout, with text from InitText in the
 * configured code type and encoding; setText and getText convert through the same CnsString form.
 */
package garvedor.applet;

import garvedor.CnsString;
import garvedor.swing.CnsJLabel;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.SwingConstants;

public class CNSJLabel extends AbstractApplet
{
     private CnsJLabel _label = new CnsJLabel();
    BorderLayout borderLayout1 = new BorderLayout();

  public void init()
  {
    try
    {
    	super.init();

    	String InitText = getParameter("InitText", "");
    	
        
    	_label.setSize(getWidth(), getHeight());
        
        
        _label.setCnsText(new CnsString(InitText, codetype, encodingtype));
        _label.setForeground(font_color);
        // The applet itself also takes the background colour, so the area around the top-placed
        // label matches.
        this.setBackground(background_color);
        
        _label.setBackground(background_color);        
        
        // A border is applied only when BorderStyle was given; otherwise no border is set here,
        // unlike the other applets, which fall back to an etched one.
        if(this.border_style.length() > 0)
        {
        	this.setBorderStyle(_label);
        	this.setBorderColor(_label);	
        }
        
        _label.setEnabled( enabled.equals("true"));
        _label.setFont(new Font(fontname, Font.PLAIN, fontsize));
        _label.setAlignmentY(-1);
        _label.setVerifyInputWhenFocusTarget(true);
        
        // Text sits at the leading edge and is centred vertically.
        _label.setHorizontalAlignment(SwingConstants.LEADING);
        _label.setHorizontalTextPosition(SwingConstants.TRAILING);
        _label.setVerticalAlignment(SwingConstants.CENTER);
        _label.setVerticalTextPosition(SwingConstants.CENTER);
        
        this.setLayout(borderLayout1);
        this.add(_label,"North");
        
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  
   
  public void setText(String text)
  {
	  _label.setCnsText(new CnsString(text, codetype, encodingtype));
	  _label.repaint();
  }

  public String getText()
  {
	  CnsString r = _label.getCnsText();
	  return r.toString(codetype, encodingtype);
  }


}

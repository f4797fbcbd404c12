/*
 * Shared base for the applets: init turns applet parameters, or system properties when running
 * standalone, into protected fields for code type, encoding, font, colours, border style and
 * enabled flag, and registers two servlet URLs with Global. Subclasses call super.init() first,
 * then read these fields to set up one component.
 */
package garvedor.applet;

import garvedor.Global;
import garvedor.tools.ImageTools;

import java.applet.Applet;
import java.awt.Color;
import java.awt.HeadlessException;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public abstract class AbstractApplet extends Applet
{
	protected  boolean isStandalone = false;
	protected  String encodingtype;
	protected  String codetype;

	protected int fontsize;
	protected String fontname;

	protected Color font_color;
	protected Color background_color;
	protected Color border_color;
	protected String border_style;

	protected String host;

	protected Border _border;

	protected String  enabled;

	public AbstractApplet() throws HeadlessException
	{
	}

	public void init()
	{
		encodingtype = getParameter("EncodingType","HEX");
		codetype     = getParameter("CodeType", "CNS");

		// TargetCodeType overrides both settings by substring match: "utf8_cns" gives UTF8 and
		// CNS, while "cns_big5" gives TAG and CNS.
		String type = getParameter("TargetCodeType", "").toLowerCase();
		if(type.length() > 0)
		{
			if(type.indexOf("hex")>=0)       encodingtype = "HEX";
			else if(type.indexOf("utf8")>=0) encodingtype = "UTF8";
			else if(type.equals("cns_big5")) encodingtype = "TAG";

			if(type.indexOf("cns")>=0) codetype = "CNS";
			else if(type.indexOf("euc")>=0) codetype = "EUC";
		}

		fontsize 	 = Integer.parseInt(getParameter("FontSize","24"));

		// Values other than 2 or 3 use the same font as 1.
		int fonttype = Integer.parseInt(getParameter("FontType","1"));
		switch(fonttype)
		{
		case 1:fontname ="細明體"; break;
		case 2:fontname ="標楷體"; break;
		case 3:fontname ="宋體"; break;
		default:fontname ="細明體"; break;
		}

		String color = getParameter("FontColor","#000000");
		font_color = ImageTools.webColorToColor(color);

		color = getParameter("BGColor", "#FFFFFF");
		background_color = ImageTools.webColorToColor(color);

		color = getParameter("BorderColor", "#000000");
		border_color = ImageTools.webColorToColor(color);

		border_style = getParameter("BorderStyle","");

		enabled = getParameter("Enabled", "true").toLowerCase();

		host = getParameter("Host", getCodeBase().toString());

		// Host is joined to the servlet names with no separator, so a Host parameter needs its own
		// trailing slash.
		Global.addFontImageServer(host+"fontimageservlet");
		Global.addRadixServer(host + "radixservlet");
	}

	/**
	 * Matching is case-insensitive, and an empty or unknown style gives an etched border; only
	 * "line" uses border_color.
	 */
	public void setBorderStyle(JComponent c)
	{
		if("line".equals(border_style.toLowerCase()))
			_border = new LineBorder(border_color);
		else if("lowered".equals(border_style.toLowerCase()))
			_border = new BevelBorder(BevelBorder.LOWERED);
		else if("raised".equals(border_style.toLowerCase()))
			_border = new BevelBorder(BevelBorder.RAISED);
		else
			_border = new EtchedBorder();

		c.setBorder(_border);
	}

	/**
	 * Only a line border is rebuilt with the current border_color; any other _border, including
	 * none yet, is left alone.
	 */
	public void setBorderColor(JComponent c)
	{
		if(_border instanceof LineBorder)
		{
			_border = new LineBorder(border_color);
			c.setBorder(_border);
		}
	}

	/**
	 * Lookup order is the applet parameter, then a system property of the same name when
	 * standalone, then def.
	 */
	public String getParameter(String key, String def)
	{
		return getParameter(key) != null ? getParameter(key) : isStandalone ? System.getProperty(key, def) : def;
	}
}

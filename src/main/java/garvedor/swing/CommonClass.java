/*
 * Provides static helpers for the package's Cns components: reducing any object to a display
 * string, pairing a CnsString with its plain String form, and sending text to a conversion service
 * by URL.
 */
package garvedor.swing;

import garvedor.CnsString;
import garvedor.IME;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JLabel;

public class CommonClass
{
	/**
	 * The types are tested in order, with CnsJLabel before JLabel; any other object uses toString,
	 * so a null argument throws NullPointerException.
	 */
	static String FilterString(Object o)
	{
		if (o instanceof String)
			return (String) o;
		else if (o instanceof CnsString)
			return ((CnsString) o).toReplaceString();
		else if (o instanceof CnsJLabel)
			return ((CnsJLabel) o).getText();
		else if (o instanceof JLabel)
			return ((JLabel) o).getText();
		else
			return o.toString();
	}

	/** 同時取得 Java 內碼與 Cns 內碼型態之字串物件。回傳陣列第一個為 CnsString（其他物件則為 String），第二個為 String。 */
	static Object[] FilterString(Object o, String CodeType, String EncodingType)
	{
		Object[] r = new Object[2];
		if (o instanceof String)
		{
			r[0] = new CnsString((String) o, CodeType, EncodingType);
			r[1] = o;
		}
		else if (o instanceof CnsString)
		{
			r[0] = o;
			r[1] = ((CnsString) o).toReplaceString();
		}
		else if (o instanceof CnsJLabel)
		{
			r[0] = ((CnsJLabel) o).getCnsText();
			r[1] = ((CnsJLabel) o).getText();
		}
		else if (o instanceof JLabel)
		{
			String s = ((JLabel) o).getText();
			r[0] = new CnsString(s, CodeType, EncodingType);
			r[1] = s;
		}
		else
		{
			r[0] = o.toString();
			r[1] = o.toString();
		}
		return r;
	}


	/**
	 * 將文字送往轉碼服務，取得轉成指定字集的文字。<br>
	 * The text goes as CNS TAG with the target to ConvertService, which answers a serialized
	 * String; null when the service gives no answer.
	 */
	static String getText(CnsString Text, String ConvertService, String ConvertTarget)
	{
		// Both query values are URL-encoded as UTF-8, so spaces, & or non-ASCII characters in the
		// target or the encoded text keep the query intact.
		String url = ConvertService + "?Target=" + URLEncoder.encode(ConvertTarget, StandardCharsets.UTF_8)
			+ "&Text=" + URLEncoder.encode(Text.toString("CNS", "TAG"), StandardCharsets.UTF_8);
		// The cast accepts a null answer; a non-String answer would throw ClassCastException.
		return (String) new IME().queryObject(url);
	}
}

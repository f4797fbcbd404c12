/*
 * Represents one input method bound to a server URL and servlet path. Each request call builds a
 * new ClientRequestServerHandler, sends the key input, hands the reply text to ParsingHandler and
 * copies the handler's msglog here. The handler is built from servletPath, so the path should be
 * set before any request. Exceptions are caught and end in a null result or an error string.
 */
package com.lanvofen.cnseditor;

import com.lanvofen.cnseditor.server.ClientRequestServerHandler;

import java.io.Serializable;
import java.util.Vector;


public class IME  implements Serializable
{
	/**
	 * Sent as the method id with each request; every instance starts with this same id.
	 */
	int ime_id=6;
	String displayname="";
	String ime_name="";
	String ime_class="";
	
	int Show_index;
	boolean is_smart_ime=false;
	 public String msglog= "";
	
	private String serverURL;
	private String servletPath;
	KeyboardTable keyboardTable;


	@SuppressWarnings("unused")
	private IME() 
	{

	}
	
	public IME(String _serverURL) 
	{
		setServerURL(_serverURL);
	}
	
	public void setServerURL(String _serverURL)
	{
		this.serverURL=_serverURL;
	}
	
	public void setServletPath(String _servletpath)
	{
		this.servletPath=_servletpath;
	}

	TheWord sendIME(String _wordRoot)
	{
		try
		{
			TheWord _theword=new TheWord(serverURL);
			
			ClientRequestServerHandler clientRequest=new ClientRequestServerHandler(servletPath);
			clientRequest.setServerURL(serverURL);
			_theword=clientRequest.sendIME(ime_id,  _wordRoot);
			
			

			

			ParsingHandler parsingHandler= new ParsingHandler();			
			// Rebuilds the result by parsing the raw text the handler kept from the request,
			// replacing the value that sendIME returned.
			_theword=parsingHandler.IMEString2TheWord(clientRequest.getIMEWordstring() , serverURL);	
			
			msglog=clientRequest.msglog;
			
			
			if (_theword !=null)
			{
				System.out.println("[info]ime serverURL: " +serverURL +"   "+ servletPath);
				System.out.println("[info]ime theword img: " +_theword.theInputWord.imgName);
			}
			else
			{
				System.out.println("[info]ime ERROR theword Null !! ");
			}
			
			
			
			
			return _theword;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}	
	
	Vector sendSmartIME(String _precedingwords, String _inputkeyvalues)
	{
		try
		{
			ClientRequestServerHandler clientRequest=new ClientRequestServerHandler(servletPath);
			clientRequest.setServerURL(serverURL);
		
			Vector vSmartIME=new Vector();
			ParsingHandler parsingHandler= new ParsingHandler();
			
			// Cleared before the request; if anything throws, msglog holds the exception and null
			// is returned.
			msglog="";
			vSmartIME=parsingHandler.SmartIMEString2InputWordVector(clientRequest.sendSmartIMEstring(ime_id,  _precedingwords, _inputkeyvalues) , serverURL);	
			
			
			msglog=clientRequest.msglog;
			
			
			
			return vSmartIME;
		}
		catch (Exception e)
		{
			msglog = e.toString();
			return null;
		}
	}

	/**
	 * Sends a request with the argument "tomcat" and prefixes the reply with Information.host,
	 * which prints as "[null]" if unset. Any exception yields the fixed error text.
	 */
	String testImeConnection()
	{
		try
		{
			ClientRequestServerHandler clientRequest=new ClientRequestServerHandler(servletPath);
			clientRequest.setServerURL(serverURL);
			String rs=clientRequest.getDateUsingHttpObject("tomcat");
			return  "["+Information.host+"]" +"  IME conn : ) "+rs;

		}
		catch (Exception e)
		{
			return  " IME conn Error :( ";
		}
	}
}

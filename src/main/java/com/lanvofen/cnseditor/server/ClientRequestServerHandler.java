/*
 * Client side of an input-method lookup service. Each public request method builds an HTTP GET to
 * one servlet path resolved against a base URL. It passes an operation name in _method plus its
 * arguments as query parameters, and reads the reply either as one UTF-8 text line or as a single
 * Java-serialized object checked by RESPONSE_FILTER. Callers must set the base with setCodeBase or
 * setServerURL first; until then building the URL throws and the call returns null. Text replies
 * are also stored in IMEWordstring and msglog, so the latest line can be read back later through
 * getIMEWordstring.
 */
package com.lanvofen.cnseditor.server;

import com.lanvofen.cnseditor.IMEMgr;
import com.lanvofen.cnseditor.TheWord;
import com.oreilly.servlet.HttpMessage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class ClientRequestServerHandler {
	/** Replies may hold only the IME classes and the plain Java types they are made of. */
	private static final ObjectInputFilter RESPONSE_FILTER = ObjectInputFilter.Config.createFilter(
			"com.lanvofen.cnseditor.*;java.util.Vector;java.util.Hashtable;java.util.Map$Entry;java.util.Date;java.lang.*;!*");
    private URL serverURL;
	private String servletname = "cnsime/servlet/CreateCandidateWordsServerHandler";
	/**
	 * Public copy of the last text reply line, written by both sendIMEstring and
	 * sendSmartIMEstring.
	 */
	public String msglog = "";
	private String IMEWordstring = "";
	
	public void setServletname(String _servletname){
		// A null name is ignored and the current path stays. So is a name where
		// CreateCandidateWordsServerHandler is absent or sits at index 0; for example,
		// x/servlet/CreateCandidateWordsServerHandler is accepted but
		// CreateCandidateWordsServerHandler alone is not.
		if(_servletname!=null && _servletname.indexOf("CreateCandidateWordsServerHandler")>0){
			this.servletname = _servletname;
		}
	}
	public ClientRequestServerHandler(String _servletPath){
		this.setServletname(_servletPath);
	}
	/**
	 * Only the path-taking constructor is public, so outside callers always pass through
	 * setServletname.
	 */
	private ClientRequestServerHandler(){
		
	}
	public void setCodeBase(URL _serverURL){
		serverURL = _serverURL;
	}
	public void setServerURL(String _serverURL){
		if(_serverURL.indexOf("://")<0){
		    try {
		        serverURL = new URL("http://" + _serverURL);
		    }
		    catch (MalformedURLException uex) {
		        uex.printStackTrace();
		    }	      
		}else{
		    try {
		        serverURL = new URL(_serverURL);
		    }
		    catch (MalformedURLException uex) {
		        uex.printStackTrace();
		    }	      			
		}
	}
    public String getDateUsingHttpObject(String _server) {
      // Only tomcat sends a request; fastcgi and any other name return null, and a null name
      // throws here, outside the try.
      if (_server.equals("tomcat")) {
        try {
          URL url = new URL(serverURL, servletname);
          System.out.println("Server url: " + url.toString());
          HttpMessage msg = new HttpMessage(url);
          Properties props = new Properties();
          props.put("format", "object");
          InputStream in = msg.sendGetMessage(props);
          ObjectInputStream result = new ObjectInputStream(in);
          result.setObjectInputFilter(RESPONSE_FILTER);
          Object obj = result.readObject();
          // A reply that is not a Date fails this cast, which is caught below and gives null.
          Date date = (Date)obj;
          return "NOW is " + date.toString();
        }
        catch (Exception e) {
          return null;
        }
      }
      else if (_server.equals("fastcgi")) {
      	return null;
      }
      else {
        return null;
      }
    }
    
    public TheWord sendIME(int _ime_id, String _wordRoot) {
       	try {
       		// sendIMEstring catches its own errors and returns null, so this result is null and
       		// the reply text has to be read through getIMEWordstring.
       		return sendIMEstring(_ime_id, _wordRoot);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		return null;
    	}
    }



    // The reply line is kept in IMEWordstring and msglog; no TheWord is returned.
    public TheWord sendIMEstring(int _ime_id, String _wordRoot) {
    	try {
    		String ls_OutFile="";
			String method = "str_sendime_byid";
			URL url = new URL(serverURL, this.servletname);
			HttpMessage msg = new HttpMessage(url);
			Properties props = new Properties();
			props.put("_method", method);
			props.put("_ime_id", String.valueOf(_ime_id));
			// Properties refuses null values, so a null _wordRoot throws here and the method
			// returns null without sending anything.
			props.put("_wordroot", _wordRoot);
			InputStream in = msg.sendGetMessage(props);
			BufferedReader result = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			// Only the first line is kept; an empty body makes readLine return null, and that null
			// then replaces IMEWordstring and msglog.
			ls_OutFile = result.readLine();
			in.close();
			IMEWordstring = ls_OutFile;
			this.msglog = ls_OutFile;
			System.out.println("[info]sendIMEstring:"+ ls_OutFile);
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
    }
    
    //retrieve IMEWordstring from  sendIMEstring, which is in REST way.
    public String getIMEWordstring(){
    	return this.IMEWordstring;
    }
    
    
    public TheWord sendIMEobject(int _ime_id, String _wordRoot) {
    	try {
			String method = "sendime_byid";
			URL url = new URL(serverURL, this.servletname);
			HttpMessage msg = new HttpMessage(url);
			Properties props = new Properties();
			props.put("_method", method);
			props.put("_ime_id", String.valueOf(_ime_id));
			props.put("_wordroot", _wordRoot);
			InputStream in = msg.sendGetMessage(props);
			ObjectInputStream result = new ObjectInputStream(in);
			result.setObjectInputFilter(RESPONSE_FILTER);
			Object obj = result.readObject();
			if(obj==null)System.out.println("-------Client Obj NULL ");
			return (TheWord)obj;
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		return null;
    	}
    }


    public TheWord sendIME(String _ime_name, String _wordRoot) {
      try {
        String method = "sendime_byname";
        URL url = new URL(serverURL,servletname);
        System.out.println("Server url: " + url.toString());
        HttpMessage msg = new HttpMessage(url);
        Properties props = new Properties();
        props.put("_method", method);

        // String.valueOf turns a null name into the text null, so the request is still sent.
        props.put("_ime_name", String.valueOf(_ime_name));
        props.put("_wordroot", _wordRoot);
        InputStream in = msg.sendGetMessage(props);
        ObjectInputStream result = new ObjectInputStream(in);
        result.setObjectInputFilter(RESPONSE_FILTER);
        Object obj = result.readObject();
        return (TheWord)obj;
      }
      catch (Exception e) {
        return null;
      }
    }
    
    /**
     * The words already typed and the raw key input travel as separate parameters, and the reply
     * must deserialize to a Vector or the cast fails and null is returned.
     */
    public Vector sendSmartIME(int _ime_id, String _precedingwords, String _inputkeyvalues) {
    	try {
			String method = "sendsmartime_byid";
			URL url = new URL(serverURL, this.servletname);
			HttpMessage msg = new HttpMessage(url);
			Properties props = new Properties();
			props.put("_method", method);
			props.put("_ime_id", String.valueOf(_ime_id));
	        props.put("_precedingwords", _precedingwords);
	        props.put("_inputkeyvalues", _inputkeyvalues);
			InputStream in = msg.sendGetMessage(props);
			ObjectInputStream result = new ObjectInputStream(in);
			result.setObjectInputFilter(RESPONSE_FILTER);
			Object obj = result.readObject();
			return (Vector)obj;
    	} catch (Exception e) {
			return null;
		}
    }

    public String sendSmartIMEstring(int _ime_id, String _precedingwords, String _inputkeyvalues) {
    	try {
			String ls_OutFile="";
    		String method = "str_sendsmartime_byid";
			URL url = new URL(serverURL, this.servletname);
			HttpMessage msg = new HttpMessage(url);
			Properties props = new Properties();
			props.put("_method", method);
			props.put("_ime_id", String.valueOf(_ime_id));
	        props.put("_precedingwords", _precedingwords);
	        props.put("_inputkeyvalues", _inputkeyvalues);
			InputStream in = msg.sendGetMessage(props);
			BufferedReader result = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			// The line is both returned to the caller and stored, so getIMEWordstring gives the
			// same text afterwards.
			ls_OutFile = result.readLine();
			in.close();
			this.IMEWordstring = ls_OutFile;
			this.msglog = ls_OutFile;
			return ls_OutFile;
    	} catch (Exception e) {
			return null;
		}
    }

    
    public Vector sendSmartIME(String _ime_name, String _precedingwords, String _inputkeyvalues) {
        try {
          String method = "sendsmartime_byname";
          URL url = new URL(serverURL, this.servletname);
          System.out.println("Server url: " + url.toString());
          HttpMessage msg = new HttpMessage(url);
          Properties props = new Properties();
          props.put("_method", method);
  
          props.put("_ime_name", String.valueOf(_ime_name));
          props.put("_precedingwords", _precedingwords);
          props.put("_inputkeyvalues", _inputkeyvalues);
          InputStream in = msg.sendGetMessage(props);
          ObjectInputStream result = new ObjectInputStream(in);
          result.setObjectInputFilter(RESPONSE_FILTER);
          Object obj = result.readObject();
          return (Vector)obj;
        }
        catch (Exception e) {
          return null;
        }
      }
    
    /**
     * Sends only the operation name and expects a serialized IMEMgr back; the log line prints even
     * when the request later fails.
     */
    public IMEMgr getIMEMgr() {
    	System.out.println("[info]clientRequest imemgr: ");
    	try {
			String method = "getimemgr";
			URL url = new URL(serverURL, this.servletname);
			HttpMessage msg = new HttpMessage(url);
			Properties props = new Properties();
			props.put("_method", method);
			InputStream in = msg.sendGetMessage(props);
			ObjectInputStream result = new ObjectInputStream(in);
			result.setObjectInputFilter(RESPONSE_FILTER);
			Object obj = result.readObject();
			return (IMEMgr)obj;
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		return null;
    	}
    }
}

/*
 * Answers client requests for input-method data, writing the answer as one Java-serialized object.
 * With "requestCnsString", it turns a radix string into a CnsString, using Phonetic or Changjei,
 * parsing CNS or EUC hex codes, or querying the database for any other input-method name. With
 * "queryImeList", it returns the list of input methods from JDBCConnection, with each entry's send
 * keys and radix table added. The first non-null list is cached in a static field and reused by
 * all later requests.
 */
package garvedor.server;

import garvedor.GarvedorLogger;
import garvedor.CnsString;
import garvedor.Global;
import garvedor.server.connection.JDBCConnection;
import garvedor.server.radix.Changjei;
import garvedor.server.radix.Phonetic;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 此 servlet 不需設定初始化參數的。
 *
 */
public class RadixServlet extends GarvedorServlet{
	private static final long serialVersionUID = -1838774680728629308L;

	private static Changjei _changjei=new Changjei();
	private static Phonetic _phonetic=new Phonetic();
	private static Vector _imelist=null;
	
	@Override
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
	{
	    // Action defaults to "requestCnsString" and IME to "Phonetic", so a bare request runs a
	    // Phonetic lookup.
	    String Action=getParameter(request,"Action","requestCnsString",null);
	    String ime=getParameter(request,"IME","Phonetic",null);
	    // The radix is decoded in the database's charset, so it compares correctly with the stored
	    // radix text.
	    String Radix=getParameter(request,"Radix","",JDBCConnection.getCharSet());
	    Serializable r=null;
	    
	    if(Action.equals("requestCnsString")) {
	    	CnsString cs;
	    	// This empty result stays only when IME is empty, because a non-empty IME sets r again
	    	// below.
	    	if(Radix.length()==0) {
	    		r=new CnsString();
	    	}
	        if(ime.length()>0) {
	        	GarvedorLogger.info("RadixServlet:IME:" + ime + " Radix:" + Radix);
	        	if("Phonetic".equals(ime)) {
	        		cs = _phonetic.RadixToString(Radix);
	        		GarvedorLogger.info("RadixServlet:找到:"+cs.toString("CNS","TAG"));
	        	}else if("Changjei".equals(ime)) {
	        		cs = _changjei.RadixToString(Radix);
	        		GarvedorLogger.info("RadixServlet:找到:"+cs.toString("CNS","TAG"));
	        	}else if("CNS".equals(ime)) {
	        		cs = new CnsString(Radix,"CNS","HEX");
	        	}else if("EUC".equals(ime)) {
	        		cs = new CnsString(Radix,"EUC","HEX");
	        	}else {
		        	// Any other IME name is passed to the database as the name of an input method.
		        	cs = JDBCConnection.queryCnsString(Radix,ime);
	        	}
	        	r=cs;
	        }else {
	        	r=new CnsString();
	        }
	    }else if(Action.equals("queryImeList")) {
	    	// The cache is static and has no lock, so two first requests at once may both query
	    	// and build the list.
	    	if(_imelist==null) {
	    		Vector entries=JDBCConnection.queryImes();
	    		// No ime_db connection gives null: null is answered, and nothing is cached.
	            Enumeration e = (entries==null) ? new Vector().elements() : entries.elements();
	            while(e.hasMoreElements()) {
	            	Hashtable entry = (Hashtable)e.nextElement();
	            	// kb_id must be a numeric string; its value keys the send-key and radix-table
	            	// queries added to the same entry.
	            	int kbid = Integer.parseInt((String)entry.get("kb_id"));
	            	entry.put("sendkey", JDBCConnection.querySendKey(kbid));
	            	entry.put("radix_table", JDBCConnection.queryRadixTable(kbid));
	            }
	            
	            r=entries;
	            _imelist=entries;
	    	}else {
	    		r=_imelist;
	    	}
	    }
        
	    // An unknown Action leaves r null, and that null is still serialized to the client.
	    OutputStream out = null;
	    ObjectOutputStream oOut = null;
	    try {
	    	out = response.getOutputStream();
	    	oOut = new ObjectOutputStream(out);
	    	oOut.writeObject(r);
		}catch (Exception e) {
			GarvedorLogger.error("RadixServlet:processRequest:Exception");
	    	if(Global.IsShowError)
	    		e.printStackTrace();
	    }finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException ex) {
				}
			}
	    }
	}
}

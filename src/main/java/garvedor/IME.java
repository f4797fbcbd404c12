/*
 * Queries a remote radix service over HTTP and turns the replies into Java objects. queryObject is
 * the single network path: it opens the URL, reads one serialized object through a stream that
 * resolves only allowed classes, and returns null on any failure. RadixToString and getImeList
 * build query URLs on the current server address and substitute an empty CnsString or a built-in
 * list when the reply is null.
 */
package garvedor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

public class IME {
	
	public static final String Radix_Phonetic = "Phonetic";
	public static final String Radix_Changjei = "Changjei";
	public static final String Radix_CNS = "CNS";
	public static final String	Radix_EUC = "EUC";

	public static final String IME_Phonetic = "注音";
	public static final String IME_Changjei = "倉頡";
	public static final String IME_CNS = "CNS";
	public static final String	IME_EUC = "EUC";
	
	private String _url = "https://www.cns11643.gov.tw/CNS_Swing/radixservlet";

	private static final String[] RESPONSE_CLASSES = {
		"java.lang.Object", "java.lang.String", "java.lang.Number",
		"java.lang.Integer", "java.lang.Long", "java.lang.Short",
		"java.lang.Byte", "java.lang.Boolean", "java.lang.Character",
		"java.util.Vector", "java.util.Hashtable"
	};

	/**
	 * Decides whether a class named in the incoming stream may be resolved. Leading '[' marks are
	 * stripped first. A one-letter remainder is a primitive array and passes, e.g. "[[I" gives
	 * "I". An object array must have the L...; form, so "[Ljava.lang.String;" reduces to
	 * java.lang.String and is then checked like a plain name.
	 */
	private static boolean isResponseClass(String name) {
		boolean isArray = false;
		while (name.startsWith("[")) {
			name = name.substring(1);
			isArray = true;
		}
		if (isArray) {
			if (name.length() == 1)
				return true;
			if (!name.startsWith("L") || !name.endsWith(";"))
				return false;
			name = name.substring(1, name.length() - 1);
		}
		// Any class in the garvedor package is accepted, which lets a CnsString come back as a
		// response.
		if (name.startsWith("garvedor."))
			return true;
		for (int i = 0; i < RESPONSE_CLASSES.length; i++)
			if (RESPONSE_CLASSES[i].equals(name))
				return true;
		return false;
	}
	
	public IME() {
	}

	public IME(String URL) {
		_url = URL;
	}

	public void setServerURL(String URL) {
		_url = URL;
	}

	public String getServerURL() {
		return _url;
	}
	
	public Serializable queryObject(String urlString) {
		Serializable r = null;
		InputStream in = null;
		ObjectInputStream oIn = null;
		
		GarvedorLogger.info("IME:queryObject:urlString:"+urlString);
		try {
        	URL reqURL = new URL( urlString);
        	URLConnection con = reqURL.openConnection();
    		// 取消使用快取。
        	con.setUseCaches( false );
        	in  = con.getInputStream();
        	// Overriding resolveClass makes every class descriptor in the reply, including nested
        	// fields and elements, pass isResponseClass before it is loaded; proxy classes are
        	// refused outright.
        	oIn = new ObjectInputStream( in) {
        		protected Class resolveClass(ObjectStreamClass desc)
        				throws IOException, ClassNotFoundException {
        			if (!isResponseClass(desc.getName()))
        				throw new InvalidClassException(desc.getName(), "unexpected class in response");
        			return super.resolveClass(desc);
        		}

        		protected Class resolveProxyClass(String[] interfaces)
        				throws IOException, ClassNotFoundException {
        			throw new InvalidClassException("proxy", "unexpected class in response");
        		}
        	};
			r = (Serializable)(oIn.readObject());
			in.close();
		} catch( Exception  e){ 
			GarvedorLogger.error("RadixBroker:requestCNSObj ClassNotFoundException:");
			if(Global.IsDebug) {
				e.printStackTrace();
			}
        } finally {
        	if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
        }

        return r;
	}

	public CnsString RadixToString(String Radix,String IME) {
		CnsString r;
                // Radix and IME are URL-encoded as UTF-8 so values such as the Chinese IME names
                // survive in the query string.
                String urlString = _url+"?Action=requestCnsString"
                                     +"&Radix="+URLEncoder.encode(Radix, StandardCharsets.UTF_8)
                                     +"&IME="+URLEncoder.encode(IME, StandardCharsets.UTF_8);
		r = (CnsString)queryObject(urlString);
		if (r == null)
			r = new CnsString();
		return r;
	}

	public Vector getImeList() 
	{
     	String urlString = _url+"?Action=queryImeList";
		// When no reply arrives, a default list of four entries is returned instead, each a
		// Hashtable with name and display keys.
		Vector r = (Vector) queryObject(urlString);
		if (r == null)
		{
			r = new Vector();
			Hashtable ht = new Hashtable();
			ht.put("name","Phonetic");
			ht.put("display","注音");
			r.addElement(ht);
			ht = new Hashtable();
			ht.put("name","Changjei");
			ht.put("display","倉頡");
			r.addElement(ht);
			ht = new Hashtable();
			ht.put("name","CNS");
			ht.put("display","CNS");
			r.addElement(ht);
			ht = new Hashtable();
			ht.put("name","EUC");
			ht.put("display","EUC");
			r.addElement(ht);
		}
		return r;
	}
	
	/**
	 * Returns an empty string for any name other than the four known IMEs; Radix2Ime maps the
	 * other way with the same fallback.
	 */
	public static final String Ime2Radix(String Name)
	{
		if("倉頡".equals(Name)){
			return Radix_Changjei;
		}
		if("注音".equals(Name)){
			return Radix_Phonetic;
		}
		if("CNS".equals(Name)){
			return Radix_CNS;
		}
		if("EUC".equals(Name)){
			return Radix_EUC;
		}
		return "";
	}
	
	public static final String Radix2Ime(String Name)
	{
		if("Changjei".equals(Name)){
			return IME_Changjei;
		}
		if("Phonetic".equals(Name)){
			return IME_Phonetic;
		}
		if("CNS".equals(Name)){
			return IME_CNS;
		}
		if("EUC".equals(Name)){
			return IME_EUC;
		}
		return "";
	}
}

/*
 * Serves the PNG glyph image of one character, named by its EUC code, as a Java-serialized byte
 * array. processRequest reads the request parameters, and getFontData maps the code to a file
 * under the folder that InitSetup holds for the requested font family, falling back to the
 * "default" folder's file. isInsideFolder checks both candidate paths before any file is opened.
 * The response is always one serialized object: the bytes, or null when no code is given or no
 * image is found.
 */
package garvedor.server;

import garvedor.GarvedorLogger;
import garvedor.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 此 servlet 不需設定初始化參數的。
 *
 */
public class FontImageServlet extends GarvedorServlet {
	private static final long serialVersionUID = -3043121451261978338L;

	@Override
	protected void processRequest(HttpServletRequest request, HttpServletResponse response) {
	    byte[] fontData=null;
	    String euc=getParameter(request,"EUC","",null);
	    // The family name is decoded as MS950, so a name such as the default "細明體" matches the
	    // font_Name keys in InitSetup.
	    String family=getParameter(request,"Family","細明體","MS950");
	    String width=getParameter(request,"Width","12",null);
	    // Height defaults to the width string, so a request with only Width=16 gets a 16x16 size.
	    String height=getParameter(request,"Height",width,null);
	    Object fontObject=null;
	    int w=12;
	    int h=12;
	    
	    try {
	    	w=Integer.parseInt(width);
	    }catch(Exception e) {
	    	w=12;
	    }
	    try {
	    	h=Integer.parseInt(height);
	    }catch(Exception e) {
	    	h=12;
	    }
	    
	    // An empty EUC leaves fontObject null, and a serialized null is still written to the
	    // client.
	    if(!("".equals(euc))) {
	       fontData = getFontData(euc,family);
	       fontObject = fontData;
	    }
	    
		OutputStream out=null;
		ObjectOutputStream oOut = null;
	    try {
	      out = response.getOutputStream();
	      // The payload is Java serialization, so the client must read it with an
	      // ObjectInputStream as a byte[] or null.
	      oOut = new ObjectOutputStream(out);
	      oOut.writeObject(fontObject);
	    }
	    catch (Exception e) {
	      	GarvedorLogger.error("FontDataServlet:processRequest:Exception");
	      	if(Global.IsShowError)
	        	e.printStackTrace();
	    }
	    finally {
	      if (out != null) {
	        try {
	          out.flush();
	          out.close();
	        }
	        catch (IOException ex) {}
	      }
	    }
	    
	    return;
	}
	
	private byte[] getFontData(String euc,String fontFamily) {
  	    byte[] pngBytes = null;		
		
		if(euc==null) return null;
		
		// getFontPath falls back to the "default" entry when the family has no folder of its own.
		String pngPath = InitSetup.getFontPath(fontFamily);
		String defaultpath = InitSetup.getFontPath("default");
		
		// Both base paths must end in a separator before the relative part is appended.
		if(!pngPath.substring(pngPath.length()-1).equals(java.io.File.separator))
			pngPath += java.io.File.separator;

		if(!defaultpath.substring(defaultpath.length()-1).equals(java.io.File.separator))
			defaultpath += java.io.File.separator;
		
		// The relative path is taking the third character in lower case, then the fourth read as a
		// hex digit and written in decimal, as a subfolder; for example, "ABCD12" gives
		// "c13/abcd12.png".
		String temp=euc.substring(2,3).toLowerCase()+
		  			Integer.parseInt(euc.substring(3,4),16)+java.io.File.separator+
				   euc.toLowerCase()+".png";
		String pngBase=pngPath;
		String defaultBase=defaultpath;
		pngPath+=temp;
		defaultpath+=temp;
		
		// Both candidate paths are checked, even though only one may be read, so that a code
		// resolving outside either folder is refused.
		if(!isInsideFolder(pngBase,pngPath) || !isInsideFolder(defaultBase,defaultpath)) {
			GarvedorLogger.error("CnsObjectBrokerForServer：getPngBytes：InvalidPath：pngPath="+pngPath);
			return null;
		}
		
		// The family's own image is preferred, and the default family's image of the same name is
		// used when it is missing.
		File f = new File(pngPath); 
		if(!f.exists())
			f = new File(defaultpath);
		
		if(!f.exists()) {
			GarvedorLogger.error("CnsObjectBrokerForServer：getPngBytes：FileNotFoundException：pngPath="+pngPath);
			return null;
		}
		
		try (FileInputStream fi = new FileInputStream(f)) {
			// The buffer is sized from the file length before reading, so its length matches the
			// file's size.
			pngBytes = new byte[(int) f.length()];
			fi.read(pngBytes);  
		} catch (FileNotFoundException fnfe) {
			GarvedorLogger.error("CnsObjectBrokerForServer：getPngBytes：FileNotFoundException：pngPath="+pngPath);
			if(Global.IsShowError)
				fnfe.printStackTrace();
		} catch (IOException e) {
			GarvedorLogger.error("CnsObjectBrokerForServer：getPngBytes：IOException：pngPath="+pngPath);
			if(Global.IsShowError)
				e.printStackTrace();
		}
		
		return pngBytes;

	}
	
	/**
	 * Compares canonical paths, so ".." segments and links are resolved first; the trailing
	 * separator keeps a sibling such as "/fonts2" from matching the base "/fonts".
	 */
	private static boolean isInsideFolder(String base, String path) {
		try {
			String b = new File(base).getCanonicalPath();
			String p = new File(path).getCanonicalPath();
			if(!b.endsWith(File.separator))
				b += File.separator;
			return p.startsWith(b);
		} catch (IOException e) {
			return false;
		}
	}
}

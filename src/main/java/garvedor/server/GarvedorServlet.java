/*
 * Base for the server's servlets: GET and POST both go to one abstract processRequest.
 * getParameter gives subclasses parameter reading with a default value and optional charset
 * re-decoding.
 */
package garvedor.server;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 此 servlet 不需設定初始化參數的。
 *
 */
public abstract class GarvedorServlet extends HttpServlet {
	private static final long serialVersionUID = 3272204183434326120L;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		processRequest(request,response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		processRequest(request,response);
	}

	abstract protected void processRequest(HttpServletRequest request, HttpServletResponse response);
	
	protected String getParameter(HttpServletRequest request,
								  String name,
								  String defaultValue,
								  String charset) {
		String value = null;
	    try {
	      value = request.getParameter(name);
	      // The container's value is treated as ISO-8859-1 bytes and re-decoded in the given
	      // charset; with a charset, a missing parameter throws here and the catch still returns
	      // the default.
	      if(charset!=null)
	    	  value = new String(value.getBytes("ISO-8859-1"), charset);
	      if (value == null || value.trim().equals("")) {
	         value = defaultValue;
	      }
	    }
	    catch (Exception e) {
	    	value = defaultValue;
	    }	    
	    return value;
	}
}

package garvedor.server;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 設定容器解碼查詢字串所用的字集。<br>
 * GarvedorServlet.getParameter takes the ISO-8859-1 bytes of a parameter and decodes them again in
 * the pool's charset, so the container must decode query strings as ISO-8859-1. Jetty 9.4 decodes
 * them as UTF-8 unless the request attribute below names another charset.
 */
public class QueryEncodingFilter implements Filter {
	public void init(FilterConfig config) {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
		throws IOException, ServletException {
		request.setAttribute("org.eclipse.jetty.server.Request.queryEncoding", "ISO-8859-1");
		chain.doFilter(request, response);
	}

	public void destroy() {
	}
}

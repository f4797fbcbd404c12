/*
 * On web application start-up, resolves the properties file named by the context parameter
 * "initPropertiesFile" and passes it to InitSetup.init.
 */
package garvedor.server;

import garvedor.GarvedorLogger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServlet;

/**
 * 用來設定資料庫連線
 *
 */
public class InitListener
	extends HttpServlet
	implements ServletContextListener {

	public InitListener() {
	}

	public void contextInitialized(ServletContextEvent sce) {
		init(sce);
	}

	public void contextDestroyed(ServletContextEvent sce) {
		GarvedorLogger.info("Context is Destroyed.");
	}

	private void init(ServletContextEvent sce) {
		ServletContext context = sce.getServletContext();
		// The name is taken relative to the web application's root.
		String initPropertiesFile = context.getRealPath("/" + context.getInitParameter(
			"initPropertiesFile"));
		InitSetup.init(initPropertiesFile);
	}
}

package garvedor.server;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app of src/main/webapp, as web.xml joins it, in a Jetty 9.4 on a free local port; one
 * for the whole test run. The database comes from db/setup.sh.
 */
public final class WebApp {
	private static String base;
	private static Server server;

	/** The web app's base URL, e.g. http://localhost:PORT/, starting it on first use. */
	public static synchronized String base() throws Exception {
		if (base == null) {
			server = new Server(0);
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			context.setParentLoaderPriority(true);
			server.setHandler(context);
			server.start();
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
		}
		return base;
	}

	/** Also serves the web app on port 80, where the applets that name only a host send speech. */
	public static synchronized void onPort80() throws Exception {
		base();
		if (server.getConnectors().length == 1) {
			ServerConnector connector = new ServerConnector(server);
			connector.setPort(80);
			server.addConnector(connector);
			connector.start();
		}
	}
}

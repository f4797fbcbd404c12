package appletstub;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for a browser's applet plug-in, which can't be had: a Frame that gives one applet an
 * AppletStub (document and code base, the page's parameters, isActive) and an AppletContext
 * (showDocument prints and records the URL it would open), then calls init and start.
 *
 * Usage: AppletHost <applet class> <code base URL> [name=value ...]; width and height, when given
 * as parameters, size the applet as the page's tag would.
 */
public class AppletHost extends Frame implements AppletStub, AppletContext {
	private static final long serialVersionUID = 1L;

	private final Applet applet;
	private final URL codeBase;
	private final Map<String, String> parameters = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private boolean active = false;
	/** Every URL that showDocument was asked to open, in order. */
	public final List<URL> shownDocuments = new ArrayList<URL>();

	public AppletHost(Applet applet, URL codeBase, Map<String, String> parameters) {
		super(applet.getClass().getName());
		this.applet = applet;
		this.codeBase = codeBase;
		this.parameters.putAll(parameters);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				AppletHost.this.applet.stop();
				AppletHost.this.applet.destroy();
				dispose();
			}
		});
	}

	/** Sizes the applet as the page's tag would, runs init and start, then shows it. */
	public void open() {
		applet.setStub(this);
		add(applet);
		int width = Integer.parseInt(parameters.getOrDefault("width", "400"));
		int height = Integer.parseInt(parameters.getOrDefault("height", "300"));
		applet.setSize(width, height);
		applet.init();
		active = true;
		applet.start();
		pack();
		setSize(width + getInsets().left + getInsets().right, height + getInsets().top + getInsets().bottom);
		setVisible(true);
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> parameters = new TreeMap<String, String>();
		for (int i = 2; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		AppletHost host = new AppletHost(applet, new URL(args[1]), parameters);
		EventQueue.invokeAndWait(host::open);
	}

	// AppletStub

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}

	// AppletContext

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument: " + url + " (" + target + ")");
		shownDocuments.add(url);
	}

	// The members below are no applet's call: they only complete the interface.

	public void showStatus(String status) {
	}

	public Image getImage(URL url) {
		return null;
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.<String>emptyList().iterator();
	}
}

package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kimd.VNC.LookOverYourShoulder.vncviewer;

/**
 * Stand-in for the browser: opens a page's applet once a user, each in a window titled with the
 * user's name. java browser.AppletPage page.html name[/role] ...
 */
public class AppletPage extends Frame implements AppletStub {
	static int opened = 0;
	Hashtable<String, String> parameters = new Hashtable<String, String>();
	URL documentBase;
	public vncviewer applet = new vncviewer();

	AppletPage(File page, String user) throws Exception {
		documentBase = page.toURI().toURL();
		String html = new String(Files.readAllBytes(page.toPath()), "ISO-8859-1");
		Matcher m = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(html);
		while (m.find()) parameters.put(m.group(1).toLowerCase(), m.group(2));
		String[] nameRole = user.split("/");
		setTitle(nameRole[0]);
		parameters.put("user", nameRole[0]);
		if (nameRole.length > 1) parameters.put("role", nameRole[1]);
		applet.setStub(this);
		add("Center", applet);
		setSize(attribute(html, "width") + 20, attribute(html, "height") + 40);
		// side by side, one user after another
		setLocation(opened++ * getWidth(), 0);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				dispose();
			}
		});
	}

	static int attribute(String html, String name) {
		Matcher m = Pattern.compile("<applet[^>]*\\s" + name + "=\"?(\\d+)", Pattern.CASE_INSENSITIVE).matcher(html);
		return m.find() ? Integer.parseInt(m.group(1)) : 400;
	}

	/** Opens the page for one user: init() and start() on the event thread, then shows the window. */
	public static AppletPage open(String page, String user) throws Exception {
		AppletPage window = new AppletPage(new File(page), user);
		EventQueue.invokeAndWait(() -> {
			window.applet.init();
			window.applet.start();
			window.setVisible(true);
		});
		return window;
	}

	public static void main(String[] args) throws Exception {
		for (int i = 1; i < args.length; i++) open(args[0], args[i]);
	}

	/**
	 * Always true; a browser's stub is true only between start and stop.
	 */
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return documentBase;
	}

	public URL getCodeBase() {
		return documentBase;
	}

	public String getParameter(String name) {
		return parameters.get(name.toLowerCase());
	}

	/**
	 * Null here; a browser hands the applet its context.
	 */
	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}

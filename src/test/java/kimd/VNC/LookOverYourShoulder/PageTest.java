package kimd.VNC.LookOverYourShoulder;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;

import browser.AppletPage;

/** Opens web/'s pages through AppletPage, from a copy whose local VNC server takes a free port. */
public abstract class PageTest {
	static File site;
	static int port;
	Vector<AppletPage> windows = new Vector<AppletPage>();

	static String page(String name) throws Exception {
		if (site == null) {
			// The copy is made once per JVM and shared by every test, and web/ itself is left as
			// it is.
			site = Files.createTempDirectory("site").toFile();
			for (File f : new File("web").listFiles())
				Files.copy(f.toPath(), new File(site, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			// The port comes from a socket closed at once, so it is free only at that moment.
			try (ServerSocket s = new ServerSocket(0)) {
				port = s.getLocalPort();
			}
			File config = new File(site, "tangoVNC");
			// Every "port N" in the copied config gets the port, so the local VNC server and
			// serverAnswers use the same one.
			Files.writeString(config.toPath(), Files.readString(config.toPath()).replaceAll("port \\d+", "port " + port));
		}
		return new File(site, name).getPath();
	}

	vncviewer open(String page, String user) throws Exception {
		AppletPage w = AppletPage.open(page(page), user);
		windows.add(w);
		// Flushing lets the join's messages reach every open applet before the test reads rosters.
		flush();
		return w.applet;
	}

	vncviewer open(String user) throws Exception {
		return open("index.html", user);
	}

	/** Lets the session's messages, and the answers they cause, reach their listeners. */
	static void flush() throws Exception {
		// invokeAndWait returns once the events queued before it have run, and repeating it lets
		// events posted by those handlers run too.
		for (int i = 0; i < 4; i++) EventQueue.invokeAndWait(() -> {});
	}

	void close(vncviewer v) throws Exception {
		for (AppletPage w : windows) {
			if (w.applet != v) continue;
			// This returns right after removing, so iteration never continues over the changed
			// Vector.
			windows.remove(w);
			// Closing goes through WINDOW_CLOSING on the event thread, as a user's close would.
			EventQueue.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
			flush();
			return;
		}
	}

	@After
	public void closeAll() throws Exception {
		while (!windows.isEmpty()) close(windows.firstElement().applet);
	}

	static void waitFor(String what, BooleanSupplier condition) throws Exception {
		// Polls every 100 ms for at most 15 seconds.
		for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(100)) {
			if (System.currentTimeMillis() > end) fail("waited for " + what);
		}
	}

	static boolean serverAnswers() {
		try (Socket s = new Socket("127.0.0.1", port)) {
			s.setSoTimeout(5000);
			// An RFB server opens with "RFB ", so 'R' means one is listening. The timeout stops a
			// silent listener from hanging the test.
			return s.getInputStream().read() == 'R';
		} catch (Exception e) {
			return false;
		}
	}

	/** Whether a label in the container, or below it, shows the text. */
	static boolean shows(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof Label && ((Label) child).getText().equals(text)) return true;
			if (child instanceof Container && shows((Container) child, text)) return true;
		}
		return false;
	}
}

package netscape.javascript;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;

import webwisdom.tango.TAgent;
import webwisdom.tango.TLAgentApplet;

/**
 * Stand-in for the page's LiveConnect. The window it gives plays the page's script: appletReadyJS
 * makes the applet's agent and hands it over through initTangoJS, and close closes the page's
 * window as its user would.
 */
public class JSObject {
	Applet applet;

	JSObject(Applet _applet) {
		applet = _applet;
	}

	public static JSObject getWindow(Applet applet) {
		return new JSObject(applet);
	}

	/** The page has one frame, so "top" is this window. */
	public Object getMember(String name) {
		return name.equals("top") ? this : null;
	}

	/**
	 * Other names do nothing here; LiveConnect would call that page script function.
	 */
	public Object call(String name, Object[] args) throws Exception {
		if (name.equals("appletReadyJS")) {
			TAgent agent = new TAgent(new TLAgentApplet(applet));
			args[0].getClass().getMethod("initTangoJS", TAgent.class, Number.class, Number.class)
				.invoke(args[0], agent, 25, agent.isMaster() ? 0 : 1);
		} else if (name.equals("close")) {
			Component w = applet;
			while (!(w instanceof Window)) w = w.getParent();
			w.dispatchEvent(new WindowEvent((Window) w, WindowEvent.WINDOW_CLOSING));
		}
		return null;
	}
}

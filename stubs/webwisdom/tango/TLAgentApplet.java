package webwisdom.tango;

import java.applet.Applet;

/** Stand-in for the session's applet loader: the participant is the applet's user and role parameters. */
public class TLAgentApplet {
	String user;
	String role;

	TLAgentApplet(String _user, String _role) {
		user = _user;
		role = _role;
	}

	public TLAgentApplet(Applet applet) {
		this(applet.getParameter("user"), applet.getParameter("role"));
	}
}

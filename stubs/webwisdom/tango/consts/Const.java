package webwisdom.tango.consts;

/** Stand-in for the session's browser checks: here the applet runs in neither browser. */
public class Const {
	public static boolean inNetscape() {
		return false;
	}

	public static boolean inMSIE() {
		return false;
	}
}

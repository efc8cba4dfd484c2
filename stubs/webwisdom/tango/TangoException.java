package webwisdom.tango;

/** Stand-in for the session's failure to make an agent. */
public class TangoException extends Exception {
	public TangoException(String message) {
		super(message);
	}
}

package webwisdom.tango;

/** Stand-in for the session's control callbacks. */
public interface TControlListener {
	void masterChanged(boolean master, String masterName);

	void participantJoined(String participantName);

	void participantLeft(String participantName);

	void audioRequested(boolean requested);
}

package webwisdom.tango;

/** Stand-in for the session's data callback. */
public interface TDataListener {
	void channelReceive(int channel, byte[] data);
}

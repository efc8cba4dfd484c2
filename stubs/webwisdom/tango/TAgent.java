package webwisdom.tango;

import java.awt.EventQueue;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.Consumer;

/**
 * Stand-in for the collaboration session's agent, with only the members the applet calls. One
 * session per JVM: the first agent made is its master. Messages and control callbacks reach the
 * listeners on the AWT event thread, one after another, as the session's server would hand them on.
 */
public class TAgent {
	static final Vector<TAgent> session = new Vector<TAgent>();

	String name;
	String role;
	Hashtable<TDataListener, Integer> dataListeners = new Hashtable<TDataListener, Integer>();
	Vector<TControlListener> controlListeners = new Vector<TControlListener>();

	public TAgent(TLAgentApplet loader) throws TangoException {
		if (loader.user == null) throw new TangoException("no user given");
		name = loader.user;
		role = loader.role;
		synchronized (session) {
			for (TAgent a : session) a.control(l -> l.participantJoined(name));
			session.addElement(this);
		}
	}

	void control(Consumer<TControlListener> call) {
		for (TControlListener l : controlListeners) EventQueue.invokeLater(() -> call.accept(l));
	}

	public boolean isMaster() {
		return !session.isEmpty() && session.firstElement() == this;
	}

	public String getMasterName() {
		synchronized (session) {
			return session.isEmpty() ? null : session.firstElement().name;
		}
	}

	public String getUserName() {
		return name;
	}

	public String getUserRole(String user) {
		synchronized (session) {
			for (TAgent a : session) if (a.name.equals(user)) return a.role;
		}
		return null;
	}

	/** The folder that holds the local VNC server: stubs/, or the property tango.path. */
	public String getApplicationPath() {
		return System.getProperty("tango.path", "stubs/");
	}

	public void addTDataListener(int channel, TDataListener listener) {
		dataListeners.put(listener, channel);
	}

	public void removeTDataListener(TDataListener listener) {
		dataListeners.remove(listener);
	}

	public void addTControlListener(TControlListener listener) {
		controlListeners.addElement(listener);
	}

	public void removeTControlListener(TControlListener listener) {
		controlListeners.removeElement(listener);
	}

	/** Hands the bytes to every other participant's data listeners on the channel. */
	public void send(int channel, byte[] data) {
		synchronized (session) {
			for (TAgent a : session) {
				if (a == this) continue;
				for (Enumeration<TDataListener> e = a.dataListeners.keys(); e.hasMoreElements();) {
					TDataListener l = e.nextElement();
					if (a.dataListeners.get(l) == channel)
						EventQueue.invokeLater(() -> l.channelReceive(channel, data));
				}
			}
		}
	}

	/** Leaves the session; when the master leaves, the next participant becomes master. */
	public void exit() {
		synchronized (session) {
			boolean wasMaster = isMaster();
			if (!session.removeElement(this)) return;
			String master = getMasterName();
			for (TAgent a : session) {
				a.control(l -> l.participantLeft(name));
				boolean master2 = a.isMaster();
				if (wasMaster) a.control(l -> l.masterChanged(master2, master));
			}
		}
	}
}

package kimd.VNC.LookOverYourShoulder;

import java.awt.Event;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * The RFB 3.3 protocol on one connection to a VNC server. Each client message goes out whole, so
 * the viewer thread and the event thread can both write.
 */
class rfbProto {
	final static int EncodingRaw = 0;
	final static int EncodingCopyRect = 1;
	final static int EncodingRRE = 2;
	final static int EncodingCoRRE = 4;
	final static int EncodingHextile = 5;

	/**
	 * Indexed by key - Event.HOME, so the order follows AWT's HOME..RIGHT constants.
	 */
	final static int[] actionKeys = {0xff50, 0xff57, 0xff55, 0xff56, 0xff52, 0xff54, 0xff51, 0xff53};
	/**
	 * This parallels modifierKeys: index i sends modifierKeys[i]. The same order is used on press
	 * and on release.
	 */
	final static int[] modifierMasks = {Event.SHIFT_MASK, Event.CTRL_MASK, Event.META_MASK, Event.ALT_MASK};
	final static int[] modifierKeys = {0xffe1, 0xffe3, 0xffe7, 0xffe9};

	Socket sock;
	DataInputStream is;
	OutputStream os;
	boolean inNormalProtocol = false;

	String desktopName;
	int framebufferWidth;
	int framebufferHeight;
	int pointerMask = 0;

	rfbProto(String host, int port) throws IOException {
		sock = new Socket(host, port);
		is = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
		// Input is buffered; output is not, so each write of a whole message leaves at once.
		os = sock.getOutputStream();
	}

	void close() {
		try {
			sock.close();
		} catch (IOException e) {
		}
	}

	String readString(int length) throws IOException {
		byte[] b = new byte[length];
		is.readFully(b);
		// ISO-8859-1 maps each byte to one char, so a length in bytes is a length in chars.
		return new String(b, "ISO-8859-1");
	}

	void readVersionMsg() throws IOException {
		// Only the prefix is checked; the reply is always version 3.3.
		if (!readString(12).startsWith("RFB ")) throw new IOException("Not a VNC server");
	}

	synchronized void writeVersionMsg() throws IOException {
		os.write("RFB 003.003\n".getBytes("ISO-8859-1"));
	}

	/** Answers 1 for no authentication or 2 for VNC authentication; a failure throws its reason. */
	int readAuthScheme() throws IOException {
		int scheme = is.readInt();
		// Scheme 0 is a failure, followed by a length-prefixed reason.
		if (scheme == 0) throw new IOException("VNC connection failed: " + readString(is.readInt()));
		return scheme;
	}

	/** Sends the challenge encrypted by the caller and reads the server's answer. */
	synchronized void writeAuthentication(byte[] response) throws IOException {
		os.write(response);
		// The lock is held across both the write and the read of the result.
		if (is.readInt() != 0) throw new IOException("VNC authentication failed");
	}

	synchronized void writeClientInit() throws IOException {
		// shared: other viewers stay connected
		os.write(1);
	}

	void readServerInit() throws IOException {
		framebufferWidth = is.readUnsignedShort();
		framebufferHeight = is.readUnsignedShort();
		// The server's own 16-byte pixel format is skipped, because writeSetPixelFormat replaces
		// it.
		is.skipBytes(16);
		desktopName = readString(is.readInt());
		inNormalProtocol = true;
	}

	/** Asks for 32-bit little-endian true colour, red, green and blue at shifts 16, 8 and 0. */
	synchronized void writeSetPixelFormat() throws IOException {
		os.write(new byte[] {0, 0, 0, 0, 32, 24, 0, 1, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255, 16, 8, 0, 0, 0, 0});
	}

	int readPixel() throws IOException {
		// readInt is big-endian and the pixels are little-endian: bytes 33 22 11 00 give
		// 0x00112233.
		return Integer.reverseBytes(is.readInt());
	}

	synchronized void writeSetEncodings(int[] encodings, int nEncodings) throws IOException {
		// ByteBuffer writes big-endian, as RFB wants. Two encodings make 4 + 8 = 12 bytes.
		ByteBuffer b = ByteBuffer.allocate(4 + 4*nEncodings).put((byte) 2).put((byte) 0).putShort((short) nEncodings);
		for (int i = 0; i < nEncodings; i++) b.putInt(encodings[i]);
		os.write(b.array());
	}

	synchronized void writeFramebufferUpdateRequest(int x, int y, int w, int h, boolean incremental) throws IOException {
		// 10 bytes: type 3, the incremental flag, then x, y, w and h as 16-bit values.
		os.write(ByteBuffer.allocate(10).put((byte) 3).put((byte) (incremental ? 1 : 0))
			.putShort((short) x).putShort((short) y).putShort((short) w).putShort((short) h).array());
	}

	/** A middle-button press comes with ALT_MASK and a right-button press with META_MASK. */
	synchronized void writePointerEvent(Event evt) throws IOException {
		if (evt.id == Event.MOUSE_DOWN) {
			// Bits 1, 2 and 4 are the left, middle and right buttons. The mask is kept from press
			// to release, so drags report the button held.
			pointerMask = (evt.modifiers & Event.ALT_MASK) != 0 ? 2 : (evt.modifiers & Event.META_MASK) != 0 ? 4 : 1;
		} else if (evt.id == Event.MOUSE_UP) {
			pointerMask = 0;
		}
		// Negative coordinates from a drag past the left or top edge are sent as 0.
		os.write(ByteBuffer.allocate(6).put((byte) 5).put((byte) pointerMask)
			.putShort((short) Math.max(0, evt.x)).putShort((short) Math.max(0, evt.y)).array());
	}

	/**
	 * Sends an AWT 1.0 key event as keysyms: on a press its modifiers go down before the key, on a
	 * release they go up after it.
	 */
	synchronized void writeKeyEvent(Event evt) throws IOException {
		int key = evt.key;
		// KEY_PRESS and KEY_ACTION are presses; their release ids send up.
		boolean down = evt.id == Event.KEY_PRESS || evt.id == Event.KEY_ACTION;
		if (key >= Event.HOME && key <= Event.RIGHT) {
			key = actionKeys[key - Event.HOME];
		} else if (key >= Event.F1 && key <= Event.F12) {
			// F1..F12 are consecutive: F1 gives 0xffbe and F12 gives 0xffc9.
			key = 0xffbe + key - Event.F1;
		} else if (key == Event.INSERT) {
			key = 0xff63;
		} else if (key >= 1 && key <= 26 && (evt.modifiers & Event.CTRL_MASK) != 0) {
			// with Ctrl held a letter arrives as its control code
			key += 96;
		} else if (key == Event.BACK_SPACE || key == Event.TAB || key == Event.ESCAPE) {
			// These keys carry their ASCII code, so TAB 9 becomes 0xff09.
			key |= 0xff00;
		} else if (key == Event.ENTER) {
			key = 0xff0d;
		} else if (key == Event.DELETE) {
			key = 0xffff;
		}
		// Each key message is 8 bytes, and at most 4 modifiers plus the key take 40.
		ByteBuffer b = ByteBuffer.allocate(40);
		for (int i = 0; down && i < 4; i++) {
			if ((evt.modifiers & modifierMasks[i]) != 0) putKey(b, true, modifierKeys[i]);
		}
		putKey(b, down, key);
		for (int i = 0; !down && i < 4; i++) {
			if ((evt.modifiers & modifierMasks[i]) != 0) putKey(b, false, modifierKeys[i]);
		}
		// Only the filled part is sent, in one write.
		os.write(b.array(), 0, b.position());
	}

	void putKey(ByteBuffer b, boolean down, int keysym) {
		b.put((byte) 4).put((byte) (down ? 1 : 0)).putShort((short) 0).putInt(keysym);
	}

	synchronized void writeClientCutText(String text) throws IOException {
		// Characters that ISO-8859-1 cannot hold become '?'.
		byte[] t = text.getBytes("ISO-8859-1");
		os.write(ByteBuffer.allocate(8 + t.length).put((byte) 6).put(new byte[3]).putInt(t.length).put(t).array());
	}
}

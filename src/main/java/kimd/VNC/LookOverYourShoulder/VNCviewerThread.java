package kimd.VNC.LookOverYourShoulder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Connects to a participant's VNC server, puts its desktop in the applet under the viewer's buttons
 * and keeps the picture current. It starts itself.
 */
class VNCviewerThread extends Thread {
	vncviewer v;
	optionsFrame options;
	String userName;
	int port;
	String host;
	String pw;

	rfbProto rfb;
	BufferedImage image;
	Graphics ig;
	Canvas canvas;

	VNCviewerThread(vncviewer _v, optionsFrame _options, String _userName, int _port, String _host, String _pw) {
		v = _v;
		options = _options;
		userName = _userName;
		port = _port;
		host = _host;
		pw = _pw;
		// The thread starts from the constructor, so every field must be set before this line.
		start();
	}

	public void run() {
		try {
			// v.rfb is set before the handshake, so the applet can close the socket while run is
			// blocked reading.
			v.rfb = rfb = new rfbProto(host, port);
			rfb.readVersionMsg();
			rfb.writeVersionMsg();
			// Scheme 1 sends nothing; scheme 2 answers the 16-byte challenge encrypted with the
			// password.
			if (rfb.readAuthScheme() == 2) {
				byte[] challenge = new byte[16];
				rfb.is.readFully(challenge);
				v.encryptBytes(challenge, pw);
				rfb.writeAuthentication(challenge);
			}
			v.doProtocolInitialisation();
			// The pixel format goes out before the first update request, so every pixel arrives as
			// readPixel expects.
			rfb.writeSetPixelFormat();
			showDesktop();
			processNormalProtocol();
		} catch (Exception e) {
			// a Disconnect or destroy() closed the connection: end quietly
			if (rfb == null || !rfb.sock.isClosed()) v.fatalError(e.toString());
		}
	}

	/** Replaces the applet's list with the buttons over the remote desktop. */
	void showDesktop() {
		image = new BufferedImage(v.framebufferWidth, v.framebufferHeight, BufferedImage.TYPE_INT_RGB);
		ig = image.getGraphics();
		canvas = new Canvas() {
			public Dimension preferredSize() {
				return new Dimension(image.getWidth(), image.getHeight());
			}
			// Calling paint directly skips the background clear of the default update.
			public void update(Graphics g) {
				paint(g);
			}
			public void paint(Graphics g) {
				g.drawImage(image, 0, 0, null);
			}
			public boolean handleEvent(Event evt) {
				try {
					// Focus follows the pointer so key events reach this canvas.
					if (evt.id == Event.MOUSE_ENTER) {
						requestFocus();
					} else if (evt.id >= Event.MOUSE_DOWN && evt.id <= Event.MOUSE_DRAG) {
						rfb.writePointerEvent(evt);
					} else if (evt.id >= Event.KEY_PRESS && evt.id <= Event.KEY_ACTION_RELEASE) {
						rfb.writeKeyEvent(evt);
					}
				} catch (IOException e) {
				}
				// Every event is consumed here, and a failed write is dropped.
				return true;
			}
		};
		v.removeAll();
		v.buttonPanel = new Panel();
		v.buttonPanel.add(v.disconnectButton = new Button("Disconnect"));
		v.buttonPanel.add(v.optionsButton = new Button("Options"));
		v.buttonPanel.add(v.clipboardButton = new Button("Clipboard"));
		v.buttonPanel.add(v.ctrlAltDelButton = new Button("Send Ctrl-Alt-Del"));
		v.sp = new ScrollPane();
		v.sp.add(canvas);
		v.setLayout(new BorderLayout());
		v.add("North", v.buttonPanel);
		v.add("Center", v.sp);
		// validate lays out the components that replaced the old ones.
		v.validate();
	}

	void processNormalProtocol() throws IOException {
		// The first request is for the whole picture; each later one is incremental and sent after
		// an update, so one request is outstanding at a time.
		rfb.writeFramebufferUpdateRequest(0, 0, image.getWidth(), image.getHeight(), false);
		while (true) {
			switch (rfb.is.readUnsignedByte()) {
			case 0:
				// padding
				rfb.is.readByte();
				for (int n = rfb.is.readUnsignedShort(); n > 0; n--) {
					int x = rfb.is.readUnsignedShort();
					int y = rfb.is.readUnsignedShort();
					int w = rfb.is.readUnsignedShort();
					int h = rfb.is.readUnsignedShort();
					// Each rectangle is x, y, w and h as 16-bit values, followed by a 32-bit
					// encoding.
					readRect(x, y, w, h, rfb.is.readInt());
				}
				canvas.repaint();
				rfb.writeFramebufferUpdateRequest(0, 0, image.getWidth(), image.getHeight(), true);
				break;
			case 1:
				// colour map entries: the viewer asked for true colour
				rfb.is.skipBytes(3);
				// The 3 bytes are padding and the first colour index; each entry takes 6 bytes.
				rfb.is.skipBytes(6*rfb.is.readUnsignedShort());
				break;
			case 2:
				Toolkit.getDefaultToolkit().beep();
				break;
			case 3:
				rfb.is.skipBytes(3);
				v.clipboard.setCutText(rfb.readString(rfb.is.readInt()));
				break;
			default:
				// An unknown type has an unknown length, so the stream cannot be followed any
				// further.
				throw new IOException("Unknown message type from the server");
			}
		}
	}

	void fill(int x, int y, int w, int h, int pixel) {
		// Color(int) takes the low 24 bits as RGB, which matches the shifts 16, 8 and 0 that were
		// asked for.
		ig.setColor(new Color(pixel));
		ig.fillRect(x, y, w, h);
	}

	void readRect(int x, int y, int w, int h, int encoding) throws IOException {
		switch (encoding) {
		case rfbProto.EncodingRaw:
			for (int j = y; j < y + h; j++) {
				for (int i = x; i < x + w; i++) image.setRGB(i, j, rfb.readPixel());
			}
			break;
		case rfbProto.EncodingCopyRect:
			int sx = rfb.is.readUnsignedShort();
			int sy = rfb.is.readUnsignedShort();
			// copyArea takes a displacement: copying from (0, 0) to (16, 0) gives dx 16 and dy 0.
			ig.copyArea(sx, sy, w, h, x - sx, y - sy);
			break;
		case rfbProto.EncodingRRE:
		case rfbProto.EncodingCoRRE:
			// The count comes before the background pixel, which first fills the whole rectangle.
			int n = rfb.is.readInt();
			fill(x, y, w, h, rfb.readPixel());
			for (; n > 0; n--) {
				int pixel = rfb.readPixel();
				// Java evaluates arguments left to right, so the reads come in x, y, w, h order.
				// RRE uses 16-bit values and CoRRE 8-bit, both relative to the rectangle.
				if (encoding == rfbProto.EncodingRRE) {
					fill(x + rfb.is.readUnsignedShort(), y + rfb.is.readUnsignedShort(),
						rfb.is.readUnsignedShort(), rfb.is.readUnsignedShort(), pixel);
				} else {
					fill(x + rfb.is.readUnsignedByte(), y + rfb.is.readUnsignedByte(),
						rfb.is.readUnsignedByte(), rfb.is.readUnsignedByte(), pixel);
				}
			}
			break;
		case rfbProto.EncodingHextile:
			// bg and fg carry over between tiles: a tile without bit 2 or bit 4 reuses the
			// previous colour.
			int bg = 0;
			int fg = 0;
			for (int ty = y; ty < y + h; ty += 16) {
				for (int tx = x; tx < x + w; tx += 16) {
					// Edge tiles shrink: a width of 40 gives tiles 16, 16 and 8 wide.
					int tw = Math.min(16, x + w - tx);
					int th = Math.min(16, y + h - ty);
					int mask = rfb.is.readUnsignedByte();
					// A raw tile ignores the rest of the mask.
					if ((mask & 1) != 0) {
						readRect(tx, ty, tw, th, rfbProto.EncodingRaw);
						continue;
					}
					if ((mask & 2) != 0) bg = rfb.readPixel();
					fill(tx, ty, tw, th, bg);
					if ((mask & 4) != 0) fg = rfb.readPixel();
					if ((mask & 8) == 0) continue;
					for (int s = rfb.is.readUnsignedByte(); s > 0; s--) {
						int pixel = (mask & 16) != 0 ? rfb.readPixel() : fg;
						int xy = rfb.is.readUnsignedByte();
						int wh = rfb.is.readUnsignedByte();
						// xy holds x in the high nibble and y in the low one. wh stores width and
						// height less one, so 0x31 gives 4 by 2.
						fill(tx + (xy >> 4), ty + (xy & 15), (wh >> 4) + 1, (wh & 15) + 1, pixel);
					}
				}
			}
			break;
		default:
			throw new IOException("Unknown encoding " + encoding);
		}
	}
}

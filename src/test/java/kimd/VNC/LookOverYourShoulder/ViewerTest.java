package kimd.VNC.LookOverYourShoulder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Alice looks over bob's shoulder: his local server is x11vnc on the test's display. */
public class ViewerTest extends PageTest {
	/**
	 * The frame painted in this colour covers (650, 500) on the display, so that pixel in the
	 * viewer's image shows the remote picture has arrived.
	 */
	static final Color known = new Color(0x12, 0x9a, 0xcd);
	Frame colour = new Frame();
	vncviewer alice;

	@Before
	public void openSession() throws Exception {
		colour.setBackground(known);
		colour.setBounds(600, 450, 100, 100);
		colour.setVisible(true);
		alice = open("alice");
		open("bob");
		// alice connects only after bob's server answers.
		waitFor("bob's VNC server", PageTest::serverAnswers);
	}

	@After
	public void closeColour() {
		colour.dispose();
	}

	void select(int index) throws Exception {
		EventQueue.invokeAndWait(() -> {
			alice.tangoList.select(index);
			// select alone fires no ItemEvent, so one is dispatched by hand before Connect.
			alice.tangoList.dispatchEvent(new ItemEvent(alice.tangoList, ItemEvent.ITEM_STATE_CHANGED, index, ItemEvent.SELECTED));
			alice.connect.dispatchEvent(new ActionEvent(alice.connect, ActionEvent.ACTION_PERFORMED, "Connect"));
		});
	}

	void connect() throws Exception {
		select(1);
		// Index 1 is bob, who joined after alice.
		waitFor("the known colour on the remote desktop", () -> pixel(650, 500) == known.getRGB());
	}

	int pixel(int x, int y) {
		VNCviewerThread t = alice.newThread;
		// Returns 0 until the thread and its image exist, so waitFor keeps polling.
		return t == null || t.image == null ? 0 : t.image.getRGB(x, y);
	}

	@Test
	public void connectShowsTheRemoteDesktop() throws Exception {
		connect();
		assertTrue(alice.isAncestorOf(alice.ctrlAltDelButton));
		assertTrue(alice.isAncestorOf(alice.newThread.canvas));
	}

	@Test
	public void wrongPasswordIsShownThroughFatalError() throws Exception {
		// Element 3 of bob's entry in alice's roster is the password.
		EventQueue.invokeAndWait(() -> ((Vector) alice.userList.elementAt(1)).setElementAt("wrong", 3));
		select(1);
		waitFor("the failure", () -> shows(alice, "VNC authentication failed"));
	}

	@Test
	public void choosingYourselfDoesNotConnect() throws Exception {
		select(0);
		assertEquals("Can Not Connect to Yourself", alice.retry.getText());
		// No viewer thread was made.
		assertNull(alice.newThread);
	}

	@Test
	public void disconnectEndsTheViewer() throws Exception {
		connect();
		EventQueue.invokeAndWait(() -> alice.disconnectButton.dispatchEvent(
			new ActionEvent(alice.disconnectButton, ActionEvent.ACTION_PERFORMED, "Disconnect")));
		assertTrue(shows(alice, "Disconnected"));
		// Closing the socket ends the thread's read loop without an error.
		alice.newThread.join(5000);
		assertFalse(alice.newThread.isAlive());
	}

	int[] bobsSide() {
		// The same 500x768 block from x 520 is compared across encodings.
		return alice.newThread.image.getRGB(520, 0, 500, 768, null, 0, 500);
	}

	@Test
	public void everyEncodingDrawsWhatRawDraws() throws Exception {
		connect();
		int[] raw = null;
		for (String name : optionsFrame.encodingNames) {
			EventQueue.invokeAndWait(() -> {
				alice.options.encoding.select(name);
				alice.options.encoding.dispatchEvent(new ItemEvent(alice.options.encoding, ItemEvent.ITEM_STATE_CHANGED, name, ItemEvent.SELECTED));
			});
			assertEquals(optionsFrame.encodingValues[alice.options.encoding.getSelectedIndex()], alice.options.encodings[0]);
			VNCviewerThread t = alice.newThread;
			// Blacking the image first stops a stale picture from passing the comparison.
			t.fill(0, 0, t.image.getWidth(), t.image.getHeight(), 0);
			// A full, non-incremental request makes the whole picture come again in the new
			// encoding.
			t.rfb.writeFramebufferUpdateRequest(0, 0, t.image.getWidth(), t.image.getHeight(), false);
			if (raw == null) {
				waitFor("the picture in Raw", () -> pixel(650, 500) == known.getRGB());
				// The pause lets the rest of the Raw picture land before it becomes the reference.
				Thread.sleep(500);
				raw = bobsSide();
			} else {
				int[] expected = raw;
				waitFor("the picture in " + name, () -> Arrays.equals(expected, bobsSide()));
			}
		}
	}

	static String cutBuffer(String... set) throws Exception {
		// CUT_BUFFER0 on the X root window is read with no argument and set with one.
		String[] command = set.length == 0 ? new String[] {"xprop", "-root", "CUT_BUFFER0"}
			: new String[] {"xprop", "-root", "-f", "CUT_BUFFER0", "8s", "-set", "CUT_BUFFER0", set[0]};
		Process p = new ProcessBuilder(command).start();
		p.waitFor();
		return new String(p.getInputStream().readAllBytes()).trim();
	}

	@Test
	public void clipboardBothWays() throws Exception {
		connect();
		cutBuffer("from bob");
		waitFor("the remote's cut text", () -> alice.clipboard.textArea.getText().equals("from bob"));
		EventQueue.invokeAndWait(() -> {
			alice.clipboard.textArea.setText("from alice");
			alice.clipboard.sendButton.dispatchEvent(new ActionEvent(alice.clipboard.sendButton, ActionEvent.ACTION_PERFORMED, "Send"));
		});
		waitFor("the remote's cut buffer", () -> {
			try {
				return cutBuffer().endsWith("\"from alice\"");
			} catch (Exception e) {
				return false;
			}
		});
	}

	/** The next key or pointer event the viewer sends, in hex, past the other messages. */
	static String readInput(DataInputStream in) throws Exception {
		while (true) {
			// Skipped sizes in all: SetPixelFormat is 20 bytes, SetEncodings 4 plus 4 per
			// encoding, and FramebufferUpdateRequest 10.
			switch (in.readUnsignedByte()) {
			case 0: in.skipBytes(19); break;
			case 2: in.skipBytes(1); in.skipBytes(4*in.readUnsignedShort()); break;
			case 3: in.skipBytes(9); break;
			case 4: int down = in.readUnsignedByte(); in.skipBytes(2); return "key " + down + " " + Integer.toHexString(in.readInt());
			case 5: return "pointer " + in.readUnsignedByte() + " " + in.readUnsignedShort() + " " + in.readUnsignedShort();
			default: throw new AssertionError("unknown message");
			}
		}
	}

	@Test
	public void copyRectAndCtrlAltDelOnALoopbackServer() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Elements 1 and 2 of bob's entry are pointed at this loopback server.
			EventQueue.invokeAndWait(() -> {
				((Vector) alice.userList.elementAt(1)).setElementAt(String.valueOf(server.getLocalPort()), 1);
				((Vector) alice.userList.elementAt(1)).setElementAt(server.getInetAddress().getHostAddress(), 2);
			});
			select(1);
			Socket s = server.accept();
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeBytes("RFB 003.003\n");
			// Scheme 1: no authentication.
			out.writeInt(1);
			// The client's 12-byte version comes before its ClientInit byte.
			in.skipBytes(12);
			assertEquals("shared", 1, in.readUnsignedByte());
			// ServerInit: the size, the 16 bytes readServerInit skips, and the length of the name
			// that follows.
			out.write(new byte[] {0, 32, 0, 16, 32, 24, 0, 1, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255, 16, 8, 0, 0, 0, 0, 0, 0, 0, 4});
			out.writeBytes("fake");
			// a raw square of 16 colours, then a copy of it beside it
			out.write(new byte[] {0, 0, 0, 2, 0, 0, 0, 0, 0, 16, 0, 16, 0, 0, 0, 0});
			// Pixel i is i * 0x010203, sent little-endian; the last one is checked below.
			for (int i = 0; i < 256; i++) out.writeInt(Integer.reverseBytes(i * 0x010203));
			out.write(new byte[] {0, 16, 0, 0, 0, 16, 0, 16, 0, 0, 0, 1, 0, 0, 0, 0});
			waitFor("the copied square", () -> alice.newThread.image != null
				&& Arrays.equals(alice.newThread.image.getRGB(0, 0, 16, 16, null, 0, 16), alice.newThread.image.getRGB(16, 0, 16, 16, null, 0, 16)));
			// TYPE_INT_RGB reports full alpha.
			assertEquals(0xff000000 | 255 * 0x010203, alice.newThread.image.getRGB(15, 15));

			Canvas canvas = alice.newThread.canvas;
			EventQueue.invokeAndWait(() -> {
				// A right-button press must go out as mask 4, and 'a' as keysym 0x61.
				canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 3, 4, 1, false, MouseEvent.BUTTON3));
				canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
				alice.ctrlAltDelButton.dispatchEvent(new ActionEvent(alice.ctrlAltDelButton, ActionEvent.ACTION_PERFORMED, "Send Ctrl-Alt-Del"));
			});
			String[] input = new String[8];
			for (int i = 0; i < input.length; i++) input[i] = readInput(in);
			// Ctrl and Alt go down before Delete and come up after it, in modifierKeys order.
			assertArrayEquals(new String[] {"pointer 4 3 4", "key 1 61",
				"key 1 ffe3", "key 1 ffe9", "key 1 ffff", "key 0 ffff", "key 0 ffe3", "key 0 ffe9"}, input);
		}
	}
}

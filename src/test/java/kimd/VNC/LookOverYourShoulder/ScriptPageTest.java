package kimd.VNC.LookOverYourShoulder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScriptPageTest extends PageTest {
	@Test
	public void javaScriptPageHandsTheAgentOn() throws Exception {
		vncviewer alice = open("script.html", "alice");
		vncviewer bob = open("script.html", "bob");
		// The first to join becomes master.
		assertTrue(alice.isMaster);
		assertFalse(bob.isMaster);
		assertArrayEquals(new String[] {"alice", "bob"}, alice.tangoList.getItems());
		bob.closeApplet();
		flush();
		// After closeApplet, bob's applet is no longer in a displayable window.
		assertFalse(bob.getParent().isDisplayable());
		// the page keeps the agent: destroy() only removed the listeners
		assertEquals(2, alice.tangoList.getItemCount());
	}
}

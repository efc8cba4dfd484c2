package kimd.VNC.LookOverYourShoulder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.Test;

public class SessionTest extends PageTest {

	static String[] names(vncviewer v) {
		String[] names = new String[v.userList.size()];
		// Each entry is a Vector whose first element is the name and whose element 1 is the port.
		for (int i = 0; i < names.length; i++) names[i] = (String) ((Vector) v.userList.elementAt(i)).firstElement();
		return names;
	}

	@Test
	public void rosterFollowsWhoJoinsAndLeaves() throws Exception {
		vncviewer alice = open("alice");
		vncviewer bob = open("bob");
		// The part after the slash is a role; the roster shows only carol.
		vncviewer carol = open("carol/teacher");
		String[] all = {"alice", "bob", "carol"};
		assertArrayEquals(all, names(alice));
		assertArrayEquals(all, alice.tangoList.getItems());
		assertArrayEquals(all, names(bob));
		assertArrayEquals(all, carol.tangoList.getItems());
		// Every participant announces the one port from the shared config.
		assertEquals(String.valueOf(port), ((Vector) bob.userList.elementAt(2)).elementAt(1));

		close(bob);
		// Leaving removes the name from both userList and tangoList.
		assertArrayEquals(new String[] {"alice", "carol"}, names(alice));
		assertArrayEquals(new String[] {"alice", "carol"}, alice.tangoList.getItems());

		assertFalse(carol.isMaster);
		// Once alice leaves, carol becomes master.
		close(alice);
		assertTrue(carol.isMaster);
	}

	@Test
	public void authorizationByNameOrRole() throws Exception {
		vncviewer zed = open("zed");
		assertTrue(shows(zed, "You are not Authorized"));
		vncviewer alice = open("alice");
		assertTrue("an unauthorized master leaves the session", alice.isMaster);
		assertTrue(alice.authorized);
		vncviewer bob = open("bob");
		assertFalse(bob.authorized);
		assertTrue(shows(bob, "Caution! Your Screen is being Shared"));
		// Authorization is also granted by role: teacher is allowed and student is not.
		assertTrue(open("carol/teacher").authorized);
		assertFalse(open("dave/student").authorized);
	}

	@Test(timeout = 10000)
	public void appletWhoseAgentFailsIsNotAuthorized() throws Exception {
		// Only the interface parameter is given, so the agent fails, and init must still end
		// within the timeout.
		vncviewer v = new vncviewer() {
			public String getParameter(String name) { return name.equals("interface") ? "javaApplet" : null; }
		};
		v.init();
		assertTrue(shows(v, "You are not Authorized"));
	}

	@Test
	public void participantSharesItsScreenUntilDestroyed() throws Exception {
		open("alice");
		vncviewer bob = open("bob");
		// The local server runs while bob is in the session and stops once he is closed.
		waitFor("the local VNC server", PageTest::serverAnswers);
		close(bob);
		waitFor("the local VNC server to stop", () -> !serverAnswers());

		// it also starts from a config without control and polling lines; without a config, init still ends
		Path config = new File(site, "tangoVNC").toPath();
		String given = Files.readString(config);
		// A config with only port and password lines.
		Files.writeString(config, "port " + port + "\npassword tango\n");
		open("bob");
		waitFor("the local VNC server", PageTest::serverAnswers);
		// With no config, open must still return.
		Files.delete(config);
		open("carol");
		// The site is shared, so later tests need the config back.
		Files.writeString(config, given);
	}
}

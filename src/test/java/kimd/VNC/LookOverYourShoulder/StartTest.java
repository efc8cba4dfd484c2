package kimd.VNC.LookOverYourShoulder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class StartTest extends PageTest {

	static String run(String mainClass) throws Exception {
		// A separate JVM limited to the java.se modules runs the class as a plain Java SE program.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--limit-modules", "java.se",
			"-cp", System.getProperty("java.class.path"), mainClass).redirectErrorStream(true).start();
		// It must end within 30 seconds with status 0; the output includes errors through
		// redirectErrorStream.
		assertTrue(mainClass + " ends", p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	public void applicationOutsideASessionIsNotAuthorized() throws Exception {
		String out = run("kimd.VNC.LookOverYourShoulder.vncviewer");
		assertTrue(out, out.contains("<LOYS> inTango : false") && out.contains("<LOYS> not authorized"));
	}

	@Test
	public void scratchProgramEnds() throws Exception {
		// test must print nothing.
		assertEquals("", run("test"));
	}

	@Test
	public void applicationJoinsThroughItsArguments() throws Exception {
		vncviewer app = new vncviewer();
		// Joining from arguments lists the page's participant, but app does not appear in its own
		// roster.
		app.setTango(new String[] {"user", "app"});
		open("bob");
		assertArrayEquals(new String[] {"bob"}, SessionTest.names(app));
	}
}

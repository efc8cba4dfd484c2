package kimd.VNC.LookOverYourShoulder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Drives the 3D controls without a window. parent records the last arg notified to it.
 */
public class ControlsTest {
	Object notified;
	Panel parent = new Panel() {
		public boolean action(Event ev, Object arg) {
			notified = arg;
			// Answering true ends Notify's walk at this panel.
			return true;
		}
	};
	Scroller scroller = new Scroller(0);

	public ControlsTest() {
		parent.add(scroller);
		// A fixed track size makes the pixel positions in the tests map to known values.
		scroller.thumb.setSize(200, 18);
	}

	static Event event(Object target, int id) {
		return new Event(target, id, null);
	}

	@Test
	public void arrowsMoveByOneWhileThereIsMoreThanFits() {
		// Before setValue nothing scrolls, so up is inactive and a press changes nothing.
		assertFalse(scroller.up.getActive());
		scroller.down.mouseDown(event(scroller.down, Event.MOUSE_DOWN), 1, 1);
		assertEquals(0, scroller.getValue());

		scroller.setValue(0, 10, 0, 100, false);
		assertTrue(scroller.up.getActive() && scroller.down.getActive());
		// A press and release on down move the value by one and notify the parent with the
		// scroller.
		scroller.down.mouseDown(event(scroller.down, Event.MOUSE_DOWN), 1, 1);
		scroller.down.mouseUp(event(scroller.down, Event.MOUSE_UP), 1, 1);
		assertEquals(1, scroller.getValue());
		assertSame(scroller, notified);
	}

	@Test
	public void valueStaysBetweenMinimumAndMaximumLessVisible() {
		scroller.setValue(500, 10, 0, 100, false);
		// 500 is held to the maximum 100 less the 10 visible.
		assertEquals(90, scroller.getValue());
		scroller.setValue(-5, false);
		assertEquals(0, scroller.getValue());
	}

	@Test
	public void trackPagesAndThumbFollowsADrag() {
		Thumb thumb = scroller.thumb;
		scroller.setValue(0, 10, 0, 100, false);
		// A click past the thumb pages forward by the visible 10.
		thumb.mouseDown(event(thumb, Event.MOUSE_DOWN), 100, 5);
		thumb.mouseUp(event(thumb, Event.MOUSE_UP), 100, 5);
		assertEquals(10, scroller.getValue());

		scroller.setValue(0, false);
		// A press at 5 grabs the thumb, which sits at value 0.
		thumb.mouseDown(event(thumb, Event.MOUSE_DOWN), 5, 5);
		// 90 of the 180 free pixels: half of the 90 the value can move
		thumb.mouseDrag(event(thumb, Event.MOUSE_DRAG), 95, 5);
		thumb.mouseUp(event(thumb, Event.MOUSE_UP), 95, 5);
		assertEquals(45, scroller.getValue());
	}

	@Test
	public void bevelsDrawRaisedAndSunken() {
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		Canvas3D.Draw3DRect(g, 0, 0, 10, 10, 2, Color.red);
		// Depth 2 puts the second ring at (1, 1) and (8, 8), and the fill stays at (5, 5).
		assertEquals(Setting.ltGray.getRGB(), image.getRGB(1, 1));
		assertEquals(Setting.dkGray.getRGB(), image.getRGB(8, 8));
		assertEquals(Color.red.getRGB(), image.getRGB(5, 5));
		// A null colour keeps the red fill, so only the bevel flips.
		Canvas3D.Draw3DRect(g, 0, 0, 10, 10, -2, null);
		assertEquals(Setting.dkGray.getRGB(), image.getRGB(1, 1));
		assertEquals(Setting.ltGray.getRGB(), image.getRGB(8, 8));
		assertEquals(Color.red.getRGB(), image.getRGB(5, 5));
	}
}

package kimd.VNC.LookOverYourShoulder;

import java.awt.Event;
import java.awt.Graphics;

/**
 * An arrow button: type 1 left, 2 right, 3 up, 4 down. It tells its parent of a press and of a
 * release, and draws sunken while pressed.
 */
public class Button3D extends Label3D {
	int type;

	/**
	 * type picks the arrow: 1 and 2 draw along x, 3 and 4 along y, and odd types point toward
	 * lower coordinates.
	 */
	public Button3D(int _type) {
		super("", 1);
		type = _type;
	}
	public boolean mouseDown(Event ev, int x, int y) {
		if (getActive()) {
			mode = -1;
			repaint();
		}
		return super.mouseDown(ev, x, y);
	}
	public boolean mouseUp(Event ev, int x, int y) {
		// A release while mode is already raised is swallowed, so repeated releases notify the
		// parent only once.
		if (mode > 0) return true;
		mode = 1;
		repaint();
		Notify(ev, this);
		return true;
	}
	public void update(Graphics g) {
		super.update(g);
		if (g == null) return;
		int cx = size().width/2;
		int cy = size().height/2;
		// s is half the distance from the centre to the nearer edge, at least 2: a 20x16 button
		// gives min(10, 8)/2 = 4.
		int s = Math.max(2, Math.min(cx, cy)/2);
		// the arrow points to the side where the button moves the thumb
		int sign = type % 2 == 1 ? -1 : 1;
		// The tip is s ahead of the centre; the base is s behind it and 2s wide.
		int[] along = {sign*s, -sign*s, -sign*s};
		int[] across = {0, -s, s};
		g.setColor(getActive() ? getForeground() : dkGray);
		boolean horizontal = type <= 2;
		int[] xs = new int[3];
		int[] ys = new int[3];
		for (int i = 0; i < 3; i++) {
			xs[i] = cx + (horizontal ? along[i] : across[i]);
			ys[i] = cy + (horizontal ? across[i] : along[i]);
		}
		g.fillPolygon(xs, ys, 3);
	}
}

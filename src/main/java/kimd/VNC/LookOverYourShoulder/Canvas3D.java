package kimd.VNC.LookOverYourShoulder;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;

/**
 * The base of the 3D controls: a mode (0 flat, above 0 raised, below 0 sunken), an active state
 * and the bevel drawing.
 */
public class Canvas3D extends Canvas implements Setting {
	int mode = 0;
	boolean active = true;

	public boolean getActive() {
		return active;
	}
	public void setActive(boolean _active) {
		// Setting the same state again does not repaint.
		if (active == _active) return;
		active = _active;
		repaint();
	}
	public void Notify(Event ev, Object arg) {
		Notify(this, ev, arg);
	}
	/**
	 * Walks up the parents of the component until one handles the action, so any ancestor can react
	 * to it.
	 */
	public static void Notify(Component c, Event ev, Object arg) {
		Component p = c.getParent();
		while (p != null) {
			// The first ancestor whose action answers true ends the walk; if none does, the event
			// is dropped.
			if (p.action(ev, arg)) return;
			p = p.getParent();
		}
	}
	public void Draw3DRect(Graphics g, int depth, Color color) {
		Draw3DRect(g, 0, 0, size().width, size().height, depth, color);
	}
	/**
	 * Draws a bevel raised for a positive depth and sunken for a negative one, and fills the inside
	 * with the colour unless it is null. The Graphics keeps its colour.
	 */
	public static void Draw3DRect(Graphics g, int x, int y, int width, int height, int depth, Color color) {
		Color old = g.getColor();
		if (color != null) {
			g.setColor(color);
			g.fillRect(x, y, width, height);
		}
		int x2 = x+width-1;
		int y2 = y+height-1;
		// Each pass draws one ring one pixel further in, and a depth of 0 draws only the fill.
		// With 10x10 and depth 2, the rings cover 0..9 and 1..8.
		for (int i = 0; i < Math.abs(depth); i++) {
			g.setColor(depth > 0 ? ltGray : dkGray);
			g.drawLine(x+i, y+i, x2-i, y+i);
			g.drawLine(x+i, y+i, x+i, y2-i);
			g.setColor(depth > 0 ? dkGray : ltGray);
			g.drawLine(x+i, y2-i, x2-i, y2-i);
			g.drawLine(x2-i, y+i, x2-i, y2-i);
		}
		g.setColor(old);
	}
	public void paint(Graphics g) {
		// paint goes through update, so subclasses draw in update alone.
		update(g);
	}
	public boolean mouseDrag(Event ev, int x, int y) {
		// Subclasses override delayDrag; the base ignores drags.
		return delayDrag(ev, x, y);
	}
	public boolean delayDrag(Event ev, int x, int y) {
		return false;
	}
}

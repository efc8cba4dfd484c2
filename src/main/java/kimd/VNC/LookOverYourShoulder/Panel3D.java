/*
 * A container with the same bevelled look: update validates the layout, then frames the panel and
 * clips inside it. The frame uses negative depth for the default negative mode, positive depth for
 * positive mode, and none for mode 0. Insets are rinsets times depth on every side, which keeps
 * children clear of the frame.
 */
package kimd.VNC.LookOverYourShoulder;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class Panel3D extends Panel implements Setting {
    int mode = -1;
    /**
     * Defaults to depth/2 = 1, so the insets are 2 pixels.
     */
    int rinsets = depth/2;

    public Panel3D() {
        setLayout(flow);
        setBackground(gray);
    }
    public Panel3D(int _mode) {
        this();
        mode = _mode;
    }
    public Panel3D(int _mode, int _rinsets) {
        this(_mode);
        rinsets = _rinsets;
    }
    /**
     * Paints the panel and its children at once instead of queuing a repaint; when getGraphics
     * gives null, nothing is drawn.
     */
    public void repaint() {
        Graphics g = getGraphics();
        if (g == null)   return;
        paintAll(g);
        g.dispose();
    }
    public void paint(Graphics g) {
        update(g);
    }
    public void Notify(Event ev, Object arg) {
        Canvas3D.Notify(this, ev, arg);
    }
    public void Draw3DRect(Graphics g, int depth, Color color) {
        Canvas3D.Draw3DRect(g, 0, 0, size().width, size().height, depth, color);
    } 
    public void update(Graphics g)  {
        if (g == null) return;
        // Children are laid out before the frame is drawn around them.
        validate();
                        
        int w = size().width-2*depth;
        int h = size().height-2*depth;
        if (mode < 0) {
            Draw3DRect(g, -depth, null);
            g.clipRect(depth, depth, w, h);
        } else
        if (mode > 0) {
            Draw3DRect(g, depth, null);
            g.clipRect(depth, depth, w, h);
        }
    }
    public Insets insets() {
        int ofs = rinsets*depth;
        return new Insets(ofs, ofs, ofs, ofs);
    }
}

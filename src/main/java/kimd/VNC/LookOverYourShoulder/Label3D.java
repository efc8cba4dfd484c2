/*
 * Draws a text label framed with a bevel or a flat fill, and passes mouse presses on as
 * notifications while active. update picks the frame from mode and the active flag, clips to the
 * inner area, then centres the text. An active raised label gets a light copy offset by one pixel,
 * and an inactive label draws in blue. preferredSize is base high and base times ratio wide, and
 * ratio comes from the text length.
 */
package kimd.VNC.LookOverYourShoulder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Label3D extends Canvas3D {
    String text = null;
    int base = 22;
    int ratio = 2;
    boolean raise = false;
    boolean fill = true;

    public boolean getRaise() {
        return raise;
    }
    public boolean setRaise(boolean _raise) {
        // Returns whether the flag changed, and repaints only on a change.
        if (raise == _raise) return false;
        raise = _raise;
        repaint();
        return true;
    }
    public Label3D(String _text) {
        setFont (bfont);
        setForeground(black);
        text = _text;
        // Ratio is half the text length rounded up. For example, 5 characters give (5+1)/2 = 3, so
        // the preferred size is 66 by 22 at the default base.
        ratio = (text.length()+1) / 2;
        // Empty text gives 0, which is raised to 1 so the preferred width is never zero.
        if (ratio == 0) ratio++;
    }
    public Label3D(String _text, int _mode) {
        this(_text);
        mode = _mode;
    }
    public Label3D(String _text, int _mode, boolean _raise) {
        this(_text, _mode);
        raise = _raise;
    }
    public int getBase() {
        return base;
    }
    public void setBase(int _base) {
        base = _base;
    }
    public void update(Graphics g) {
        if (g == null) return;
        int w = size().width-2*depth;
        int h = size().height-2*depth;
        Color color = fill?getBackground():null;
        // Mode 0 always gets a flat fill, and positive mode gets the positive-depth frame only
        // while active. Negative mode, or positive mode when inactive, falls through to the
        // negative-depth frame.
        if (mode >= 0 && (mode == 0 || getActive())) {
            if (mode > 0) {
                Draw3DRect(g, depth, color);
                // Clipping to the inner rectangle keeps the text off the frame.
                g.clipRect(depth, depth, w, h);
            } else {
                if (fill) {
                    g.setColor(color);
                    g.fillRect(0, 0, size().width, size().height);
                }
            }
        } else {
            Draw3DRect(g, -depth, color);
            g.clipRect(depth, depth, w, h);
        }
        if (text == null) return;

        FontMetrics fm = g.getFontMetrics();
        // draw the text
        int x = (size().width - fm.stringWidth(text)) / 2;
        // y first centres the font's height, then moves down to the baseline. For example, height
        // 22, size 14 and descent 3 give (22-14)/2 + 14 - 3 = 15.
        int y = (size().height - fm.getFont().getSize()) / 2;
        y += fm.getFont().getSize() - fm.getDescent();

        if (getActive()) {
            // The light copy sits one pixel up-left for negative mode and down-right for positive
            // mode; mode 0 gets none.
            if (raise) {
                g.setColor(ltGray);
                if (mode < 0) {
                    g.drawString(text, x-1, y-1);
                } else
                if (mode > 0) {
                    g.drawString(text, x+1, y+1);
                }
            }
            g.setColor(getForeground());
        } else
            g.setColor(Color.blue);
        g.drawString(text, x, y);
    }
    public boolean mouseDown(Event ev, int x, int y) {
        // Inactive labels consume the press without notifying.
        if (!getActive()) return true;
        Notify(ev, this);
        return true;
    }
    public Dimension preferredSize() {
        return new Dimension(base*ratio, base);
    }
    public int getRatio() {
        return ratio;
    }
    public void setRatio(int _ratio) {
        ratio = _ratio;
    }
    public String getText() {
        return text;
    }
    public boolean setText(String _text) {
        // This compares references, so an equal but distinct string still repaints.
        if (text == _text) return false;
        text = _text;
        repaint();
        return true;
    }
}

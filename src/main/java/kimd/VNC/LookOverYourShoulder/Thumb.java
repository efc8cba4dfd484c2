/*
 * Keeps value, visible, minimum and maximum, with value clamped to the range from minimum to
 * maximum minus visible, and draws it as a scroll bar track and slider. setThumb turns these into
 * a pixel offset and length, which update paints. A press on the slider starts dragging, and a
 * press before or after it pages by visible. Delay then feeds a negative key back to keyDown,
 * repeating the page step every 100 ms after an initial 500 ms while the button stays down. Each
 * change of value from moveThumb sends a notification.
 */
package kimd.VNC.LookOverYourShoulder;

import java.awt.Event;
import java.awt.Graphics;

public class Thumb extends Canvas3D {
    static int THUMB = 0;
    static int PAGE_DOWN = -1;
    static int PAGE_UP = -2;

    int type;
    int value;
    int visible;
    int minimum;
    int maximum;
    volatile boolean mousePressed = false;
    // counts the presses, so only the latest one's delayed key repeats
    volatile int press = 0;
    int area = THUMB;
    int offset;
    int length;
    int mofs;
    int range;

    public synchronized boolean setValue(int _value, int _visible, int _minimum, int _maximum, boolean frepaint) {
        visible = _visible;
        minimum = _minimum;
        maximum = _maximum;
        value   = _value;
        checkValue ();
        // Computed after clamping, so range is at least 1.
        range = maximum-minimum;
        if (setThumb()&&frepaint)
            repaint();
        return true;
    }
    public synchronized boolean setValue(int _value, boolean frepaint) {
        int oldvalue = value;
        value = _value;
        checkValue ();

        if (setThumb()&&frepaint)
            repaint();
        // False when clamping left the value as it was, so moveThumb sends nothing at either end.
        if (value == oldvalue) return false;
        return true;
    }
    public Thumb(int _type) {
        type    = _type;
        setValue (0, 1, 0, 1, false);
    }
    public boolean mouseUp(Event ev, int x, int y) {
        mousePressed = false;
        return true;
    }
    public boolean delayDrag(Event ev, int x, int y) {
        if (mousePressed && area == THUMB) {
            // Turns the pointer position, less the grab point and the current offset, into value
            // units: pixels times (range-visible) divided by the track length minus the slider
            // length.
            int wRange = type == 0 ? size().width: size().height;
        
            int kRange = Math.max(1, range-visible);
            wRange = Math.max(1, wRange-length);
        
            moveThumb((((type == 0 ? x:y)-mofs-offset)*kRange)/wRange );
            return true;
        }
        return false;
    }

    private synchronized boolean setThumb () {
        validate();
        int wRange = type == 0  ? size().width: size().height;
        // Slider length is the visible share of the track and never less than 8 pixels. For
        // example, track 100, visible 10 and range 100 give 10.
        int _length = Math.max(8, (visible*wRange)/(range) );
        // Spreads the value over the free track, so value 45 with minimum 0 gives 45*90/90 = 45.
        // Max(1, ...) keeps the divisor nonzero when visible equals range.
        int _offset = ((value-minimum)*Math.max(1, wRange-_length))
            /Math.max(1, range-visible);
        // Reports whether the geometry moved, so callers repaint only then.
        boolean changed = offset != _offset || length != _length;
        offset = _offset;
        length = _length;
        return changed;
    }
        
    private void checkValue () {
        // The order matters: bounds first, then visible within them, then value. For example, min
        // 5 and max 5 make max 6, visible 3 becomes 1, and value 9 becomes 5.
        if (maximum <= minimum)
            maximum = minimum+1;
        if (visible < 1)
            visible = 1;
        if (visible > maximum-minimum)
            visible = maximum-minimum;
        if (value > maximum-visible)
            value = maximum-visible;
        if (value < minimum)
            value = minimum;
    }
    public void update (Graphics g) {
        setThumb();

        g.setColor(getBackground());

        // type 0 is horizontal
        if (type==0) {
            // Only the track outside the slider is cleared to the background, and the slider is
            // drawn over its own span.
            if (offset > 0) g.fillRect(0, 0, offset, size().height);
            Draw3DRect(g, offset, 0, length, size().height, depth, gray);
            int delta = size().width - offset - length;
            if (delta > 0) 
                g.fillRect(offset+length, 0, delta, size().height);
        } else {
            if (offset > 0) g.fillRect(0, 0, size().width, offset);
            Draw3DRect(g, 0, offset, size().width, length, depth, gray);
            int delta = size().height - offset - length;
            if (delta > 0) 
                g.fillRect(0, offset+length, size().width, delta);
        }
    }
    public boolean mouseDown(Event ev, int x, int y) {
        if (!isEnabled()) return true;
        area = THUMB;
        if (type == 0) {
            if (x < offset) {
                area = PAGE_UP;
            } else
            if (x >= offset+length) {
                area = PAGE_DOWN;
            } else
                mofs = x - offset;
        } else {
            if (y < offset) {
                area = PAGE_UP;
            } else
            if (y >= offset+length) {
                area = PAGE_DOWN;
            } else
                mofs = y - offset;
        }
        press++;
        mousePressed = true;
        // The first page step happens at once, before any repeat.
        action (ev, this);
        // a negative key code, one for each press, drives the auto-repeat in keyDown
        new Delay(500, -press, this);
        return true;
    }
    public boolean action(Event ev, Object arg) {
        if (arg == this) {
            if (area == PAGE_DOWN)
                moveThumb(visible);
            else
            if (area == PAGE_UP)
                moveThumb(-visible);
            return true;
        }
        return false;
    }
    public void moveThumb( int delta) {
        // A zero step, such as a drag of less than one value unit, does nothing.
        if (delta == 0) return;
        if (setValue(value+delta, true))
            Notify(null, this);
    }
    public boolean keyDown(Event ev, int key) {
        // Only the synthetic negative key of the latest press repeats the action, and only while
        // the button is held, which ends the loop.
        if (key == -press && mousePressed) {
            action(ev, this);
            new Delay(100, key, this);
        }
        return true;
    }
}

/*
 * A scroll bar built from a Thumb track and two Button3D arrows in a BorderLayout, west and east
 * for type 0 and north and south otherwise. Arrow actions step the thumb by one unit, and thumb
 * actions are sent on as notifications from the scroller itself. The bounds form of setValue
 * passes the bounds to the thumb, then enables the arrows only when the range exceeds the visible
 * span.
 */
package kimd.VNC.LookOverYourShoulder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;

public class Scroller extends Panel3D {
    int ratio;
    int base;
    Thumb thumb;
    Button3D up, down;

    public synchronized boolean setValue(int _value, int _visible, int _minimum, int _maximum, boolean frepaint) {
        thumb.setValue(_value, _visible, _minimum, _maximum, frepaint);
        // This reads the thumb's values after it has clamped them. The constructor's 0, 1, 0, 1
        // gives range 1, which is not above visible, so both arrows start inactive.
        boolean _active = thumb.range > thumb.visible;
        up.setActive(_active);
        down.setActive(_active);
        return true;
    }
    public synchronized boolean setValue(int _value, boolean frepaint) {
        return thumb.setValue(_value, frepaint);
    }
    public int getValue() {
        return thumb.value;
    }
    public Scroller(int _type) {
        this(_type, 10);
    }
    public Scroller(int _type, int _ratio) {
        ratio = _ratio;
        setLayout (new BorderLayout ());
        add ("Center", thumb = new Thumb(_type));
        // type 0 is horizontal
        if (thumb.type == 0) {
            add ("West", up= new Button3D(1));
            add ("East", down= new Button3D(2));
        } else {
            add ("North", up= new Button3D(3));
            add ("South", down= new Button3D(4));

        }
        // Must follow the button creation, because it sets their base.
        setBase(18);
        setValue(0, 1, 0, 1, false);
    }
    public void setBase(int _base) {
        base = _base;
        up.setBase(base);
        down.setBase(base);
    }
    public boolean action(Event ev, Object arg) {

        if (arg == up) {
            // Mouse-up actions are consumed without moving the thumb.
            if (ev.id != Event.MOUSE_UP)
                thumb.moveThumb(-1);
            return true;
        }
        if (arg == down) {
            if (ev.id != Event.MOUSE_UP)
                thumb.moveThumb(1);
            return true;
        }
        if (arg == thumb) {
            Notify(ev, this);
            return true;
        }
        return false;
    }
    /**
     * The long side is base times ratio, so the defaults give 180 by 18.
     */
    public Dimension preferredSize() {
        if (thumb.type == 0)
            return new Dimension(base*ratio, base);
        else
            return new Dimension(base, base*ratio);
    }
}

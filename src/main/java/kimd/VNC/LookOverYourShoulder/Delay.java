/*
 * Delivers one AWT event to a component after a pause, on a thread the constructor starts; the key
 * form builds a KEY_PRESS event aimed at the component itself.
 */
package kimd.VNC.LookOverYourShoulder;

import java.awt.Component;
import java.awt.Event;

public class Delay extends Thread {
    long timeout;
    Event event;
    Component item;

    public Delay (long _timeout, Event _event, Component _item) {
        timeout = _timeout;
        event = _event;
        item = _item;
        start ();
    }

    public Delay (long _timeout, int key, Component _item) {
        this(_timeout, new Event(_item, 0, Event.KEY_PRESS, 0, 0, key, 0, _item), _item);
    }

    public void run() {
        // An interrupt only cuts the sleep short, and the event is still delivered.
        try {Thread.sleep(timeout);} catch(InterruptedException e) {}
        item.handleEvent(event);
    }
}

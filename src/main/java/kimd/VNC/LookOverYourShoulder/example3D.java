package kimd.VNC.LookOverYourShoulder;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;

/**
 * The 3D controls: a horizontal Scroller in a Panel3D writes its value into a Label3D.
 */
public class example3D extends Frame {
	Label3D label = new Label3D("0  ", 1);
	Scroller scroller = new Scroller(0);

	public example3D() {
		super("3D controls");
		setLayout(new FlowLayout());
		add(label);
		Panel3D panel = new Panel3D(1);
		panel.add(scroller);
		add(panel);
		// Value 0 with 10 visible in 0..100, so the value can reach 90.
		scroller.setValue(0, 10, 0, 100, false);
		pack();
		show();
	}

	public boolean action(Event ev, Object arg) {
		// arg is the control that notified; only the scroller's notifications are handled.
		if (arg != scroller) return false;
		label.setText(String.valueOf(scroller.getValue()));
		return true;
	}

	public boolean handleEvent(Event ev) {
		if (ev.id == Event.WINDOW_DESTROY) System.exit(0);
		return super.handleEvent(ev);
	}

	public static void main(String[] args) {
		new example3D();
	}
}

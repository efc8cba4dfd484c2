package kimd.VNC.LookOverYourShoulder;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;

/**
 * The encodings the viewer asks for: the one chosen first, then CopyRect when it is on. A change
 * goes out at once.
 */
class optionsFrame extends Frame {
	final static String[] encodingNames = {"Raw", "RRE", "CoRRE", "Hextile"};
	/**
	 * This must stay in step with encodingNames, because the selected index picks the value.
	 */
	final static int[] encodingValues = {rfbProto.EncodingRaw, rfbProto.EncodingRRE, rfbProto.EncodingCoRRE, rfbProto.EncodingHextile};

	vncviewer v;
	Choice encoding;
	Checkbox copyRect;
	/**
	 * There is room for two: the chosen encoding and CopyRect.
	 */
	int[] encodings = new int[2];
	int nEncodings;

	optionsFrame(vncviewer _v) {
		super("Options");
		v = _v;
		setLayout(new FlowLayout());
		add(new Label("Encoding"));
		add(encoding = new Choice());
		for (int i = 0; i < encodingNames.length; i++) encoding.add(encodingNames[i]);
		encoding.select("Hextile");
		add(copyRect = new Checkbox("CopyRect", true));
		pack();
		// The defaults, Hextile with CopyRect, are in encodings before any event.
		readEncodings();
	}

	void readEncodings() {
		encodings[0] = encodingValues[encoding.getSelectedIndex()];
		nEncodings = 1;
		if (copyRect.getState()) encodings[nEncodings++] = rfbProto.EncodingCopyRect;
	}

	public boolean action(Event evt, Object arg) {
		// Any action, from the choice or the checkbox, rereads both and sends them again.
		readEncodings();
		v.setEncodings();
		return true;
	}

	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			return true;
		}
		return super.handleEvent(evt);
	}
}

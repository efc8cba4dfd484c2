package kimd.VNC.LookOverYourShoulder;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;

/**
 * The remote desktop's cut text: Send gives the text to the remote desktop, and the remote's own
 * cut text shows here.
 */
class clipboardFrame extends Frame {
	vncviewer v;
	TextArea textArea;
	Button sendButton;

	clipboardFrame(vncviewer _v) {
		super("Clipboard");
		v = _v;
		add("Center", textArea = new TextArea(5, 40));
		add("South", sendButton = new Button("Send"));
		pack();
	}

	void setCutText(String text) {
		textArea.setText(text);
	}

	public boolean action(Event evt, Object arg) {
		// Returning false leaves other actions to AWT.
		if (evt.target != sendButton) return false;
		v.setCutText(textArea.getText());
		return true;
	}

	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			// Closing only hides the frame, so it and its text can be shown again.
			hide();
			return true;
		}
		return super.handleEvent(evt);
	}
}

/*
 * Panel showing the title over a second line: an unauthorized notice when isMaster is true, and a
 * screen-sharing caution otherwise.
 */
package kimd.VNC.LookOverYourShoulder;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

class warningSign extends Panel {
    Label title;
    Label title2;

    public warningSign(boolean showSwitch, boolean isMaster) {
	super();

	// With showSwitch false the constructor stops here, leaving an empty panel whose two labels
	// stay null.
	if(showSwitch == false)
	    return;

	if(isMaster == true) {
	    title = new Label("Look Over Your Shoulder", Label.CENTER);
	    title2 = new Label("You are not Authorized", Label.CENTER);
	}
	else {
	    title = new Label("Look Over Your Shoulder", Label.CENTER);
	    title2 = new Label("Caution! Your Screen is being Shared", Label.CENTER);
	}
	title.setFont(new Font("Helvetica", Font.BOLD, 18));
	title2.setFont(new Font("Helvetica", Font.BOLD, 18));

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gridbag);
	
	gbc.gridx = 0;
	gbc.gridy = 0;
	// REMAINDER ends each row, so the two labels stack in a single column.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(title, gbc);
	add(title);
	
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(title2, gbc);
	add(title2);
    }
}

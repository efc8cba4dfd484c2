/*
 * AWT panel for choosing another user to connect to. listAdded fills the list from the parent's
 * userList. A list selection reaches itemClicked through handleEvent, which either refuses the
 * user's own name or copies the chosen entry's port, host and password into the parent and arms
 * ready2Connect. Pressing Connect while armed calls notify on this panel, waking a thread that is
 * waiting on its monitor.
 */
package kimd.VNC.LookOverYourShoulder;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.Vector;

class authenticationPanel extends Panel {
    Label title;
    Label retry;
    List tangoList;
    Button connect;
    vncviewer parent;

    boolean ready2Connect = false;
    boolean debugApplet = false;

    public authenticationPanel(vncviewer _vnc) {
	super();

	parent = _vnc;
	
	title = new Label("Look Over Your Shoulder", Label.CENTER);
	title.setFont(new Font("Helvetica", Font.BOLD, 18));
	connect = new Button("Connect");
	tangoList = new List();
	tangoList.setFont(new Font("Dialog", Font.PLAIN, 14));

	// The run of spaces sets the label's initial preferred width, giving room for later status
	// messages.
	retry = new Label("                                   ", Label.CENTER);
	retry.setFont(new Font("Courier", Font.BOLD, 14));

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gridbag);
	
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(title, gbc);
	add(title);

	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(tangoList, gbc);
	add(tangoList);
	
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(connect, gbc);
	add(connect);

	gbc.gridx = 0;
	gbc.gridy = 3;
	gbc.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(retry, gbc);
	add(retry);
    }

    public void listAdded() {
	tangoList.removeAll();
	for(int i=0 ; i < parent.userList.size() ; i++) {
	    // Rows are added in userList order, so a list index is also the userList index that
	    // itemClicked reads.
	    tangoList.add((String)((Vector)parent.userList.elementAt(i)).firstElement());
	}
    }

    public void itemClicked() {
	int selectedItem = tangoList.getSelectedIndex();
	printLine("list : " + selectedItem);
	ready2Connect = false;
	if( parent.myName.equals(tangoList.getSelectedItem()) ) {
	    retry.setText("Can Not Connect to Yourself");
	    return;
	}

	retry.setText("");
	ready2Connect = true;
	// each user entry holds: name, port, host, password
	parent.port = Integer.parseInt((String)((Vector)parent.userList.elementAt(selectedItem)).elementAt(1));
	parent.host = (String) ((Vector)parent.userList.elementAt(selectedItem)).elementAt(2);
	parent.pw = (String) ((Vector)parent.userList.elementAt(selectedItem)).elementAt(3);
    }

    public void printLine(String printData) {
	if(debugApplet)
	    System.out.println("<VNC> "+printData);
    }

    /**
     * Being synchronized makes this method hold the panel's monitor, which notify requires;
     * without it notify throws IllegalMonitorStateException.
     */
    public synchronized boolean handleEvent(Event evt) {
	if (evt.target == connect ) {
	    // Until a valid user is selected, a Connect click is left unhandled and nothing is woken.
	    if(ready2Connect == false)
	       return false;

	    // wake the thread waiting for a user to be chosen
	    notify();
	    return true;
	}
	else if ((evt.target == tangoList) && (evt.id == Event.LIST_SELECT)) {
	    itemClicked();
	}

	return false;
    }
}

package kimd.VNC.LookOverYourShoulder;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.javascript.JSObject;
import netscape.security.PrivilegeManager;

import webwisdom.tango.TAgent;
import webwisdom.tango.TControlListener;
import webwisdom.tango.TDataListener;
import webwisdom.tango.TLAgentApplet;
import webwisdom.tango.TLAgentApplication;
import webwisdom.tango.TangoException;
import webwisdom.tango.consts.Const;

public class vncviewer extends Applet implements TDataListener, TControlListener {

	boolean inAnApplet = true;
	TAgent agent = null; 
	boolean isMaster = true;
	String myName = null;
	String masterName = null;
	String myRole = null;
	boolean authorized = false;

	private int channel = 25;
	private boolean javaOnly = true;
	boolean inTango = true;
	boolean fromScript = false;

	Frame f;
	ScrollPane sp;

	// main() arguments
	String[] mainArgs;

	// host information
	String host = null;
	int port;
	String pw;

	// VNC options
	String vncControl = null;
	String vncPolling = null;

	rfbProto rfb;

	// thread information
	Thread[] rfbThread;
	VNCviewerThread newThread;
	Vector rfbThreadVector = new Vector();
	int threadIndex = 0;

	// destination user name
	String userName = null;

	GridBagLayout gridbag;
	Panel buttonPanel;
	Button disconnectButton;
	Button optionsButton;
	Button clipboardButton;
	Button ctrlAltDelButton;
	optionsFrame options;
	clipboardFrame clipboard;
	authenticationPanel authenticator;
	warningSign ws;
	final String messageSpace = " ";
	final String messageInitial = "Initial";
	final String messageData = "Data";
	final String messageName = "Name";	
	final String messagePort = "Port";	
	final String messageHost = "Host";		
	final String messagePW = "PW";		
	final String messageEnd = "kimd";
	final String remoteFileName = "tangoVNC";
	final String tangoVNCname = "tangoVNC\\tangoVNC";

	boolean connected = false;
	boolean debugApplet= true;

	int framebufferWidth = 0;
	int framebufferHeight = 0;
	String desktopName = null;


	InetAddress localAddr;
	String localHostname = null;

	String tangoVNCdir = " ";
	public String fileName = null;
	public Vector authorPeople = new Vector();
	public Vector userList = new Vector();
	Label title1;
	Label title2;
	Label retry;
	List tangoList;
	Button connect;
	boolean ready2connect = false;

	public vncviewer() {
	}
	
	boolean gotFocus = false;

	public void setTango (String arg) {
		// tango initialization 
		if (arg.equals("javaApplet")) {
			fromScript = false;
			commJava();
			if (!inTango) return;
		} else if (arg.equals("javaScript")) {
		fromScript = true;
			commJavaScript();
		}
		while (agent == null) {
			printLine("waiting for the agent to be assigned");
			// waiting...
		}
		printLine("agent assigned");
		agent.addTDataListener(channel, this);
		agent.addTControlListener(this);
		isMaster = agent.isMaster();
		tangoVNCdir = agent.getApplicationPath();
		tangoVNCdir = tangoVNCdir + tangoVNCname;
		printLine("dir : " + tangoVNCdir);
	}
	
	public void setTango (String[] args) {
		// tango initialization 
		try {
			agent = new TAgent(new TLAgentApplication(args));
		} catch (TangoException e) {
			e.printStackTrace();
			System.out.println("<VNC> agent is not proprely assigned");
			return;
		}
		printLine("Application2 agent assigned");
		agent.addTDataListener(channel, this);
		printLine("Data added");
		agent.addTControlListener(this);
		printLine("Control added");
		printLine("Data Control added");
	}


	
	public boolean gotFocus (Event evt, Object what) {
		gotFocus = true;
		return true;
	}

	public boolean lostFocus (Event evt, Object what) {
		gotFocus = false;
		return true;
	}

	void encryptBytes(byte[] bytes, String passwd) {

		byte[] key = new byte[8];

		passwd.getBytes(0, passwd.length(), key, 0);

		for (int i = passwd.length(); i < 8; i++) {
			key[i] = 0;
		}

		DesCipher des = new DesCipher(key);

		des.encrypt(bytes, 0, bytes, 0);
		des.encrypt(bytes, 8, bytes, 8);

	}

	public void audioRequested(boolean isRequested) {
	}

	public void initTangoJS(final TAgent newAgent, final Number channelNumber, final Number masterNumber) {
		channel = channelNumber.intValue();
		if (masterNumber.intValue() == 0) {
			isMaster = true;
		} else { 
			isMaster = false;
		}
		agent = newAgent;
	}

	public void readParameters() {
		if (isMaster == false) return;
		fileName = readParameter ("FILE", false);

	}
	//--------------------------------------------------------------------
	// Tango Control messages
	//--------------------------------------------------------------------
	
	public void masterChanged(boolean master, String masterName) {
		isMaster = master;
	}

	public void listAdded() {

		if (!authorized) return;

		tangoList.removeAll();
		for (int i = 0 ; i < userList.size(); i++) {
			tangoList.add((String) ((Vector) userList.elementAt(i)).firstElement());	
		}
	}

	
	//--------------------------------------------------------------------
	// Tango Data messages
	//--------------------------------------------------------------------
	
	// sends a message on the Tango data channel
	void sendMessage (String messageToBeSent) {
		if (inTango)	{
			printLine("send : " + messageToBeSent);
			agent.send(channel, stringToBytes(messageToBeSent));		
		}
	}
	
	public static void main(String[] argv) {
		vncviewer v = new vncviewer();
		v.mainArgs = argv;
		v.inAnApplet = false;
		
		v.f = new Frame("VNC");
		v.f.add("Center",v);
		v.init();
		v.start();
	}

	public void update(Graphics g) {
	}

	public void commJava () {
		// tango initialization 
		try {
			agent = new TAgent(new TLAgentApplet(this));
		} catch (TangoException e) {
			e.printStackTrace();
			System.out.println("<VNC> agent is not proprely assigned");
			inTango = false;
		}
	}

	public void channelReceive(int ch, byte[] data) {
        if (channel != ch) {
			return;				
		}
		receive(data);	
	}
	
	public void initTango() {
		String arg = null;

		try {
			arg = getParameter("interface");
			inTango = true;
		} catch(Exception e) {
			inTango = false;
		}
		if (arg == null) inTango = false;
		printLine("arg : " + arg);
		printLine("inTango : " + inTango);

		if (inTango) setTango(arg);
	}

	public void masterChangedJS(final Number ma, String masterName) {
		if (ma.intValue() == 0) {
			isMaster = true;
		} else {
			isMaster = false;
		}
	}
	
	private String bytesToString (byte[] bytes) {
		return new String(bytes, 0);
	}
	
	void readVNCconfig (){
		host = localHostname;
		
		try {
			if (Const.inNetscape())
				PrivilegeManager.enablePrivilege("UniversalConnect");
			if (Const.inMSIE())
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
		} catch (Exception e) {
			System.out.println("\tFailed! Unknown exception while enabling privilege.");
		}

		String fileURL = null;
		String lastToken = null;

		try {
			fileURL = this.getDocumentBase().toString();
			printLine("DocumentBase : " + fileURL);

			StringTokenizer tmpItem = null;

			tmpItem = new StringTokenizer(fileURL,"/");

			while (true) {
				lastToken = tmpItem.nextToken();
			}

		} catch (NoSuchElementException e) {
			printLine("end of token");
	
			URL url = null;
			BufferedReader in = null;
			try {

				fileURL = fileURL.substring(0, fileURL.lastIndexOf(lastToken) -1);
				fileURL = fileURL + "/" + remoteFileName;
				printLine("new url : " + fileURL);
			
				url = new URL(fileURL);
                in = new BufferedReader(new InputStreamReader(url.openStream()));
			
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					printLine("line : " + inputLine);
					// process the data here.
					StringTokenizer tmpItem = null;
					tmpItem = new StringTokenizer(inputLine);
					if (tmpItem.countTokens() < 2) continue;
					String head = tmpItem.nextToken();
					String data = tmpItem.nextToken();
					
					printLine ("head : " + head + "     data : " + data);
					if (head.equalsIgnoreCase("port")) {
						port = Integer.parseInt(data);
					} else if (head.equalsIgnoreCase("password")) {
						pw = data;
					} else if (head.equalsIgnoreCase("control")) {
						vncControl = data;
					} else if (head.equalsIgnoreCase("polling")) {
						vncPolling = data;
					}
				}
				in.close();

				return;
	
			} catch (Exception e1) {
				printLine("error");
			}
			return;
		}
	}

	public void receive (byte[] data) {
		String recvMessage;
		
		recvMessage = bytesToString(data);
		printLine(" received : " + recvMessage);
		
		StringTokenizer messageTokens = null;
		messageTokens = new StringTokenizer(recvMessage);

		String head = messageTokens.nextToken();
			
		if (isMaster) {
		    if (head.equals(messageInitial)) {
				Vector newUser = new Vector();

				String name = messageTokens.nextToken();
				String port = messageTokens.nextToken();
				String host = messageTokens.nextToken();
				String pw = messageTokens.nextToken();

				newUser.addElement(name);
				newUser.addElement(port);
				newUser.addElement(host);
				newUser.addElement(pw);
				userList.addElement(newUser);

				String dataToBeSent = messageData + messageSpace + userList.size();			
				for (int i = 0 ; i < userList.size(); i++) {
					dataToBeSent += messageSpace + ((Vector) userList.elementAt(i)).elementAt(0) + 
							messageSpace + ((Vector) userList.elementAt(i)).elementAt(1) + 
							messageSpace + ((Vector) userList.elementAt(i)).elementAt(2) + 
							messageSpace + ((Vector) userList.elementAt(i)).elementAt(3);

				}
				dataToBeSent += messageSpace + messageEnd;
				sendMessage(dataToBeSent);				
				listAdded();
				return;
			}
		} else {
			if (head.equals(messageData)) {
				int noOfUsers = Integer.parseInt(messageTokens.nextToken());
			    userList.removeAllElements();
				for (int i = 0 ; i < noOfUsers; i++) {
					Vector newUser = new Vector();

					String name = messageTokens.nextToken();
					String port = messageTokens.nextToken();
					String host = messageTokens.nextToken();
					String pw = messageTokens.nextToken();

					newUser.addElement(name);
					newUser.addElement(port);
					newUser.addElement(host);
					newUser.addElement(pw);
					userList.addElement(newUser);

				}
				listAdded();
				return;
			}

		}

	}

	public void initApplet() {

		printLine("inTango  : " + inTango);
		printLine("isMaster : " + isMaster);
		
		
		if (inTango) {
			host = localHostname;
			myName = agent.getUserName();
			masterName = agent.getMasterName();
			readVNCauthor();
			// read the local VNC server settings
			readVNCconfig();

			if (!isMaster) {
				String tmpMessage = messageInitial + messageSpace + myName + messageSpace + port
									+ messageSpace + host + messageSpace + pw + messageSpace + messageEnd;	
				sendMessage(tmpMessage);
			} else {
				Vector newUser = new Vector();
				newUser.addElement(myName);
				newUser.addElement(port + " ");
				newUser.addElement(host);
				newUser.addElement(pw);
				userList.addElement(newUser);
			}
			
		} else {
			isMaster = true;
		}

	}

	public void newViewThread() {
		printLine("ready for vncviewer");

		newThread = new VNCviewerThread(this, options, userName, port,host, pw);
		rfbThread = new Thread[] {newThread};

	}

	public void closeApplet() {
		printLine("closeApplet");
		try {
			JSObject jsWin = JSObject.getWindow(this);
			JSObject topWin = (JSObject) jsWin.getMember("top");
			Object [] args = null;
			topWin.call("close", args);
		} catch (Exception e) {
			printLine("close error");
		}
	}
	
	public void destroy() {
		printLine ("inside destroy()");
		if (fromScript) {
			agent.removeTControlListener(this);
			agent.removeTDataListener(this);
			printLine ("data and control removed");
			
		} else {
			if (agent != null) 	agent.exit();
			super.destroy();
			removeAll();
			for(int i=0;i<rfbThreadVector.size();i++) {
				if (rfbThreadVector.elementAt(i) != null) {
				}
			}
			if (rfb != null) {
				rfb.close();
				rfb = null;
			}
			invokeWinVNC(false);
		}
	}
		
	//
	// Methods to read parameters using either getParameter() (applet) or
	// command-line arguments (application).
	//

	public String readParameter(String name, boolean required) {
		if (inAnApplet) {
			String s = getParameter(name);
			if ((s == null) && required) {
				fatalError(name + " parameter not specified");
			}
			return s;
		}

		for (int i = 0; i < mainArgs.length; i += 2) {
			if (mainArgs[i].equalsIgnoreCase(name)) {
				try {
					return mainArgs[i + 1];
				} catch (Exception e) {
					if (required) {
						fatalError(name + " parameter not specified");
					}
					return null;
				}
			}
		}
		if (required) {
			fatalError(name + " parameter not specified");
		}
		return null;
	}


	void readVNCauthor() {
        host = localHostname;
		myRole = agent.getUserRole(myName);
		printLine ("My Role : " + myRole);
		
		try {
			if (Const.inNetscape())
				PrivilegeManager.enablePrivilege("UniversalConnect");
			if (Const.inMSIE())
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
		} catch (Exception e) {
			System.out.println("\tFailed! Unknown exception while enabling privilege.");
		}

		String fileURL = null;
		String lastToken = null;

		try {
			fileURL = this.getDocumentBase().toString();
			printLine("DocumentBase : " + fileURL);

			StringTokenizer tmpItem = null;

			tmpItem = new StringTokenizer(fileURL,"/");

			while (true) {
				lastToken = tmpItem.nextToken();
			}

		} catch (NoSuchElementException e) {
			printLine("end of token");
	
			URL url = null;
			BufferedReader in = null;
			String authorFile = null;
			boolean securedServer = false;
			
			if (myRole == null){
				printLine("Check Role null");
				authorFile = "/AuthorizedPeople"; 
				securedServer = false;		
			} else {
				authorFile = "/AuthorizedRole";
				securedServer = true;
			}

			try {

				fileURL = fileURL.substring(0, fileURL.lastIndexOf(lastToken) -1);
				fileURL = fileURL + authorFile;
				printLine("new url : " + fileURL);
			
				url = new URL(fileURL);
                in = new BufferedReader(new InputStreamReader(url.openStream()));
			
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					printLine("line : " + inputLine);
					// process the data here.
					StringTokenizer tmpItem = null;
					tmpItem = new StringTokenizer(inputLine);
					if (!tmpItem.hasMoreTokens()) continue;
					String head = tmpItem.nextToken();
					
					printLine ("head : " + head);
					authorPeople.addElement(head);

				}
				in.close();

			} catch (Exception e1) {
				printLine("error");
			}
			
			printLine ("authorized People : " + authorPeople);
			
			if (securedServer) {
				if (authorPeople.contains(myRole)) {
					authorized = true;
				} else {
					authorized = false;
				}
				
			} else {
				if (authorPeople.contains(myName)) {
					authorized = true;
				} else {
					authorized = false;
				}
			}

			return;

		}
	}

	void invokeWinVNC(boolean action) {

		try {
			if (Const.inNetscape())
				PrivilegeManager.enablePrivilege("UniversalExecAccess");
			if (Const.inMSIE())
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
		} catch (Exception e) {
			System.out.println("\tFailed! Unknown exception while enabling privilege.");
		}

		Vector cmd = new Vector();
		cmd.addElement(tangoVNCdir);
		cmd.addElement("-LookOverYourShoulder");
		if (action) {
			cmd.addElement("-port");
			cmd.addElement(String.valueOf(port));
			cmd.addElement("-password");
			cmd.addElement(pw);
			if ("fullcontrol".equals(vncControl)) {
				cmd.addElement("-fullcontrol");
			} else if ("monitor".equals(vncControl)){
				cmd.addElement("-monitor");
			}
			if ("fullscreen".equals(vncPolling)){
				cmd.addElement("-fullscreen");
			} else if ("foreground".equals(vncPolling)) {
				cmd.addElement("-foreground");
			} else if ("cursor".equals(vncPolling)){
				cmd.addElement("-cursor");
			}
		} else {
			cmd.addElement("-kill");	
		}
		String[] cmdarray = new String[cmd.size()];
		cmd.copyInto(cmdarray);
		String cmdLine = cmdarray[0];
		for (int i = 1; i < cmdarray.length; i++) {
			cmdLine += " " + cmdarray[i];
		}
		printLine("command : " + cmdLine);
		try {
			Runtime.getRuntime().exec(cmdarray);
		} catch (Exception e){
			printLine("not working");
		}
	}

	void setEncodings () {

		try {
			if (rfb != null && rfb.inNormalProtocol) {
				rfb.writeSetEncodings(options.encodings, options.nEncodings);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setCutText (String text) {
		try {
			if (rfb != null && rfb.inNormalProtocol) {
			rfb.writeClientCutText(text);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fatalError(String message) {
		Label l;
		
		printLine(message);
		
		StringTokenizer tmpToken = new StringTokenizer(message);
		String tmpHead = tmpToken.nextToken();
		
		String errorStr = message.substring(tmpHead.length() +1);

		if (inAnApplet) {
			removeAll();
			l = new Label(errorStr,Label.CENTER);
			l.setFont(new Font("Helvetica",Font.BOLD,18));
			setLayout(new FlowLayout(FlowLayout.LEFT,30,30));
			add(l);
			validate();
			Thread.currentThread().stop();
		} else {
			System.exit(1);
		}
		destroy();
	}
	
	public void initThis() {

		gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		ready2connect = false;
		
		if (authorized) {
			title1 = new Label ("Look Over Your Shoulder",Label.CENTER);
			title1.setFont(new Font("Helvetica",Font.BOLD,18));
			tangoList = new List();
			tangoList.setFont(new Font("Dialog", Font.PLAIN, 14));
			tangoList.addItemListener(new ItemListener() {
									public void itemStateChanged(ItemEvent e) {
										int selectedItem = tangoList.getSelectedIndex();
										printLine("list : " + selectedItem);
										ready2connect = false;
										userName = tangoList.getSelectedItem();
										if (myName.equals(userName)) {
											retry.setText("Can Not Connect to Yourself");
											return;
										} else {
											retry.setText("");	
											ready2connect = true;
										}

										port = Integer.parseInt((String)  ((Vector) userList.elementAt(selectedItem)).elementAt(1));
										host = (String)  ((Vector) userList.elementAt(selectedItem)).elementAt(2);
										pw = (String)  ((Vector) userList.elementAt(selectedItem)).elementAt(3);
									}
								} ); 

			connect = new Button("Connect");
			connect.setFont(new Font("Courier",Font.BOLD, 14));
			connect.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									if (ready2connect) {
										newViewThread();
									}
								}
							} ); 
		
			retry = new Label ("                                   ",Label.CENTER);
			retry.setFont(new Font("Courier",Font.BOLD,14));
			

			setLayout(gridbag);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 0;
			gridbag.setConstraints(title1, gbc);
			add(title1);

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

		} else {
			printLine ("not authorized");
			if (isMaster) {
				title1 = new Label ("Look Over Your Shoulder",Label.CENTER);
				title2 = new Label ("You are not Authorized",Label.CENTER);
			} else {
				title1 = new Label ("Look Over Your Shoulder",Label.CENTER);
				title2 = new Label ("Caution! Your Screen is being Shared",Label.CENTER);
			}

			title1.setFont(new Font("Helvetica",Font.BOLD,18));
			title2.setFont(new Font("Helvetica",Font.BOLD,18));
			
			setLayout(gridbag);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 0;
			gridbag.setConstraints(title1, gbc);
			add(title1);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 0;
			gridbag.setConstraints(title2, gbc);
			add(title2);
		}		
		validate();		

		if (!authorized && isMaster) {
			if (agent != null) 	agent.exit();
			super.destroy();
			return;
		} 
		
		invokeWinVNC(true);	
		
		options = new optionsFrame(this);
		clipboard = new clipboardFrame(this);
		authenticator = new authenticationPanel(this);
		ws = new warningSign(!authorized, isMaster);
	}

	public void commJavaScript () {
		try {
			JSObject jsWin = JSObject.getWindow(this);
			Object [] args = new Object [1];
			args[0] = this;
			// let the other side know that the applet is fully loaded
			jsWin.call("appletReadyJS", args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private byte[] stringToBytes(String str) {
		int length = str.length();
		byte[] bytes = new byte[length];
		str.getBytes(0, length, bytes, 0);
		return bytes;
	}

	void doProtocolInitialisation() throws IOException {

		rfb.writeClientInit();
		rfb.readServerInit();

		desktopName = rfb.desktopName;
		framebufferWidth = rfb.framebufferWidth;
		framebufferHeight = rfb.framebufferHeight;

		printLine("Desktop name is " + desktopName);
		printLine("Desktop size is " + framebufferWidth + " * " + framebufferHeight); 

	    setEncodings();
	}
	
	
	public synchronized boolean action(Event evt, Object arg) {
		if (evt.target == optionsButton) {
			if (options.isVisible()) {
				options.hide();
			} else {
				options.show();
			}
		} else if (evt.target == disconnectButton) {
			printLine("disconnect");
			options.dispose();
			clipboard.dispose();
			if (inAnApplet) {
				removeAll();
				rfb.close();
				rfb = null;
				Label l = new Label("Disconnected");
				setLayout(new FlowLayout(FlowLayout.LEFT,30,30));
				add(l);
				validate();
				rfbThread[threadIndex].stop();
			} else {
				System.exit(1);
			}
		} else if (evt.target == clipboardButton) {
			if (clipboard.isVisible()) {
				clipboard.hide();
			} else {
				clipboard.show();
			}
		} else if (evt.target == ctrlAltDelButton) {

			try {
				Event ctrlAltDelEvent = new Event(null, 0, null);
				ctrlAltDelEvent.key = Event.DELETE;
				ctrlAltDelEvent.modifiers = ( Event.ALT_MASK | Event.CTRL_MASK);
				ctrlAltDelEvent.id = Event.KEY_PRESS;

				rfb.writeKeyEvent(ctrlAltDelEvent);

				ctrlAltDelEvent.id = Event.KEY_RELEASE;
				rfb.writeKeyEvent(ctrlAltDelEvent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

   	//----------------------------------------------------------------------
   	// Display Message 
   	//----------------------------------------------------------------------
	
	public void printLine(String printData) {
		if (debugApplet) System.out.println("<LOYS> " + printData);
	}
	
	public void participantJoined(String participantName) { }

	public void init() {
		
		initTango();
		if (inTango) readParameters();
		else fileName = "tangoFile";
		
		// save host name

		try {
			if (Const.inMSIE())
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			localHostname = InetAddress.getLocalHost ().getHostAddress ();
		} catch (UnknownHostException e) { 
		}
		printLine("hostname : "+ localHostname);

		threadIndex = 0;

		initApplet();
		initThis();
	}
	
 	public void participantLeft(String participantName) {
		if (!authorized) return;	

		printLine("before remove : " + userList);

		tangoList.remove(participantName);
		for (int i=0 ; i< userList.size(); i++) {
			if (((Vector) userList.elementAt(i)).contains(participantName))
				userList.removeElementAt(i);
		}

		printLine("after remove : " + userList);
	}
}

package webwisdom.tango;

/** Stand-in for the session's application loader: user and role come as name/value pairs of the arguments. */
public class TLAgentApplication extends TLAgentApplet {
	public TLAgentApplication(String[] args) {
		super(value(args, "user"), value(args, "role"));
	}

	static String value(String[] args, String name) {
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equalsIgnoreCase(name)) return args[i + 1];
		}
		return null;
	}
}

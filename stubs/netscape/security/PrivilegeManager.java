package netscape.security;

/** Stand-in for the first browser's security call; nothing enforces it here. */
public class PrivilegeManager {
	public static void enablePrivilege(String privilege) {
	}
}

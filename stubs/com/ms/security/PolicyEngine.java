package com.ms.security;

/** Stand-in for the second browser's security call; nothing enforces it here. */
public class PolicyEngine {
	public static void assertPermission(PermissionID permission) {
	}
}

package com.ms.security;

/** Stand-in for the second browser's permission names. */
public class PermissionID {
	public static final PermissionID SYSTEM = new PermissionID();
}

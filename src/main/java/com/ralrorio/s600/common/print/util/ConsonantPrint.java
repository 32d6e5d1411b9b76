/*
 * Holds two static values shared by callers: a 47-byte array and a wait value of 3500.
 */
package com.ralrorio.s600.common.print.util;

public class ConsonantPrint {
	public static final byte[] tdatas2 = new byte[47];
	
	public static final int printWaitTime = 3500;
}

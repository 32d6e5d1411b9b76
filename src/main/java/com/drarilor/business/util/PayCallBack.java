/*
 * Receives a payment outcome; error holds failure details set before handler runs.
 */
package com.drarilor.business.util;

public abstract class PayCallBack {
	public String error;

	public abstract void handler(boolean isSuccess);
	
}

/*
 * Writes the message to the Android log at info level under the tag System.
 */
package com.solvirio.salesman.utils;

import android.util.Log;

public class LogUtils {

	public static void setLog(String s) {

		Log.i("System", s);
	}
}

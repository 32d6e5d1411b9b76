/*
 * Filters Android log calls through a fixed level. A call logs only when LOG_LEVEL exceeds its
 * threshold; with 6, every level passes.
 */
package com.obrotra.common.utils;

import android.util.Log;

public class Logger {
	private static final int VERBOSE = 5;
	private static final int DEBUG = 4;
	private static final int INFO = 3;
	private static final int WARN = 2;
	private static final int ERROR = -1;
	/**
	 * Lowering this to 4 silences v and d (needing more than 5 and 4) but keeps i, w and e.
	 */
	private static int LOG_LEVEL = 6;

	public static void v(String Tag, String Msg) {
		if (LOG_LEVEL > VERBOSE) {
			Log.v(Tag, Msg);
		}
	}

	public static void d(String Tag, String Msg) {
		if (LOG_LEVEL > DEBUG) {
			Log.d(Tag, Msg);
		}
	}

	public static void i(String Tag, String Msg) {
		if (LOG_LEVEL > INFO) {
			Log.i(Tag, Msg);
		}
	}

	public static void w(String Tag, String Msg) {
		if (LOG_LEVEL > WARN) {
			Log.w(Tag, Msg);
		}
	}

	public static void e(String Tag, String Msg) {
		if (LOG_LEVEL > ERROR) {
			Log.e(Tag, Msg);
		}
	}

}

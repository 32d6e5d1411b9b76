/*
 * Shows a toast for an error message, swapping fixed network-failure and timeout texts for
 * messages containing "refused" or "Timeout". The checks are case-sensitive, and "refused" wins
 * when both appear; the failure toast is short and the others are long.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.widget.Toast;

public class ErrorHandler {
	
	public static void handlerMsg(Context errorContext, String msg) {
		if (msg.contains("refused")) {
			Toast.makeText(errorContext, "网络连接失败..", Toast.LENGTH_SHORT).show();
		} else if (msg.contains("Timeout")) {
			Toast.makeText(errorContext, "连接超时..", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(errorContext, msg, Toast.LENGTH_LONG).show();
		}
	}
	

}

/*
 * Copies the three known keys out of the payment result map into fields and ignores any other key;
 * a null map or a missing key leaves the field null.
 */
package com.drarilor.business.util;

import android.text.TextUtils;

import java.util.Map;

/** The result map Alipay's payV2 returns: resultStatus ("9000" paid), result (the signed answer) and memo. */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			// TextUtils.equals compares by content, so only an exact key match fills a field.
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

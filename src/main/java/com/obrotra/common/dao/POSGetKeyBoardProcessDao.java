/*
 * Fetches the random key array from the native reader and returns it, together with the return
 * code, as one formatted string. The native call fills a fixed buffer, and PosUtils.getLLVValues
 * turns it into the keyBoard string. processResult then packs the code and that string through
 * ReturnDataProcessUtils.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.contact.ZngContacts;
import com.obrotra.common.contact.ZngInteger;
import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.common.utils.ReturnDataProcessUtils;
import com.obrotra.utils.SmartCardJni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POSGetKeyBoardProcessDao {

	private Context mContext;

	private SmartCardJni mSmartCardJni;

	private String keyBoard = "";

	private String returnInfo;

	private Map<String, String> valuesMap = new HashMap<String, String>();

	private List<String> keyList = new ArrayList<String>();

	public POSGetKeyBoardProcessDao(Context context) {
		mContext = context;
		mSmartCardJni = InitSmartCard.getInstance();
	}

	/**
	 * The 128-byte buffer is parsed even when ret is nonzero, so every call returns both fields.
	 */
	public String mGetKeyboard() {
		int len = ZngInteger.CARDDATE;
		byte[] keyValus = new byte[len];
		
		int ret = mSmartCardJni.IGetRandomKeyArray(keyValus);

		keyBoard = PosUtils.getLLVValues(keyValus);

		returnInfo = processResult(ret);

		return returnInfo;
	}

	private String processResult(int ret) {
		// Only keyList is cleared; valuesMap keeps its two keys, and each call overwrites them.
		keyList.clear();

		valuesMap.put(ZngContacts.RETURN_CODE, ret + "");

		valuesMap.put(ZngContacts.KEY_BOARD, keyBoard);

		keyList.add(ZngContacts.RETURN_CODE);

		keyList.add(ZngContacts.KEY_BOARD);

		return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
	}

}

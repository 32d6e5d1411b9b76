/*
 * Computes a MAC over a string through the native reader and returns the return code and the MAC
 * block as one formatted string. mCalcMac parses the buffer into mBlock, and processResult reads
 * that field afterwards.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.contact.ZngContacts;
import com.obrotra.common.contact.ZngInteger;
import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.utils.Logger;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.common.utils.ReturnDataProcessUtils;
import com.obrotra.utils.SmartCardJni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosCalcMacProcessDao {
	private Context mContext;

	private SmartCardJni mSmartCardJni;

	private String returnInfo = "";

	private String mBlock = "";

	private Map<String, String> valuesMap = new HashMap<String, String>();

	private List<String> keyList = new ArrayList<String>();

	public PosCalcMacProcessDao(Context context) {
		mContext = context;
		mSmartCardJni = InitSmartCard.getInstance();
	}

	public String mCalcMac(String calcData) {
		
		int ret = -1;
		
		// PANLENS × 4 = 512 bytes. The native call receives this array but no output length.
		int len = ZngInteger.PANLENS * 4;
		
		byte[] macBlock = new byte[len];

		Logger.d("lss", " calcData =  " + calcData);
		
		ret = mSmartCardJni.IMakeMac(calcData.getBytes(), calcData.length(), macBlock);

		mBlock = PosUtils.getLLVValues(macBlock);
		
		returnInfo = processResult(ret);

		return returnInfo;
	}

	private String processResult(int ret) {
	
		// The MAC is parsed and returned whatever ret is, so callers must check the return code
		// before using the MAC.
		keyList.clear();
		
		valuesMap.put(ZngContacts.RETURN_CODE, ret + "");
		
		valuesMap.put(ZngContacts.MAC, mBlock);
		
		keyList.add(ZngContacts.RETURN_CODE);
		
		keyList.add(ZngContacts.MAC);
		
		String jsonInfo = ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
		
		return jsonInfo;
	}
}

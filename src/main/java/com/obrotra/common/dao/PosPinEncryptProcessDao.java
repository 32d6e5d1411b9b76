/*
 * Encrypts a PIN string into a PIN block through the native reader and returns the return code and
 * the block as one formatted string. mPinEncrypt parses the output buffer into pinBlock before
 * processResult reads it.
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

public class PosPinEncryptProcessDao {
	
	private Context mContext;
	
	private SmartCardJni mSmartCardJni;
	
	private String returnInfo = "";
	
	private String pinBlock = "";
	
	private Map<String, String> valuesMap = new HashMap<String, String>();
	
	private List<String> keyList = new ArrayList<String>();
	
	public PosPinEncryptProcessDao(Context context) {
		
		mContext = context;
		mSmartCardJni = InitSmartCard.getInstance();
	}
	
	/**
	 * 密码加密为PIN块
	 */
	public String mPinEncrypt(String randomPin) {

		int ret = -1;
		
		// 128 × 4 = 512-byte output buffer; IPinEncrypt receives no output length.
		int len = ZngInteger.PANLENS * 4;
		
		byte[] pinBlockByte = new byte[len];
		
		ret = mSmartCardJni.IPinEncrypt(randomPin.getBytes(), randomPin.length(), pinBlockByte);
		
		pinBlock = PosUtils.getLLVValues(pinBlockByte);
		
		returnInfo = processResult(ret);
		
		return returnInfo;
	}

	/**
	 * The block and the code are packed whatever ret is. valuesMap is never cleared, but each call
	 * overwrites both of its keys.
	 */
	private String processResult(int ret) {
		
		valuesMap.put(ZngContacts.RETURN_CODE, ret + "");
		
		valuesMap.put(ZngContacts.PIN_ENC, pinBlock);
		
		keyList.clear();
		
		keyList.add(ZngContacts.RETURN_CODE);
		
		keyList.add(ZngContacts.PIN_ENC);
		
		String jsonInfo = ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
		
		return jsonInfo;
	}
	
}

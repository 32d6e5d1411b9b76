/*
 * Sends field 55 data to the native online process and reports the outcome through a listener
 * rather than a return value. Each call first clears the shared map and key list, then checks the
 * input length. It calls the native routine with a 1024-byte output buffer and builds one of three
 * results: a parameter error, a success with the returned field 55, or a failure with the native
 * code and whatever field 55 came back. Each call invokes exactly one of success or failed.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.contact.ZngContacts;
import com.obrotra.common.contact.ZngErrorContacts;
import com.obrotra.common.contact.ZngInteger;
import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.listener.OnlineProcessListener;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.common.utils.ReturnDataProcessUtils;
import com.obrotra.utils.SmartCardJni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POSOnlineProcessDao {

	private Context mContext;

	private String returnInfo = "";

	private SmartCardJni mSmartCardJni;

	private String backOutfield55 = "";
	private Map<String, String> valuesMap = new HashMap<String, String>();
	private List<String> keyList = new ArrayList<String>();

	public POSOnlineProcessDao(Context context) {
		mContext = context;
		mSmartCardJni = InitSmartCard.getInstance();
	}

	public void mOnlineProcess(String infield55, OnlineProcessListener listenter) {
		valuesMap.clear();
		keyList.clear();
		// The check counts characters, not bytes, against FIELD55LENS (512). A 513-character
		// string yields ERROR_PARAMETER ("2") with an empty field 55 and makes no native call. A
		// null string throws here.
		if (infield55.length() > ZngInteger.FIELD55LENS) {
			returnInfo = parameterError();
			
			listenter.failed(returnInfo);
		}else {
			int outfield55Lens = 1024;
			byte[] byteOutfield55 = new byte[outfield55Lens];
			
			int ret = mSmartCardJni.IOnlineProcess(infield55.getBytes(), infield55.length(), byteOutfield55, outfield55Lens);
			
			backOutfield55 = PosUtils.getLLVValues(byteOutfield55);

			// Only zero counts as success. The success result then holds just the field 55 key,
			// because the map was cleared at the start of the call.
			if (ret == 0) {
				returnInfo = processSuccess();
				
				listenter.success(returnInfo);
			}else {
				returnInfo = processFailed(ret);
				
				listenter.failed(returnInfo);
			}
			
		}

	}

	private String parameterError() {
		valuesMap.put(ZngContacts.ERROR_CODE, ZngErrorContacts.ERROR_PARAMETER);
		
		valuesMap.put(ZngContacts.FILED_55, "");
		
		keyList.add(ZngContacts.ERROR_CODE);
		
		keyList.add(ZngContacts.FILED_55);
		
		return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
	}

	private String processSuccess() {
		valuesMap.put(ZngContacts.FILED_55, backOutfield55);
		
		keyList.add(ZngContacts.FILED_55);
		
		return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
	}
	
	private String processFailed(int errorCode) {
		valuesMap.put(ZngContacts.FILED_55, backOutfield55);
		
		valuesMap.put(ZngContacts.ERROR_CODE, errorCode + "");
		
		keyList.add(ZngContacts.FILED_55);
		
		keyList.add(ZngContacts.ERROR_CODE);
		
		return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
	}

}

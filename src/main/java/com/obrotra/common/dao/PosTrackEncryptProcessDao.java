/*
 * Builds a JSON result string for a track-2 encryption request. The entry method sets a return
 * code and the encrypted track value, then processResult packs both into the instance's map and
 * key list and hands them to ReturnDataProcessUtils. The map and list are fields reused across
 * calls on the same instance.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.utils.ReturnDataProcessUtils;
import com.obrotra.utils.SmartCardJni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosTrackEncryptProcessDao {

	private Context mContext = null;
	private SmartCardJni mSmartCardJni;
	private String returnInfo = "";
	private String trackEncryptBlack = "";
	private Map<String, String> valuesMap = new HashMap<String, String>();
	private List<String> keyList = new ArrayList<String>();

	public PosTrackEncryptProcessDao(Context context) {
		mContext = context;
		mSmartCardJni = InitSmartCard.getInstance();
	}

	/**
	 * 磁道加密
	 * 
	 * @param track2 磁道二数据
	 * @return JSON 格式的处理结果
	 */
	public String mTrackEncrypt(String track2) {
		// The reported code is -1, and track2Enc is null; the track2 argument is not read.
		int ret = -1;
		trackEncryptBlack = null;
		returnInfo = processResult(ret);
		return returnInfo;
	}

	/**
	 * 处理返回结果
	 * 
	 * @param ret
	 * @return
	 */
	private String processResult(int ret) {
		valuesMap.put("returnCode", ret + "");
		valuesMap.put("track2Enc", trackEncryptBlack);
		// The list is cleared before refilling so repeated calls do not pile up duplicate keys;
		// the map entries are simply overwritten.
		keyList.clear();
		keyList.add("returnCode");
		keyList.add("track2Enc");
		return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
	}
}

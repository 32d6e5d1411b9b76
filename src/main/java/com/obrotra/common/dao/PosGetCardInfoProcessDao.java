/*
 * Reads card data for a given card type and reports it through a listener. mGetCardInfo parses the
 * type, sends 1 and 3 to the IC path and sends 2 to the magnetic stripe path. Each path fills
 * fixed buffers through a native call and parses them with PosUtils.getLLVValues into fields. A
 * builder then packs those fields through ReturnDataProcessUtils. The fields, map and key list are
 * shared across calls, and each builder clears the map and list before filling them.
 */
package com.obrotra.common.dao;

import android.content.Context;
import android.text.TextUtils;

import com.obrotra.common.contact.ZngContacts;
import com.obrotra.common.contact.ZngInteger;
import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.listener.GetCardInfoListener;
import com.obrotra.common.utils.Logger;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.common.utils.ReturnDataProcessUtils;
import com.obrotra.utils.SmartCardJni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosGetCardInfoProcessDao {
	
	private Context mContext;
	
	private SmartCardJni mSmartCardJni;
	
	private String returnInfo = "";
	
	/**
	 * Set by mGetCardInfo and read later by the native IC call and the result builders, so it must
	 * be set before they run.
	 */
	private int cardTypeValues;
	
	private String panValues = "";
	
	private String track2Values = "";
	
	private String field55Values = "";
	
	private String cardSnValues = "";
	
	private String cardDateValues = "";
	
	private String macPanInfo = "";
	
	private String macFirstInfo = "";
	
	private String macSecondInfo = "";
	
	private String macThirdInfo = "";
	
	private Map<String, String> valuesMap = new HashMap<String, String>();
	
	private List<String> keyList = new ArrayList<String>();
	
	public PosGetCardInfoProcessDao(Context context) {
		mContext = context;
		mSmartCardJni = InitSmartCard.getInstance();
	}
	
	/**
	 * 获取卡片信息  
	 */
	public void mGetCardInfo(String cardType, String merchandise, GetCardInfoListener listenter) {
		
		// Throws NumberFormatException for null or non-numeric input.
		cardTypeValues = Integer.parseInt(cardType);
	
		switch (cardTypeValues) {
		case 1: 
			getIcCardInfo(merchandise, listenter); //调用读取IC卡信息 
			break;
			
		case 2: 
			getMacCardInfo(listenter); //调用读取磁条卡信息
			break;
			
		case 3:
			getIcCardInfo(merchandise, listenter); //调用读取IC卡信息
			break;
			
		// Any other type, such as "4", returns without calling the listener at all.
		default:
			break;
		}
	
	}
	
	/**
	 *  IC 卡读取
	 */
	private void getIcCardInfo(String merchandise, GetCardInfoListener listenter) {
		int ret = -1;
		
		int panLens = ZngInteger.PANLENS;
		byte[] panByte = new byte[panLens];//号码
		
		int track2Lens = ZngInteger.TRACKS2LENS;
		byte[] track2Byte = new byte[track2Lens]; //二磁
		
		int field55Lens = ZngInteger.FIELD55LENS;
		byte[]  field55Byte = new byte[field55Lens ]; //55域
		
		int cardSnLens = ZngInteger.CARDSN;
		byte[] cardSnByte = new byte[cardSnLens]; //IC卡序列号
		
		int cardDateLens = ZngInteger.CARDDATE;
		byte[] cardDateByte = new byte[cardDateLens]; //IC卡有效期
		
		Logger.d("lss", "  调用接口传入money = "+ merchandise);
		
		// Buffer sizes passed are PAN 128, track 2 128, field 55 512, CSN 512 and expiry 128
		// bytes. The merchandise length passed is its character count.
		ret = mSmartCardJni.IGetICCardInfo(cardTypeValues, merchandise.getBytes(), merchandise.length(), panByte, panLens, track2Byte, 
				track2Lens, field55Byte, field55Lens, cardSnByte, cardSnLens, cardDateByte, cardDateLens);
		
		if (ret == 0) {   //获取IC卡信息成功
			
			panValues = PosUtils.getLLVValues(panByte);
			
			track2Values = PosUtils.getLLVValues(track2Byte);
			
			field55Values = PosUtils.getLLVValues(field55Byte);
			
			cardSnValues = PosUtils.getLLVValues(cardSnByte);
			
			cardDateValues = PosUtils.getLLVValues(cardDateByte);
			
			returnInfo = getIcProSuccess(ret);
			
			listenter.getCradInfoSuccess(returnInfo);
		}else {  //获取IC卡信息失败
			
			// Failure passes only ret as a decimal string and updates no fields.
			listenter.getCradInfoFailed(ret + "");
		}
		
	}
	
	/**
	 * Builds nine keys in a fixed order; track 1 and track 3 are always empty for IC cards.
	 */
	private String getIcProSuccess(int ret) {
		valuesMap.clear();
		keyList.clear();
		
		valuesMap.put(ZngContacts.RESULT_CODE, ret + "");
		
		valuesMap.put(ZngContacts.CARD_TYPE, cardTypeValues + "");
		
		valuesMap.put(ZngContacts.PRIMARY_ACCOUNT_NUMBER, panValues);   //主账号 
		
		valuesMap.put(ZngContacts.TRACK1_DATA, "");
		
		valuesMap.put(ZngContacts.TRACK2_DATA, track2Values);
		
		valuesMap.put(ZngContacts.TRACK3_DATA, "");
		
		valuesMap.put(ZngContacts.CSN, cardSnValues);
		
		valuesMap.put(ZngContacts.DATE_OF_EXPIRED, cardDateValues);
		
		valuesMap.put(ZngContacts.FILED55, field55Values);
		
		keyList.add(ZngContacts.RESULT_CODE);
		
		keyList.add(ZngContacts.CARD_TYPE);
		
		keyList.add(ZngContacts.PRIMARY_ACCOUNT_NUMBER);
		
		keyList.add(ZngContacts.TRACK1_DATA);
		
		keyList.add(ZngContacts.TRACK2_DATA);
		
		keyList.add(ZngContacts.TRACK3_DATA);
		
		keyList.add(ZngContacts.CSN);
		
		keyList.add(ZngContacts.DATE_OF_EXPIRED);
		
		keyList.add(ZngContacts.FILED55);
		
		return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
	}
	
	/**
	 * 磁条卡读取
	 */
	private void getMacCardInfo(GetCardInfoListener listenter) {
		int ret = -1;
		
		// All four magnetic stripe buffers are 512 bytes long.
		int len = ZngInteger.FIELD55LENS;
		byte[] panByte = new byte[len]; //号码
		
		byte[] firstByte = new byte[len]; //第一磁道
		
		byte[] secondByte = new byte[len]; //第二磁道
		
		byte[] thirdByte = new byte[len]; //第三磁道
		
		// Calls IGetMCardInfoM, whereas the public getMacCardInfo() calls IGetMCardInfo.
		ret = mSmartCardJni.IGetMCardInfoM(panByte, len, firstByte, len, secondByte, len, thirdByte, len);
		
		if (ret == 0) { //获取磁条卡信息成功
			
			macPanInfo = PosUtils.getLLVValues(panByte);
			
			macFirstInfo = PosUtils.getLLVValues(firstByte);
			
			macSecondInfo = PosUtils.getLLVValues(secondByte);
			
			macThirdInfo = PosUtils.getLLVValues(thirdByte);
			
			returnInfo = getMacProSuccess(ret);
			
			listenter.getCradInfoSuccess(returnInfo);
			
		}else if (ret == 104) { //复合卡，只返回卡号
			// On 104 only the PAN is parsed. The track fields keep their earlier values, but
			// compositeCardInfo does not use them.
			macPanInfo = PosUtils.getLLVValues(panByte);
		
			returnInfo = compositeCardInfo();
			
			listenter.getCradInfoSuccess(returnInfo);

		}else { //获取磁条卡信息失败
			
			Logger.d("lss", "  获取磁条卡信息失败  ret = " + Integer.toHexString(ret));
			
			listenter.getCradInfoFailed(ret + "");
		}
	}
	
	/**
	 * 读取磁条卡信息，只返回结果码
	 * @return
	 */
	public int getMacCardInfo() {
		
		// Returns only the native code and discards the buffers; it changes no fields and calls no
		// listener.
		int ret = -1;
		int len = ZngInteger.FIELD55LENS;
		
		byte[] panByte = new byte[len]; //号码
		
		byte[] firstByte = new byte[len]; //第一磁道
		
		byte[] secondByte = new byte[len]; //第二磁道
		
		byte[] thirdByte = new byte[len]; //第三磁道
		
		ret = mSmartCardJni.IGetMCardInfo(panByte, len, firstByte, len, secondByte, len, thirdByte, len);
		
		return ret;
	}
	
	private String getMacProSuccess(int ret) {
		valuesMap.clear();
		keyList.clear();
	
		valuesMap.put(ZngContacts.RESULT_CODE, ret + "");
		
		Logger.d("lss", " macPanInfo = " + macPanInfo);
		
		// A PAN equal to this exact sixteen-character string sets type "4" and leaves the PAN out
		// of both the map and the key list. Any other PAN is included, and the type echoes
		// cardTypeValues, which is 2 on this path.
		if (!TextUtils.isEmpty(macPanInfo) && macPanInfo.equals("8888888888888888")) {
			valuesMap.put(ZngContacts.CARD_TYPE, "4");
		}else {
			valuesMap.put(ZngContacts.PRIMARY_ACCOUNT_NUMBER, macPanInfo);   //主账号 
			
			// Added before RESULT_CODE, so in this branch the PAN key comes first in the key list.
			keyList.add(ZngContacts.PRIMARY_ACCOUNT_NUMBER);
			
			valuesMap.put(ZngContacts.CARD_TYPE, cardTypeValues + "");
		}
		// Track 1 is always sent empty here, even though firstByte was parsed into macFirstInfo.
		valuesMap.put(ZngContacts.TRACK1_DATA, "");
		
		valuesMap.put(ZngContacts.TRACK2_DATA, macSecondInfo);
		
		valuesMap.put(ZngContacts.TRACK3_DATA, macThirdInfo);
		
		keyList.add(ZngContacts.RESULT_CODE);
		
		keyList.add(ZngContacts.CARD_TYPE);
		
		keyList.add(ZngContacts.TRACK1_DATA);
		
		keyList.add(ZngContacts.TRACK2_DATA);
		
		keyList.add(ZngContacts.TRACK3_DATA);
		
		return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
	}
	
	
	public String compositeCardInfo() {
		valuesMap.clear();
		keyList.clear();
		// Reports code "0" with type "5", although the native call returned 104.
		valuesMap.put(ZngContacts.RESULT_CODE, 0 + "");
		
		keyList.add(ZngContacts.RESULT_CODE);
		
		valuesMap.put(ZngContacts.PRIMARY_ACCOUNT_NUMBER, macPanInfo);
		
		keyList.add(ZngContacts.PRIMARY_ACCOUNT_NUMBER);
		
		valuesMap.put(ZngContacts.CARD_TYPE, "5");
		
		keyList.add(ZngContacts.CARD_TYPE);
		
		return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
	}
	
}

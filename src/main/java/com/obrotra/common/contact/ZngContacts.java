/*
 * String keys for the results the dao classes build. Each dao puts a value under one of these
 * names and adds the same name to its key list before passing both to ReturnDataProcessUtils, so
 * callers read fields under these names.
 */
package com.obrotra.common.contact;

public class ZngContacts {

	/**
	 * Key for the native return code in the keyboard, MAC, PIN and pass-through command results.
	 */
	public static final String RETURN_CODE = "returnCode";
	
	// 预消费使用
	public final static String SEND_COMMAND_RESULT = "SCommandResult";
	
	// 获取键盘使用
	public final static String KEY_BOARD = "Keyboard";
	
	/**
	 * Holds the error code in POSOnlineProcessDao's failure and parameter-error results.
	 */
	public final static String ERROR_CODE = "errCode";
	
	/*=======================================================
	 * 
	* @Description: 计算后返回mac值
	=======================================================*/
	public final static String MAC = "mac"; //macBlock
	

	/*=======================================================
	 * 
	* @Description: 密码加密后返回数据
	=======================================================*/
	public final static String PIN_ENC = "pinEnc"; //PinBlock
	
	/*=======================================================
	 * 
	* @Description: 55域加密后返回数据
	=======================================================*/
	public final static String FILED_55 = "filed55"; //ICFiled55Out
	
	public final static String TRACK2ENC = "track2Enc"; 
	
	public final static String RESULT_CODE = "ResultCode";
	
	//----------------获取卡片信息---------------
	public final static String CARD_TYPE = "CardType";
	
	public final static String PRIMARY_ACCOUNT_NUMBER = "PrimaryAccountNumber"; //PAN
	
	public final static String TRACK1_DATA = "Track1Data"; 
	
	public final static String TRACK2_DATA = "Track2Data"; 
	
	public final static String TRACK3_DATA = "Track3Data"; 
	
	/*=====================================
	 * 
	* @Description: IC卡序列号
	=====================================*/
	public final static String CSN = "CSN"; //ICCardSerial
	
	public final static String DATE_OF_EXPIRED = "DateOfExpired"; //ICCardDate
	
	/**
	 * Differs from FILED_55 only in case, so the card-info result ("Filed55") and the
	 * online-process result ("filed55") carry field 55 under different keys.
	 */
	public final static String FILED55 = "Filed55"; //ICFiled55Out
	
}

/*
 * Native key slot indices, buffer sizes in bytes, and the two reader power states.
 */
package com.obrotra.common.contact;

public class ZngInteger {

	/*---密钥索引的定义---*/
	public final static int KEY_MAIN = 0x01;  //主密钥索引

	public final static int KEY_PIN = 0x02;   //PIN密钥索引

	public final static int KEY_MAC = 0x03;   //MAC密钥索引

	public final static int KEY_TD = 0x04;    //TDK密钥索引

	public final static int KEY_MAIN_AIR = 0x05;    //主密钥索引
	
	/*---长度---*/
	public static final int CARDSN = 0x200;

	public static final int CARDDATE = 0x80;

	/**
	 * The MAC and PIN daos multiply this by 4 (128 × 4 = 512) to size their output buffers.
	 */
	public static final int PANLENS = 0x80;
	
	/**
	 * 德卡1860上电状态
	 */
	public static final int L1860_POWERON_STATUS = 0x01;
	
	/**
	 * 德卡1860断电状态
	 */
	public static final int L1860_POWEROFF_STATUS = 0x00;
	
	public static final int TRACKS2LENS = 0x80;

	public static final int FIELD55LENS = 0x200;
}

/*
 * Result and status codes. Codes "1" to "13" and "100" to "103" are strings, which matches the
 * string-valued result maps; the codes from 8193 to 8202 are ints. POSOnlineProcessDao returns
 * ERROR_PARAMETER when its field 55 input is too long. The card status loop compares its own int
 * literals rather than these strings.
 */
package com.obrotra.common.contact;

public class ZngErrorContacts {

	/**
	 * Unlike the other codes, this field and TERMINAL_BUSY are instance fields, not static, so
	 * they can only be read through an object of this class.
	 */
	public final int ERROR_POS_UNSETTLEMENT = 8201;
	
	/**
	 * 读卡错误
	 */
	public static final String ERROR_READ_CARD = "1";

	/**
	 * 命令错误
	 */
	public static final String ERROR_PARAMETER = "2";
	
	/**
	 * 没有获取随机因子，回话句柄不存在，需要先调用ICardOnlineProcess随机因子
	 */
	public static final String ERROR_READ_CARD_ONLINEPROCESS = "3";
	
	/**
	 *  没有获取PIM密钥，不存在这一步
	 */
	public static final String ERROR_GET_KEYBOARD = "4";
	
	/**
	 *  指定的应用卡不存在
	 */
	public static final String ERROR_NOT_SIGN = "5";

	/**
	 *  密码加密出错,接口调用错误
	 */
	public static final String ERROR_PIN_ENCRYPT = "6";
	
	/**
	 *  磁道加密 失败
	 */
	public static final String ERROR_TRACK_ENCRYPT = "7";
	
	/**
	 *  数据计算MAC出错,接口调用错误
	 */
	public static final String ERROR_CALCULATE_MAC = "8";
	
	/**
	 *  主密钥不存在，不用判断
	 */
	public static final String ERROR_WRITE_MASTER_KEY = "9";
	
	/*
	 *主密钥没下载
	 */
	public static final String ERROR_NOT_WRITE_MASTER_KEY = "10";
	
	/*
	 *mac密钥没注入
	 */
	public static final String ERROR_WRITE_MAC_KEY = "11";
	
	/*
	 *pin密钥没注入
	 */
	public static final String ERROR_WRITE_PIN_KEY = "12";
	
	/*
	 *tdk密钥没注入
	 */
	public static final String ERROR_WRITE_TDK_KEY = "13";

	/** 已注册 */
	public static final int ALREADY_REGISTER = 8196;
	
	/** 未注册 */
	public static final int NOT_REGISTER = 8194;
	
	/** 已签约 */
	public static final int ALREADY_SIGN = 8197;

	/** 未签约 */
	public static final int NOT_SIGN = 8195;

	/*====================集合账户未结算========================*/
	/** 没结算 */
	public static final int ERROR_POS_SETTLEMENT = 8202;
	
	/** 磁条卡插入 */
	public static final String MCARD_INSERT = "100";
	
	/** IC卡或闪付卡插入 */
	public static final String IC_QUICK_PASS_INSERT = "101";
	
	/** 卡被移除 */
	public static final String CARD_ABSENT = "102";
	
	/** 卡检测出问题 */
	public static final String ERROR_CARD_CHECK = "103";
	
	/*================终端忙，操作交易=================*/
	public final int TERMINAL_BUSY = 8193;
	
}

package com.obrotra.utils;

/**
 * L1860电源控制
 * 
 */
@SuppressWarnings("JniMissingFunction")
public class ZNGL1860Power {

	static {
		// A missing ZNGPower-2.0 library is only printed. The power methods then throw
		// UnsatisfiedLinkError when called. The get methods return 0 for powered on, while the on
		// and off methods return 0 for success.
		try {
			System.loadLibrary("ZNGPower-2.0");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("WARNING: Could not load library ZNGPower-2.0!");
		}
	}

	/**
	 * 打印机电源打开
	 * 
	 * @return 0 : 成功 1： 失败
	 */
	public native int PrinterPowerOn();

	/**
	 * 获取打印机电源状态
	 * 
	 * @return 0 : 电源打开 1：电源关闭
	 */
	public native int PrinterGetPower();

	/**
	 * 打印机电源关闭
	 * 
	 * @return 0 : 成功 1： 失败
	 */
	public native int PrinterPowerOff();

	/**
	 * 智能卡电源打开
	 * 
	 * @return 0 : 成功 1： 失败
	 */
	public native int SmartcardPowerOn();

	/**
	 * 获取智能卡电源状态
	 * 
	 * @return 0 ：打开 1： 关闭
	 */
	public native int SmartcardGetPower();

	/**
	 * 智能卡电源关闭
	 * 
	 * @return 0 : 成功 1 ： 失败
	 */
	public native int SmartcardPowerOff();

}

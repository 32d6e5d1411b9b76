/*
 * Holds one shared SmartCardJni handle and the result of its last Init(1) call. getInstance only
 * creates the handle; smartCardJniInit must be called to initialise it.
 */
package com.obrotra.common.init;

import com.obrotra.utils.SmartCardJni;

public class InitSmartCard {
	private static SmartCardJni mSmartCardJni;
	/**
	 * Stays -1 until smartCardJniInit has run, then holds its result.
	 */
	private static int ret = -1;

	private InitSmartCard() {
	}

	/**
	 * 获取句柄实例
	 */
	public static SmartCardJni getInstance() {
		if (mSmartCardJni == null) {
			synchronized (SmartCardJni.class) {
				if (mSmartCardJni == null) {
					mSmartCardJni = new SmartCardJni();
				}
			}
		}
		return mSmartCardJni;
	}

	/**
	 * 获取初始化状态
	 * 
	 * @return
	 */
	public static int getInitStatus() {
		return ret;
	}

	/**
	 * 初始化接触式消费接口，具体与服务器交互
	 */
	public static int smartCardJniInit() {

		if (mSmartCardJni == null) {
			mSmartCardJni = getInstance();
		}

		ret = mSmartCardJni.Init(1);
		return ret;
	}

	/**
	 * 初始化值
	 */
	public static void clearInitValues() {
		// Drops the reference without calling Release, unlike clearInstance.
		if (mSmartCardJni != null) {
			mSmartCardJni = null;
		}
	}

	/**
	 * 释放
	 */
	public static void clearInstance() {
		if (mSmartCardJni != null) {
			// Native resources are released before the reference is dropped.
			mSmartCardJni.Release();
			mSmartCardJni = null;
		}
	}

}

/*
 * Lazily creates one shared ExtendFunction and starts its native initialisation on a background
 * thread. A failed initialisation drops the instance, so the next getInstance call builds a new
 * one and retries.
 */
package com.obrotra.common.init;

import com.obrotra.utils.ExtendFunction;

public class InitExtendFunction {
	private static ExtendFunction mExtendFunction;

	private InitExtendFunction() {

	}

	/**
	 * 获取句柄实例
	 */
	public static ExtendFunction getInstance() {
		if (mExtendFunction == null) {
			synchronized (ExtendFunction.class) {
				if (mExtendFunction == null) {
					mExtendFunction = new ExtendFunction();
					// This runs asynchronously, so the returned instance may not be initialised
					// yet.
					extendFunctionInit();
				}
			}
		}
		return mExtendFunction;
	}

	/**
	 * 释放
	 */
	public static void clearInstance() {
		if (mExtendFunction != null) {
			mExtendFunction = null;
		}
	}

	/**
	 * 初始化
	 */
	public static void extendFunctionInit() {
		new Thread() {
			@Override
			public void run() {
				int ret = mExtendFunction.native_ExtendFunctionInit();
				if(ret != 0) {
					// A nonzero result nulls the shared field; later getInstance calls then repeat
					// creation and init.
					clearInstance();
				}
				super.run();
			}
		}.start();

	}

}

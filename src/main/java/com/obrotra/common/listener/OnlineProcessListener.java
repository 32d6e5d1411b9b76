/*
 * Callback for the success or failure result of a networked operation.
 */
package com.obrotra.common.listener;

public interface OnlineProcessListener {

	/**
	 * 联网成功后反馈信息
	 * 
	 */
	public void success(String obj);

	/**
	 * 联网失败后反馈信息
	 */
	public void failed(String obj);
}

package com.obrotra.common.listener;

/**
 * 获取卡信息结果反馈
 * 
 * 
 */
public interface GetCardInfoListener {

	/**
	 * 获取卡信息成功后反馈信息
	 *
	 */
	public void getCradInfoSuccess(String obj);

	/**
	 * 获取卡信息失败后反馈信息
	 */
	public void getCradInfoFailed(String obj);
}

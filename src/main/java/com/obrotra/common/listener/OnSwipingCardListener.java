package com.obrotra.common.listener;

/**
 * 刷卡监听
 * 
 * 
 */
public interface OnSwipingCardListener {

	/**
	 * 刷卡完毕后将结果返回
	 *
	 * @param obj
	 */
	public void cardInsert(String obj);

	/**
	 * 取卡后执行操作
	 */
	public void cardAbsent();
}

package com.solvirio.salesman.utils;

/**
 * 输入框监听事件
 */
public interface OnInputListener {

	/**
	 * 点击键盘发送按钮执行
	 */
	void onSendMessage(String content);

	/**
	 * 切换输入法执行
	 * 
	 * @param isApp
	 *            是否切换到APP自带的键盘
	 */
	void onSwithInputState(boolean isApp);

	/**
	 * 当点击切换到表情或更多模式执行
	 */
	void onSwithPager();

	/**
	 * 点击返回按钮执行
	 */
	void onBackPressed();

	/**
	 * 点击外部区域取消时执行
	 */
	void onCanceledOnTouchOutside();

}

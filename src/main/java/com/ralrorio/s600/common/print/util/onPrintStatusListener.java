package com.ralrorio.s600.common.print.util;

/**
 * 打印状态监听器
 */
public interface onPrintStatusListener
{
	/**
	 * ReceiptPrintManager leaves both empty and reports through its Handler instead.
	 */
	public void printFail(String msg);
	
	public void printFinish();
    /**
     * 打印数据返回状态
     * @param whatBackCmd 打印命令
     * @param backStatus 返回数据
     */
	public void PrintStatusChange(int whatBackCmd, byte backStatus[]);
}

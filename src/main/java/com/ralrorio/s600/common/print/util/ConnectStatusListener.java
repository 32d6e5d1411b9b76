/*
 * Callbacks for connection events: connecting, connected with the device address, failed,
 * disconnected, and a finished print.
 */
package com.ralrorio.s600.common.print.util;

public interface ConnectStatusListener {
	/**
	 * 当连接成功时调用
	 */
	public void connected(String address);

	/**
	 * 当连接失败时调用
	 */
	public void connectfail();

	/**
	 * 当连接断开时调用
	 */
	public void disconnect();

	/**
	 * 正在连接时调用
	 */
	public void connecting();
	
	
	/**
	 * 打印成功
	 */
	public void printSuccess();
}

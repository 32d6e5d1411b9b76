package com.obrotra.common.utils;

import java.io.UnsupportedEncodingException;

public class PosUtils {

	/**
	 * 取得LLV字符串
	 * 
	 * @param data
	 *            LLV字节
	 * @return t 字符串
	 */
	public static String getLLVValues(byte[] data) {
		// data needs 2 length bytes plus that many payload bytes, or new String throws
		// IndexOutOfBoundsException. Example: {0x00, 0x03, 'a', 'b', 'c'} gives "abc".
		String returnValues = "";
		int dataLength = createByteSize(data[0], data[1]);
		Logger.d("lss", " dataLength = " + dataLength);
		try {
			returnValues = new String(data, 2, dataLength, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return returnValues;
	}

	/**
	 * 生成两字节拼成的unsigned short
	 * 
	 * @param FirstByte
	 *            对应unsigned short 高位
	 * @param SecondByte
	 *            对应unsigned short 低位
	 * @return unsigned short 字节范围 0 到 65535
	 */
	public static int createByteSize(int FirstByte, int SecondByte) {
		int a = FirstByte;
		int b = SecondByte;
		// Java bytes are signed, so adding 256 maps -128..-1 to 128..255. Example: (0x01, (byte)
		// 0xFF = -1) gives 1*256 + 255 = 511.
		if (a < 0) {
			a = 256 + a;
		}
		if (b < 0) {
			b = 256 + b;
		}
		return a * 256 + b;
	}
}

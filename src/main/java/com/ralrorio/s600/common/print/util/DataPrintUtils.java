/*
 * Turns dot-matrix image bytes into printer frames and sends them through a PrintThread. Every
 * frame is 5A 5A 5A BF, then a two-byte big-endian length equal to payload size plus one, then F2,
 * the payload, A5 and a checksum byte. The checksum is the wrapping sum of every byte from the
 * third through the A5. formatData and formatOneLineData build frames as arrays, while
 * sendWriteDatas builds them as Byte lists through getSendEachDates or getSendEachDates1 and
 * getLinePerPixeDates, then unboxes them with getBytes and writes them. Payloads longer than
 * WRITE_PIXEL bytes are cut into pieces.
 */
package com.ralrorio.s600.common.print.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据处理工具
 * 作用：将图片数据转换成打印机能识别的数据
 */
public class DataPrintUtils {

	private static final String TAG = "DataUtils";
	/**
	 * Largest payload placed in one frame; longer data is split into pieces of this size.
	 */
	private static final int  WRITE_PIXEL = 980;

	/**
	 * 将要打印的byte数据存放ArrayList, 避免数据过大  拆分发送
	 * @param datas
	 * @return
	 */
	private static ArrayList<byte[]> AllData = new ArrayList<byte[]>();
	/**
	 * Splits the data into 980-byte pieces and frames each one; e.g. 2000 bytes gives size 3 with
	 * pieces of 980, 980 and 40. The result is the shared AllData list, which is cleared at the
	 * start of every call, so a list returned earlier changes on the next call.
	 */
	public static ArrayList<byte[]> formatData(byte[] datas){
		AllData.clear();
		// Input shorter than 980 bytes becomes one frame; an empty array gives a 9-byte frame with
		// no payload, and exactly 980 bytes skips this branch but still yields one piece.
		if (datas.length < WRITE_PIXEL){
			byte[] newData = formatOneLineData(datas);
			AllData.add(newData);
			return AllData;
		}
		int size;
		if (datas.length % WRITE_PIXEL == 0){
			size = datas.length / WRITE_PIXEL;
		}else {
			size = datas.length / WRITE_PIXEL + 1;
		}
		for (int i = 0; i < size; i++) {
			byte[] temp;
			if (i == (size - 1)){
				temp = new byte[(datas.length - i*WRITE_PIXEL)];
			}else {
				temp = new byte[WRITE_PIXEL];
			}
			System.arraycopy(datas, i * WRITE_PIXEL, temp, 0, temp.length);
			byte[] newData = formatOneLineData(temp);
			AllData.add(newData);
		}
		return AllData;
	}

	/**
	 * 根据发送数据是否超过一次发送长度决定是否分段发送给打印机
	 * @param PrintBase
	 * @param data
	 * @param mAccount 本次发送的起始偏移量
	 * @param msged
	 * @return 下一次发送的偏移量，全部发送完返回-1
	 */
	public static  int sendWriteDatas(PrintThread PrintBase, byte[] data, int mAccount, int msged) {
		// Data under 980 bytes is sent whole in one frame, with type byte 0x55 placed before each
		// 48-byte block, and the transfer ends.
		if (data.length < WRITE_PIXEL){
			byte type = 0x55;
			List<Byte> mbuffer = getSendEachDates(data, type);
			// msged is stored by write in the PrintThread and handed to its listener with each
			// reply that follows.
			PrintBase.write(getBytes(mbuffer), msged);
			return -1;
		}else if (((data.length - mAccount) > WRITE_PIXEL)) {
			byte type = 0x55;
			byte[] temp = new byte[WRITE_PIXEL];
			System.arraycopy(data, mAccount, temp, 0, WRITE_PIXEL);
			List<Byte> mbuffer = getSendEachDates1(temp, type);
			PrintBase.write(getBytes(mbuffer), msged);
			mAccount += WRITE_PIXEL;
			return mAccount;
		} else {
			byte type = 0x55;
			byte[] temp = new byte[(data.length - mAccount)];
			System.arraycopy(data, mAccount, temp, 0, data.length - mAccount);
			List<Byte> mbuffer = getSendEachDates1(temp, type);
			PrintBase.write(getBytes(mbuffer), msged);
			return -1;
		}
	}

	/**
	 * bytearraylist 转 byte[];
	 *
	 * @param list
	 * @return byte数组
	 */
	public static byte[] getBytes(List<Byte> list) {
		Log.e(TAG, "list.size() = " + list.size());
		byte[] bytes = new byte[list.size()];
		for (int i = 0; i < list.size(); i++) {
			bytes[i] = list.get(i).byteValue();
		}
		return bytes;
	}

	/**
	 * 给单行数据加上9个字节：数据头、结束字节和校验字节
	 * @param lineData 单行点阵数据
	 * @return 返回处理后的点阵数据
	 */
	public static byte[] formatOneLineData(byte[] lineData){
		//得到数据内容的长度
		int dataLen = lineData.length;
		// Frame size is the payload plus 7 header bytes, A5 and the checksum; e.g. 40 bytes gives
		// 49.
		int lineDataLen = lineData.length + 9;

		//保存数据头和长度
		byte[] startData = new byte[9];
		// Length field is payload size plus one, kept to 16 bits; 40 gives 0x0029, stored high
		// byte first at indices 4 and 5.
		int destLineDataLen = (0x0000ffff & dataLen) + 1;

		//数据格式：	数据头start + 有效数据 + a5+sum
		//添加数据头
		startData[0] = (byte)0x5a;
		startData[1] = (byte)0x5a;
		startData[2] = (byte)0x5a;
		startData[3] = (byte)0xbf;
		startData[4] = (byte)(destLineDataLen >> 8);
		startData[5] = (byte)destLineDataLen;
		startData[6] = (byte)0xf2;

		// 用数组完整保存点阵数据
		byte[] newData = new byte[lineDataLen];
		System.arraycopy(startData, 0, newData, 0, 7);
		System.arraycopy(lineData, 0,newData,7,dataLen);
		newData[lineDataLen - 2] = (byte)0xa5;
		byte byteCheck = 0;
		// Sums indices 2 through the A5 byte, skipping the first two 5A bytes and the checksum
		// slot, with byte overflow wrapping.
		for (int i = 2; i < lineDataLen -1 ; i++) {
			byteCheck = (byte) (byteCheck +newData[i]);
		}
		newData[lineDataLen - 1] = byteCheck;

		return newData;
	}

	/**
	 * 得到要发送的整行数据,加上数据头
	 * @param mData 点阵数据
	 * @return 要发送的整行数据
	 */
	public static List<Byte> getSendEachDates1( byte[] mData){
		// 要发送的总数组
		List<Byte> allDates = new ArrayList<Byte>();
		// 每一行的像素数组
		List<Byte> blineDates = new ArrayList<Byte>();
		StringBuffer dataStringBuffer = new StringBuffer();

		for (int i = 0; i < mData.length; i++) {
			blineDates.add(mData[i]);
		}
		List<Byte> temp = getLinePerPixeDates(blineDates);
		allDates.addAll(temp);

		return allDates;
	}
	/**
	 * 得到要发送的数据，每48字节前插入类型字节
	 * @param mData 点阵数据
	 * @param mtype 类型
	 * @return 要发送的数据
	 */
	public static List<Byte> getSendEachDates(byte[] mData, byte mtype) {

		// 要发送的总数组
		List<Byte> allDates = new ArrayList<Byte>();
		// 每一行的像素数组
		List<Byte> blineDates = new ArrayList<Byte>();
		StringBuffer dataStringBuffer = new StringBuffer();
		int lineblock = 0;
		if (mData.length % 48 == 0) {
			lineblock = mData.length / 48;
		} else {
			lineblock = mData.length / 48 + 1;
		}
		for (int i = 0; i < mData.length; i++) {

			// Inserts mtype before each 48-byte block; e.g. 100 bytes get type bytes before
			// indices 0, 48 and 96, giving 103 bytes before framing.
			if (i % 48 == 0) {
				blineDates.add(mtype);
			}
			blineDates.add(mData[i]);
		}

		List<Byte> temp = getLinePerPixeDates(blineDates, mtype);
		allDates.addAll(temp);

		return allDates;
	}

	public static List<Byte> getSendEachDates1( byte[] mData, byte mtype) {
		// 要发送的总数组
		List<Byte> allDates = new ArrayList<Byte>();
		// 每一行的像素数组
		List<Byte> blineDates = new ArrayList<Byte>();
		StringBuffer dataStringBuffer = new StringBuffer();

		for (int i = 0; i < mData.length; i++) {
			blineDates.add(mData[i]);
		}
		List<Byte> temp = getLinePerPixeDates(blineDates, mtype);
		allDates.addAll(temp);

		return allDates;
	}

	/**
	 *
	 * @param mDates
	 * @return 加上数据头、结束字节和校验字节后的数据
	 */
	private static List<Byte> getLinePerPixeDates(List<Byte> mDates) {
		List<Byte> allLineDates = new ArrayList<Byte>();
		// 头部
		allLineDates.add((byte) 0x5A);
		allLineDates.add((byte) 0x5A);
		allLineDates.add((byte) 0x5A);
		allLineDates.add((byte) 0xBF);
		int lineDataLen = (mDates.size() & 0x0000FFFF) + 1;
		allLineDates.add((byte) (lineDataLen >> 8));
		allLineDates.add((byte) lineDataLen);
		allLineDates.add((byte) 0xF2);

		allLineDates.addAll(mDates);

		allLineDates.add((byte) 0xA5);
		// 校验码
		byte mCheck = getCheckByte(allLineDates);
		allLineDates.add(mCheck);
		return allLineDates;
	}

	/**
	 *
	 * @param mDates
	 * @param mtype 类型
	 * @return 加上数据头、结束字节和校验字节后的数据
	 */
	private static List<Byte> getLinePerPixeDates(List<Byte> mDates, byte mtype) {
		List<Byte> allLineDates = new ArrayList<Byte>();
		// 头部
		allLineDates.add((byte) 0x5A);
		allLineDates.add((byte) 0x5A);
		allLineDates.add((byte) 0x5A);
		allLineDates.add((byte) 0xBF);
		int lineDataLen = (mDates.size() & 0x0000FFFF) + 1;
		allLineDates.add((byte) (lineDataLen >> 8));
		allLineDates.add((byte) lineDataLen);
		allLineDates.add((byte) 0xF2);

		allLineDates.addAll(mDates);

		allLineDates.add((byte) 0xA5);
		// 校验码
		byte mCheck = getCheckByte(allLineDates);
		allLineDates.add(mCheck);
		return allLineDates;
	}

	/**
	 * 计算校验值
	 * @param dates
	 * @return 返回校验值
	 */
	private static byte getCheckByte(List<Byte> dates) {
		// Sums from index 2 to the current end of the list, so it must run before the checksum
		// itself is appended.
		byte bfCheck = 0;
		Log.i(TAG, "getCheckByte = " + (dates.size() - 2));
		for (int i = 2; i < dates.size() ; i++) {
			bfCheck = (byte) (bfCheck + dates.get(i));
		}
		return bfCheck;
	}
	
	/**
	 * Copies the command and appends the low 8 bits of the sum of bytes from index 2 onward; a
	 * command shorter than three bytes gets 0 appended.
	 */
	public static byte[] getCheckBytes(byte[] bytes){
		// 在末尾追加从第3个字节起累加的校验字节
		byte[] cmdBytes = new byte[bytes.length + 1];
		int bfCheck = 0;
		for (int i = 0; i < bytes.length; i++) {
			cmdBytes[i] = bytes[i];
			if (i >= 2){
				bfCheck = bfCheck + bytes[i];
			}
		}
		cmdBytes[cmdBytes.length - 1] = (byte) bfCheck;
		return cmdBytes;
	}
	
}

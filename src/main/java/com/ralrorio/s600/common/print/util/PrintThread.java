/*
 * Owns one Bluetooth socket: write sends frames to the printer while run reads replies,
 * reassembles frames and passes each one with a valid checksum to the status listener. The
 * constructor creates a ReceiptPrintManager, stores it in a static field used by print and
 * getBatteryInfos, and registers it as the listener. The msg tag set by the last write is shared
 * with the reading thread and passed along with each reply. The manager reports close and print
 * errors through mHandler, which turns them into broadcasts with action PRINT_BROAD.
 */
package com.ralrorio.s600.common.print.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 这个线程与打印机通信
 * 
 */

public class PrintThread extends Thread {
	private final BluetoothSocket mmSocket;
	public final InputStream mmInStream;
	private final OutputStream mmOutStream;
	/**
	 * volatile because write sets it on the caller's thread while run reads it on this thread.
	 */
	private volatile int msg = 0;
	/**
	 * 监听打印机状态
	 */
	public onPrintStatusListener mPrintStatusListener;
	public static final String STATE = "state";
    public static final String MESSAGE = "message";
	public String PRINT_BROAD = "com.ralrorio.s600.print";
	private Context context;
	/**
	 * Static, so each new PrintThread replaces the manager that the static print and
	 * getBatteryInfos calls reach.
	 */
	static ReceiptPrintManager mReceiptPrintManaer;
	
	public PrintThread(Context context, BluetoothSocket socket) {		
	    // mHandler is already set here, since field initializers run before the constructor body.
	    mReceiptPrintManaer = new ReceiptPrintManager(context, this, mHandler);
		setOnPrintStatusListener(mReceiptPrintManaer);
		this.context = context;
		mmSocket = socket;
		InputStream tmpIn = null;
		OutputStream tmpOut = null;

		// If getInputStream throws, both streams stay null; if only getOutputStream throws, only
		// the output stream stays null.
		try {
			tmpIn = socket.getInputStream();
			tmpOut = socket.getOutputStream();
		} catch (IOException e) {
		}

		mmInStream = tmpIn;
		mmOutStream = tmpOut;
	}

	@Override
	public void run() {
		// 数据头，第5个字节为长度高位，要求为0
		byte[] head = new byte[]{
				0x5A,0x5A,0x5A,(byte)0xBF,0x00
		};
		// Reads arrive up to 100 bytes at a time and pile up in temp until a whole reply is
		// present. The header match includes a zero high length byte, so only replies with a
		// length under 256 are accepted, and other data is dropped one byte at a time.
		byte[] buffer = new byte[100];
		byte[] temp = new byte[1024];
		int bytes;
		int tempLen = 0;
		// Keep listening to the InputStream while connected
		while (true) {
			try {
				if ((bytes = mmInStream.read(buffer)) > 0) {
					// If the new bytes would not fit, everything already buffered is discarded.
					if (tempLen + bytes > temp.length) {
						tempLen = 0;
					}
					System.arraycopy(buffer, 0, temp, tempLen, bytes);
					tempLen += bytes;
					//判断是否满足某一条指令的长度，如果大于数据头和数据长度之和则代表有两条以上指令
					while (tempLen >= 6){
						//取得数据头
						String mStart = new String(head, 0 ,head.length);
						//和需要的数据头进行比较
						if (mStart.equals(new String(temp, 0, head.length)))
						{
							// A reply is the 6 bytes through the length, len more bytes, then two
							// more ending in the checksum: len+8 in all. E.g. len 3 gives an
							// 11-byte frame whose checksum at index 10 covers indices 2 through 9.
							int len = ((temp[4] & 0xFF) << 8) | (temp[5] & 0xFF);
							//如果满足	（数据长度 + 数据头 + 2个校验字节 ）<= 缓存数组内存数据长度
							if (len + 6 + 2 > temp.length) {
								// A frame that could never fit the 1024-byte buffer clears it.
								tempLen = 0;
							} else if (tempLen >= len + 6 + 2){
								byte crc = 0;
								//得到指令的校验字节
								for (int k = 0; k < len +  5; k++) {
									crc = (byte) (crc + temp[k + 2]);
								}
								// A reply with a bad checksum is dropped without notice. Its
								// bytes are removed from the buffer either way.
								if (crc == temp[len + 7])
								{
									mPrintStatusListener.PrintStatusChange(msg, temp);
								}
								int used = len + 6 + 2;
								tempLen -= used;
								System.arraycopy(temp, used, temp, 0, tempLen);
							}else {
								// Frame not complete yet, so wait for more input.
								break;
							}
						} else {
							// A stray byte before the header is dropped.
							tempLen--;
							System.arraycopy(temp, 1, temp, 0, tempLen);
						}
					}
				} else {
					// read returns -1 at end of stream, which ends the thread.
					return;
				}
			} catch (IOException e) {
				break;
			}
		}
	}

	@SuppressLint("NewApi")
	public void write(byte[] buffer, int msg) {
		try {
			// The tag is stored before writing, even when the socket is not connected and nothing
			// is sent.
			this.msg = msg;
			if (mmSocket.isConnected()) {
				mmOutStream.write(buffer);
				mmOutStream.flush();
			}
		} catch (IOException e) {
			try {
				// Closing the socket also makes the blocked read in run throw, which ends that
				// thread.
				mmSocket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	public void cancel() {
		try {
			mmSocket.close();
		} catch (IOException e) {
		}
	}
	
    public void setOnPrintStatusListener(onPrintStatusListener listener) {
        mPrintStatusListener = listener;
    }

	/**
	 * Reaches only the manager from the most recently built PrintThread; null or empty data is
	 * ignored.
	 */
	public static void print(byte[] datas) {
		if (mReceiptPrintManaer != null && datas != null && datas.length > 0) {
			mReceiptPrintManaer.print(datas);
		}
	}
	public static void getBatteryInfos(boolean isCheckPrint) {
		if (mReceiptPrintManaer != null) {
			mReceiptPrintManaer.getBatteryInfo(isCheckPrint);
		}
	}

	/**
	 * Handler() binds to the Looper of the thread that builds the PrintThread, so that thread
	 * needs a Looper and the broadcasts are sent from it.
	 */
	private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	Intent intent = new Intent(PRINT_BROAD);
            switch (msg.what) {
                case ReceiptPrintManager.MESSAGE_CLOSE:
                    intent.putExtra(PrintThread.STATE, msg.what);
                    context.sendBroadcast(intent);
                    break;
                case ReceiptPrintManager.MESSAGE_PRINT_ERR:
                	// An error with no message text sends no broadcast; message codes other than
                	// these two are ignored.
                	if (msg.obj != null){
                		String failMsg = (String) msg.obj;
                		intent.putExtra(PrintThread.MESSAGE, failMsg);
                		intent.putExtra(PrintThread.STATE, msg.what);
                		context.sendBroadcast(intent);
                	}
                    break;
            }
        }
    };

}

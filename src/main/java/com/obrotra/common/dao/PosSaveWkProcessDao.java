package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.init.InitSmartCard;
import com.obrotra.utils.SmartCardJni;

/**
 * Routes key-loading requests to the native smart card module by key type. It uses the shared
 * SmartCardJni from InitSmartCard instead of creating its own.
 */
public class PosSaveWkProcessDao {

	private Context mContext = null;
	private SmartCardJni mSmartCardJni;

	public PosSaveWkProcessDao(Context context) {
		mContext = context;
		// Every DAO gets the same process-wide instance, so keys loaded here go through whatever
		// Init state InitSmartCard has set up.
		mSmartCardJni = InitSmartCard.getInstance();
	}

	/**
	 * 保存key
	 * 
	 * @param keyCode 密钥类型
	 * @param strwk 密钥数据
	 * @param strCheckCode 校验值
	 * @return 底层返回值，类型不支持时为 -1
	 */
	public int mSaveWk(int keyCode, String strwk, String strCheckCode) {
		// Stays -1 for any keyCode outside 1 to 5. A caller therefore cannot tell an unsupported
		// type from a native call that itself returns -1.
		int ret = -1;
		// Types 2, 3 and 4 pass the check code on. Types 1 and 5 ignore strCheckCode, so any
		// value, even null, is accepted there.
		switch (keyCode) {
			case 1: // 主密钥
				ret = mSaveMainKey(strwk);
				break;
			case 2: // PIN 工作密钥
				ret = mSavePinKey(strwk, strCheckCode);
				break;
			case 3: // mac key
				ret = mSaveMacKey(strwk, strCheckCode);
				break;
			case 4: // 磁道加密密钥
				ret = mSaveTdKey(strwk, strCheckCode);
				break;
			case 5: // 空中灌装主密钥
				ret = mSaveMainKeyAir(strwk);
				break;
			default:
				break;
		}

		return ret;
	}

	/**
	 * 保存主密钥
	 * 
	 * @param strwk
	 * @return
	 */
	private int mSaveMainKey(String strwk) {
		// The length passed is the string's char count, while getBytes() uses the platform default
		// charset. The two agree only for single-byte text such as hex digits. A null strwk throws
		// NullPointerException before the native call.
		return mSmartCardJni.ISetMainKey(strwk.getBytes(), strwk.length());
	}

	/**
	 * 空中灌装主密钥
	 * 
	 * @param strwk
	 * @return
	 */
	private int mSaveMainKeyAir(String strwk) {
		// Mode 1 means SM4 in the low 16 bits and single key in the high 16 bits, per the
		// ISetMainKeyAir doc. The key length argument is fixed at 0.
		return mSmartCardJni.ISetMainKeyAir(1, 0, strwk.getBytes(), strwk.length());
	}

	/**
	 * 保存PIN键盘加密工作密钥
	 * 
	 * @param strwk
	 * @return
	 */
	private int mSavePinKey(String strwk, String strCheckCode) {
		// Both strings must be non-null. Each length is a char count, which matches the getBytes()
		// length only for single-byte characters.
		int ret = mSmartCardJni.ISetPinKey(strwk.getBytes(), strwk.length(),
				strCheckCode.getBytes(), strCheckCode.length());
		return ret;
	}

	/**
	 * 保存MAC计算工作密钥
	 * 
	 * @param strwk
	 * @return
	 */
	private int mSaveMacKey(String strwk, String strCheckCode) {
		// Same length rule as the PIN key: char count, which equals the byte count only for
		// single-byte text.
		int ret = mSmartCardJni.ISetMacKey(strwk.getBytes(), strwk.length(),
				strCheckCode.getBytes(), strCheckCode.length());
		return ret;
	}

	/**
	 * 保存磁条加密的工作密钥
	 * 
	 * @param strwk
	 * @return
	 */
	private int mSaveTdKey(String strwk, String strCheckCode) {
		// Same length rule as the PIN key: char count, which equals the byte count only for
		// single-byte text.
		int ret = mSmartCardJni.ISetTdKey(strwk.getBytes(), strwk.length(),
				strCheckCode.getBytes(), strCheckCode.length());
		return ret;
	}
}

/*
 * Polls the card reader on a background thread and reports insertions and removals to a listener.
 * checkCardStatus powers the reader on if it is off, then starts a thread that switches the
 * contactless field off and on and polls ICheckCardStatus roughly every 400 ms. Two static fields
 * coordinate the threads: clearing if_loops stops every loop, and sLoopGeneration lets a newer
 * call retire older threads.
 */
package com.obrotra.common.dao;

import android.content.Context;
import android.os.SystemClock;

import com.obrotra.common.IkeyPowerOnAndOff;
import com.obrotra.common.POSFunctionUtils;
import com.obrotra.common.contact.ZngInteger;
import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.listener.OnSwipingCardListener;
import com.obrotra.common.utils.Logger;
import com.obrotra.utils.SmartCardJni;

public class PosCheckCardStatusProDao {

	private Context mContext;

	private SmartCardJni mSmartCardJni;

	private IkeyPowerOnAndOff mIkeyPowerOnAndOff;
	
	private POSFunctionUtils mPOSFunctionUtils;
	
	public static volatile boolean if_loops = true;

	private static volatile int sLoopGeneration = 0;


	public PosCheckCardStatusProDao(Context context) {
		mContext = context;

		mSmartCardJni = InitSmartCard.getInstance();
		mIkeyPowerOnAndOff = new IkeyPowerOnAndOff();
		mPOSFunctionUtils = new POSFunctionUtils(context);
	}

	/**
	 * 在后台线程中轮询卡状态，状态变化时通知监听器
	 */
	public void checkCardStatus(final OnSwipingCardListener listenter) {
		// Each call increments the generation. An older thread sees that its captured value no
		// longer matches and exits at its next check.
		final int loopGeneration = ++sLoopGeneration;
		if_loops = true;

			int isPower = mIkeyPowerOnAndOff.getPowerStatus();
			if (isPower == ZngInteger.L1860_POWEROFF_STATUS) {
				mIkeyPowerOnAndOff.powerOn();
			}
			new Thread(new Runnable() {
				public void run() {
					int ret = -1;
					int oldType = -1;
					Logger.d("lss", " 关场 ");
					mPOSFunctionUtils.IQuickPassReaderControl(0);
					SystemClock.sleep(300);
					mPOSFunctionUtils.IQuickPassReaderControl(1);
					Logger.d("lss", " 开场");
					while (if_loops && loopGeneration == sLoopGeneration) {
						SystemClock.sleep(400);
						
						// Checked again after the sleep, so a stop or a new call made during the
						// wait ends the loop before another native poll.
						if (!if_loops || loopGeneration != sLoopGeneration) {
							Logger.d("lss", "停止卡检测线程  ");
							break;
						}
						
						ret = mSmartCardJni.ICheckCardStatus();
						
						Logger.d("lss", " 检测 卡状态   ret = " + Integer.toHexString(ret));
						
						// Repeated statuses are skipped, and 102 is not reported when it is the
						// first reading or when it follows 105. For example, 102, 100, 100, 102
						// gives one cardInsert("1") and then one cardAbsent(), while 105 followed
						// by 102 gives only cardInsert("2").
						if (oldType == ret) {
							SystemClock.sleep(300);
							continue;
						}else if (oldType == -1 && ret == 102) {
							oldType = ret;
							SystemClock.sleep(300);
							continue;
						}else if (oldType == 105 && ret == 102) {
							oldType = ret;
							SystemClock.sleep(300);
							continue;
						}

						oldType = ret;
						
						Logger.d("lss", " 卡状态   ret = " + Integer.toHexString(ret));
						
						// Listener callbacks run on this background thread. The mapping is 100 →
						// "1", 105 → "2" and 101 → "3"; any other code only updates oldType.
						if (ret == 102) {
							Logger.d("lss", " 检测到卡拔出");
							listenter.cardAbsent();
						} else if (ret == 101 ){
							String cardType = "3";
							Logger.d("lss", " 检测到非接卡");
							listenter.cardInsert(cardType);
						} else if (ret == 105 ){
							String cardType = "2";
							Logger.d("lss", " 检测到磁条卡");
							listenter.cardInsert(cardType);
						} else if (ret == 100 ){
							Logger.d("lss", " 检测到IC卡插入");
							String cardType = "1";
							listenter.cardInsert(cardType);
						}

					}

				}
			}).start();
	}

	public void stopCheckCardThread() {
		if_loops = false;
		mPOSFunctionUtils.IQuickPassReaderControl(0);
	}
}

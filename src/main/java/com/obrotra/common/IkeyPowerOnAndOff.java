/*
 * Reads smart-card power state through its own ZNGL1860Power and powers the card on only when that
 * state reads as off.
 */
package com.obrotra.common;

import com.obrotra.common.contact.ZngInteger;
import com.obrotra.utils.ZNGL1860Power;

public class IkeyPowerOnAndOff {
	private ZNGL1860Power mZNGL1860Power ;
	public IkeyPowerOnAndOff() {
		mZNGL1860Power = new ZNGL1860Power();
	}
	
	/**
	 * 获取上电状态
	 * @return 0 -- 下电   1 -- 上电
	 */
	public int getPowerStatus(){
		return mZNGL1860Power.SmartcardGetPower();
	}
	
	/**
	 * 智能卡上电
	 * @return
	 */
	public int powerOn(){
		int ret = 0;
		//查询状态
		int powerStatus = getPowerStatus();
		// Any other status skips the call, leaving ret at 0.
		if(powerStatus == ZngInteger.L1860_POWEROFF_STATUS){//如果未上电
			//上电
			ret = mZNGL1860Power.SmartcardPowerOn();
		}
		
		return ret;
	}
}

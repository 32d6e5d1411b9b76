package com.obrotra.common;

import android.content.Context;
import android.util.Log;

import com.obrotra.utils.ZNGL1860Power;

/**
 * 打印机上电和下电的工具
 *
 */
public class PrintPowerOnAndOffUtils {
	private ZNGL1860Power mZNGL1860Power ;

	public PrintPowerOnAndOffUtils(Context context ) {
		mZNGL1860Power = new ZNGL1860Power();
	}
	

	/**
	 * 查询状态:打印机上电状态。  1：上电状态    0：未上电 
	 * @return
	 * 			状态：true -- 已上电    false -- 未上电
	 */
	public boolean checkPowerStatus(){
		boolean flag = false;
		int ret =  mZNGL1860Power.PrinterGetPower();

        Log.d("lss", "上电状态 ret = "+ret );
        // Only exactly 1 counts as powered. Any other value, including an error code, is treated
        // as off, so powerOn will attempt power-on.
        if(ret == 1){
        	flag = true;
        }else{
        	flag= false;
        }
        return flag ;
	}

	/**
	 * 打印机上电
	 * @return 0：已是上电状态或上电成功 其他：上电结果
	 */
	public int powerOn(){
		int ret = 0;
		 //先判断是否上电
		boolean isPower = checkPowerStatus();
		// Already powered returns 0 without a native call.
		if(isPower){//已上电
			ret = 0;
		}else{//未上电
			//执行上电
			ret =  mZNGL1860Power.PrinterPowerOn();
		}

		Log.d("lss", "上电结果 ret = "+Integer.toHexString(ret) );
		return ret ;
	}

	/**
	 *  打印机下电
	 * @return 打印机下电
	 */
	public int powerOff(){
		int ret = 0;
		 //先判断是否上电
		boolean isPower = checkPowerStatus();
		// Power-off is sent only when the printer reads as powered; otherwise 0 is returned.
		if(isPower){//已上电
			//执行下电
			ret =  mZNGL1860Power.PrinterPowerOff();
		}else{//未上电
			//已下电，不再进行下电
			ret = 0;
		}

		Log.d("lss", "下电结果 ret = "+Integer.toHexString(ret) );
		return ret ;
	}
}

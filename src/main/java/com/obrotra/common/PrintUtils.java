/*
 * Drives the printer through the ExtendFunction handle that InitExtendFunction supplies, turning
 * strings into UTF-8 bytes and most calls into a single native command whose int result is passed
 * back. Text, line feeds, paper steps, bitmaps, QR and bar codes go through it, along with layout
 * settings such as spacing, size, alignment and underline. checkPrintStatus runs printer
 * initialisation and records the outcome in the static printStatus, which all instances share;
 * detectionPrinter runs the same initialisation but only returns its result.
 */
package com.obrotra.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.obrotra.common.init.InitExtendFunction;
import com.obrotra.common.utils.Logger;
import com.obrotra.common.utils.PrintBitmapUtils;
import com.obrotra.utils.ExtendFunction;

import java.io.UnsupportedEncodingException;

public class PrintUtils {
	
	private Context mContext;
	private ExtendFunction mExtendFunction;
	/**
	 * Static and shared by every PrintUtils instance; starts at -5 and is changed only by
	 * checkPrintStatus.
	 */
	public static int printStatus = -5;//打印机状态
    public static int INPUT_ERROR = 7;//输入参数有误
    
    public PrintUtils(Context mContext) {
		this.mContext = mContext;
		mExtendFunction=InitExtendFunction.getInstance();
	}
    
  	/**
  	 * 检测打印机状态
  	 * @return  printStatus：
  	 * 				0   正常
  	 * 				-5  未知状态
  	 * 				其他  打印机初始化返回值
	 */
  	public int checkPrintStatus(){
  		Message msg=new Message();
  		int ret = mExtendFunction.native_printerInit();
		if(ret == 0){
			printStatus = 0 ;
		}else{
			// arg1 of a newly created Message is 0 and nothing here sets it, so a nonzero init
			// result is stored as is: ret 1 gives printStatus 1.
			if(msg.arg1 == 5){
				if(printStatus == -5){
					printStatus = 5 ;
				}else{
					printStatus = ret ;
				}
			}else{
				printStatus = ret;
			}
		}
  		
		Logger.d("lss", "  打印机初始化状态 ret =  "+ret +"  printStatus = "+printStatus);
  		return printStatus ;
  	}
  	
  	/**
  	 * 检测打印机是否缺纸
  	 * @return ret
  	 * 			0：正常
  	 * 			1：缺纸 
  	 */
  	public int detectionPrinter(){
  		// Leaves printStatus untouched; the raw init result is returned.
  		int ret = mExtendFunction.native_printerInit();
  		Logger.d("lss", "  打印机初始化状态 ret =  "+ret );
  		return ret ;
  	}
  	
  	/**
  	 * 走纸
  	 * @param count
  	 */
  	
  	public int printStepPass(int count) {
		int ret = mExtendFunction.native_stepPass(count);
		Log.d("lss", " printStepPass = "+ret);
		return ret;
	}
  	
  	/**
  	 * 打印文字不走纸
  	 * @param text
  	 */
  	public int printText(String text) {
		int ret = 0;
		try{
			byte[] printMsgBytes = text.getBytes("UTF-8");
			// The length is the UTF-8 byte count, so two Chinese characters send 6 bytes; if an
			// exception is caught, 0 is returned.
			ret = mExtendFunction.native_printerChar(printMsgBytes, printMsgBytes.length);
		}catch (Exception e) {
			e.printStackTrace();
		}	
		return ret;
	}
  	
  	/**
  	 *   打印换行
  	 * @return
  	 */
  	public int printNewLine() {
  		int ret = 0;
  		ret = mExtendFunction.native_printerNewLine();
  		return ret;
  	}
  	
  	/**
  	 *   打印文字走纸
  	 * @param text
  	 */
  	public int printTextAndNewLine(String text) {
		int ret = 0;
		try{
			byte[] printMsgBytes = text.getBytes("UTF-8");
			ret = mExtendFunction.native_printerChar(printMsgBytes, printMsgBytes.length);
			// The returned value is the newline result; the text call's result is overwritten.
			ret = mExtendFunction.native_printerNewLine();

		}catch (Exception e) {
			e.printStackTrace();
		}	
		return ret;
	}
  	
  	/**
  	 * 描绘位图
  	 * @param signByte      位图WBMP格式 二进制数据
  	 * @param iPrintLen
  	 */
  	public int printerBMPRudeData(byte[] signByte,int iPrintLen){
  		// iPrintLen is passed straight through as the data length.
  		return mExtendFunction.native_PrinterBMPRudeData(signByte, iPrintLen);
  	}
  	
  	/**
  	 * 描述位图
  	 * @param bitmap
  	 */
  	public void printerBMPRudeData(Bitmap bitmap){
  		// The bitmap is converted by PrintBitmapUtils.dealBitmap and the full converted array is
  		// sent; the native result is only logged, not returned.
  		byte[] signByte = PrintBitmapUtils.dealBitmap(bitmap) ;
  		int ret = mExtendFunction.native_PrinterBMPRudeData(signByte, signByte.length) ;
  		Logger.d("lss", " printerBMPRudeData = "+ret);
  	}

  	/**
  	 * 打印二维码
  	 * @param printerInfo 需要打印的二维码
  	 */
  	public int printTwoDemChar(String printerInfo){
  		// -1 is returned without the native QR call if encoding throws.
  		int ret = -1;
  		byte[] bData;
		try {
			bData = printerInfo.getBytes("UTF-8");
			ret =  mExtendFunction.native_printerTwoDemChar(bData,bData.length);
			Log.d("lss", "打印二维码  ret = "+ret);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return ret ;
  	}
  	
  	/**
  	 * 打印条形码
  	 * @param printerInfo 需要打印的条形码
  	 */
  	public int printOneDemChar(String printerInfo) {
  		// Same as printTwoDemChar: -1 is returned if encoding fails before the native call.
  		int ret = -1;
  		byte[] bData;
		try {
			bData = printerInfo.getBytes("UTF-8");
			ret =  mExtendFunction.native_printerOneDemChar(bData,bData.length);
			Log.d("lss", "打印条形码   ret = "+ret);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
  		return ret ;
	}
  	  
  	/**
  	 *    设置默认行距（三毫米）
  	 * @return
  	 */
  	public int setLineSpaceDefault(){
  		return mExtendFunction.native_setLineSpaceDefault() ;
  	}
  	
  	/**
  	 *    打印中设置行间距，并在打印后恢复为打印前
  	 * @param linespace
  	 *        取值范围：0~255
  	 */
  	public int setLineSpace(int linespace){
	  return mExtendFunction.native_setLineSpace(linespace);
	  }

  	/**
  	 *    打印中设置段间距，并在打印后恢复为打印前 设置之点单位 (每点为0.125mm)
  	 * @param sectionspace
  	 *        取值范围：0~1016
  	 * 0 1 表现一样
  	 */
  	public int setSectionSpace(int sectionspace){
		  // Units are 0.125 mm dots, so 80 gives 10 mm and the top of the range, 1016, gives 127
		  // mm.
		  return mExtendFunction.native_setSectionSpace(sectionspace);
	  }
  	  
  	/**
  	 * 设置字符宽度放大一倍
  	 * @return
  	 */
  	public int setCharDoubleWidth(){
  		return mExtendFunction.native_setCharDoubleWidth();
  	}
  	
  	/**
  	 * 设置字符高度放大一倍
  	 * @return
  	 */
  	public int setCharDoubleHeight(){
  		return mExtendFunction.native_setCharDoubleHeight();
  	}
  	
  	/**
  	 * 设置字符大小为正常大小  （高宽均放大一倍后，需要调用此方法恢复）
  	 * @return
  	 */
  	public int setCharFormatNormal(){
  		return mExtendFunction.native_setCharFormatNormal();
  	}
  	  
  	
  	
  	/**
  	 * 设置行居中和靠左
  	 * @param lineAlign 0 -靠左，1 -居中，2 -靠右 
  	 * @return
  	 */
  	public int printerSetLineAlign(int lineAlign){
		return mExtendFunction.native_PrinterSetLineAlign(lineAlign);
	}
  	
  	/**
  	 * 设置删除线
  	 * @param noteOverstriking 0：无删除线，1：有删除线
  	 * @return
  	 */
  	public int printerSetOverstriking(int noteOverstriking){
		return mExtendFunction.native_PrinterSetOverstriking(noteOverstriking);
	}
  	  
  	/**
  	 * 设置下划线
  	 * @param noteUnderline  0：无下划线，1：有下划线
  	 * @return
  	 */
  	public int printerSetUnderline(int noteUnderline){
		return mExtendFunction.native_PrinterSetUnderline(noteUnderline);
	}
}

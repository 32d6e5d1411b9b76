/*
 * Gives the app one entry point to the card reader, PIN pad, MAC and key functions. Most methods
 * build a fresh DAO object from the stored Context on each call, then return its result or hand it
 * a listener. Several others call the shared SmartCardJni handle from InitSmartCard directly.
 * getMCardInfo is the stateful path: it fills four fields from a native read, then formats them
 * through getMacProSuccess or compositeCardInfo into a string via ReturnDataProcessUtils.
 * ICRelease clears the InitSmartCard values, and onDestroy stops card-status checking before
 * clearing the shared instance.
 */
package com.obrotra.common;

import android.content.Context;
import android.text.TextUtils;

import com.obrotra.common.dao.POSGetKeyBoardProcessDao;
import com.obrotra.common.dao.POSOnlineProcessDao;
import com.obrotra.common.dao.PosCalcMacProcessDao;
import com.obrotra.common.dao.PosCheckCardStatusProDao;
import com.obrotra.common.dao.PosCommandDao;
import com.obrotra.common.dao.PosGetCardInfoProcessDao;
import com.obrotra.common.dao.PosPinEncryptProcessDao;
import com.obrotra.common.dao.PosSaveWkProcessDao;
import com.obrotra.common.dao.PosTrackEncryptProcessDao;
import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.listener.GetCardInfoListener;
import com.obrotra.common.listener.OnSwipingCardListener;
import com.obrotra.common.listener.OnlineProcessListener;
import com.obrotra.common.utils.Logger;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.common.utils.ReturnDataProcessUtils;
import com.obrotra.utils.SmartCardJni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IC卡的方法
 *
 */
public class POSFunctionUtils {
	private Context mContext;
	/**
	 * Taken from InitSmartCard.getInstance() once per object; the native calls in Init,
	 * IQuickPassReaderControl, ICParamWrite, ICAPubKeyWrite, IndependentCheckCardStatus and
	 * getMCardInfo all go through it.
	 */
	private SmartCardJni mSmartCardJni;
	private IkeyPowerOnAndOff mIkeyPowerOnAndOff;

	public POSFunctionUtils(Context context){
		this.mContext = context;
		//只执行一次初始化
		mSmartCardJni = InitSmartCard.getInstance();
		//获取耗材上下电的工具类
		mIkeyPowerOnAndOff = new IkeyPowerOnAndOff();
	}

	/**
	 * 初始化函数
	 * @return
	 */
	public int Init() {
		return mSmartCardJni.Init(1);
	}
	
	/**
	 * 检查一卡通卡状态
	 */
	public void ICheckCardStatus(final OnSwipingCardListener listenter){
		PosCheckCardStatusProDao mPosCheckCardStatusProDao =new PosCheckCardStatusProDao(mContext);
		mPosCheckCardStatusProDao.checkCardStatus(listenter);
	}

	public int IQuickPassReaderControl(int cmd ){
		int ret = -1;
		// Every reader-control command is sent with this fixed value of 120 alongside cmd; callers
		// cannot change it.
		int time = 120;
		ret = mSmartCardJni.IQuickPassReaderControl(cmd,time);
		return ret ;

	}

	/**
	 * 获取银联卡信息 
	 * @param money 金额：12000表示 120.00
	 */
	public void IGetCardInfo(String cardType,String money,GetCardInfoListener listenter){
		PosGetCardInfoProcessDao mPosGetCardInfoProcessDao = new PosGetCardInfoProcessDao(mContext);
		Logger.d("lss", "  IGetCardInfo  money = "+money);
		mPosGetCardInfoProcessDao.mGetCardInfo(cardType,money,listenter);
	}

	
	/**
	 * 联机处理   POS 与ic 卡交互内容
	 * @param infield55 
	 */
	public void IOnlineProcess(String infield55,OnlineProcessListener listenter){
		POSOnlineProcessDao mPOSOnlineProcessDao =new POSOnlineProcessDao(mContext);
		mPOSOnlineProcessDao.mOnlineProcess(infield55, listenter);
	}

	/**
	 * 获取键盘输入的密码和密码因子
	 */
	public String IGetKeyboard(){
		return new POSGetKeyBoardProcessDao(mContext).mGetKeyboard();
	}

	/**
	 * 密码加密处理  释放PIN
	 * @param randomPin 8位数的随机数
	 * @return
	 */
	public String IPinEncrypt(String randomPin){
		PosPinEncryptProcessDao mPosPinEncryptProcessDao =new PosPinEncryptProcessDao(mContext);
		return mPosPinEncryptProcessDao.mPinEncrypt(randomPin);
	}

	/**
	 * 计算MAC
	 * @param inField64
	 * @return
	 */
	public String ICalcMac(String inField64){
		PosCalcMacProcessDao mPosCalcMacProcessDao =new PosCalcMacProcessDao(mContext);
		return mPosCalcMacProcessDao.mCalcMac(inField64);
	}

	/**
	 * 磁道加密
	 * @param inField64
	 * @return
	 */
	public String ITrackEncrypt(String inField64){
		PosTrackEncryptProcessDao mPosTrackEncryptProcessDao =new PosTrackEncryptProcessDao(mContext);
		return mPosTrackEncryptProcessDao.mTrackEncrypt(inField64);
	}

	/**
	 * 密钥下载
	 * @param code 送检编码（WK校验码）
	 * @return
	 */
	public int ISaveWk(int keyType,String pwd,int wkIndex,String code){
		PosSaveWkProcessDao mPosSaveWkProcessDao =new PosSaveWkProcessDao(mContext);
		return mPosSaveWkProcessDao.mSaveWk(keyType, pwd, code);
	}

	/**
	 * 初始化一个非接触的 COM 口, 用于传递非接触指令
	 * @param param  0：SDK 直接传送非接触指令
								1：先碰钞再传送非接触指令
	 * @return
	 */
	public int ICInit(int param ){
		int ret = -1;
		PosCommandDao mpUT=new PosCommandDao(mContext);
		ret = mpUT.mIInit(param);
		return ret ;
	}

	public void ICRelease(){
		PosCommandDao mpUT=new PosCommandDao(mContext);
		mpUT.mIRelease();
		
		//调用此方法后，素材方法都不能再用
		InitSmartCard.clearInitValues();
		
	}

	/**
	 * 连接非接触卡
	 * @param cardNoType 0：S50 卡
						       1：S70 卡
						       2：CPUA 卡
	 * @return
	 */
	public int IConnectCard(int cardNoType ){
		return new PosCommandDao(mContext).mIConnectCard(cardNoType);
	}

	/**
	 * 断开耗材的电源，非接触盒子与 POS 断开连接
	 * @return
	 */
	public int IDisconnectCard(int param ){
		return new PosCommandDao(mContext).mIDisconnectCard(param);
	}

	/**
	 * 非接触交换。此函数默认从第一个字节校验 LRC=XOR
	 * @param cmdLen
	 * @param CardCmd
	 * 
	 * @return
	 */
	public String IExchangeCard(int cmdLen, String CardCmd){
		return new PosCommandDao(mContext).mIExchangeCard(cmdLen, CardCmd);
	}


	/**
	 * 当退出应用时，终止线程。
	 */
	public void onDestroy(){
		// Card-status checking is stopped before InitSmartCard.clearInstance(), while the shared
		// instance is still in place.
		ICardStatusStop();

		InitSmartCard.clearInstance();

	}

	/**
	 * 检查一卡通卡状态线程关闭
	 */
	public void ICardStatusStop(){
		// Stops checking through a separately built DAO instance, not the one ICheckCardStatus
		// created.
		PosCheckCardStatusProDao mPosCheckCardStatusProDao =new PosCheckCardStatusProDao(mContext);
		mPosCheckCardStatusProDao.stopCheckCardThread();
	}

	/**
	 * 芯片卡写IC卡卡号和交易属性
	 * @param paramMsg
	 * @return
	 */
	public int ICParamWrite(String paramMsg){
		int ret;
		// getBytes() uses the platform default charset, and the length passed is the byte count,
		// not the character count; a null paramMsg throws here.
		ret = mSmartCardJni.ICParamWrite(paramMsg.getBytes(), paramMsg.getBytes().length) ;
		return ret;
	}
	
	/**
	 * 写入公钥信息到芯片卡中
	 * @param publicKey  公钥
	 * @return
	 */
	public int  ICAPubKeyWrite(String publicKey){
		int ret;
		//传入 publicKey
		ret = mSmartCardJni.CAPubKeyWrite(publicKey.getBytes(), publicKey.getBytes().length) ;
		return ret ;
	}

	/**
	 * 单独一个检查卡状态，主要用于当金额改变后，刷新卡状态（非接）
	 * @return 返回 0 表示接口调用成功
	 */
	public int IndependentCheckCardStatus(){
		int ret = -1;
		ret = mSmartCardJni.ICheckCardStatus();
		return ret;
	}

	/**
	 * These fields persist across calls and are written only by getMCardInfo. A call that returns
	 * 0x68 does not reset the fields it leaves untouched; a failed call clears all four.
	 */
	private String macPanInfo = "";
	private String macFirstInfo = "";
	private String macSecondInfo = "";
	private String macThirdInfo = "";
	/**
	 * 获取银联复合卡信息，用于MPOS刷银联小额双磁条卡
	 * @return
	 */
	public String getMCardInfo(){
		String retInfo = "";
		int resultCard = -1;

		// Each buffer is 512 bytes and that size is passed next to it, so the native read knows
		// how much room it has.
		byte pan[] = new byte[512];
		byte first[] = new byte[512];
		byte second[] = new byte[512];
		byte third[] = new byte[512];

		resultCard = mSmartCardJni.IGetMCardInfoM(pan,512,first,512,second,512,third,512);

		if(resultCard == 0){//成功
			// Each buffer is parsed by PosUtils.getLLVValues; all four fields are refreshed only
			// on full success.
			macPanInfo = PosUtils.getLLVValues(pan);
			macFirstInfo = PosUtils.getLLVValues(first);
			macSecondInfo = PosUtils.getLLVValues(second);
			macThirdInfo = PosUtils.getLLVValues(third);

			retInfo = getMacProSuccess(0);

		}else if(resultCard == 0x68){//银联复合卡
			// Only the PAN field is refreshed here; compositeCardInfo reads nothing else, so the
			// older track fields do not reach this result.
			macPanInfo = PosUtils.getLLVValues(pan);

			retInfo = compositeCardInfo();
		}else{//失败
			macPanInfo = "";
			macFirstInfo = "";
			macSecondInfo = "";
			macThirdInfo = "";

			// The failure code goes out as a decimal string, so resultCard 0x21 becomes ResultCode
			// "33", while the log below shows it in hex.
			retInfo = getMacProSuccess(resultCard);

			Logger.d("lss", "  获取磁条卡信息失败  ret = "+Integer.toHexString(resultCard));
		}


		return retInfo;
	}

	/**
	 * Values go into the map, and keyList records their names in the order they are added;
	 * onlineProcessData receives both.
	 */
	private String getMacProSuccess(int ret) {
		Map<String, String> valuesMap = new HashMap<String, String>();
		List<String> keyList = new ArrayList<String>();

		valuesMap.put("ResultCode", ret+"");

		// A PAN of sixteen 8s gives CardType 4 with no PrimaryAccountNumber entry; any other
		// value, empty included, is sent as PrimaryAccountNumber with CardType 2.
		if(!TextUtils.isEmpty(macPanInfo)&&macPanInfo.equals("8888888888888888")){//银联卡号
			valuesMap.put("CardType", "4");//磁道
		}else{
			valuesMap.put("PrimaryAccountNumber", macPanInfo);
			keyList.add("PrimaryAccountNumber");

			valuesMap.put("CardType", "2");//磁道
		}
		// Track1Data is always empty; Track2Data and Track3Data come from the second and third
		// buffers read by getMCardInfo.
		valuesMap.put("Track1Data", "");
		valuesMap.put("Track2Data", macSecondInfo);
		valuesMap.put("Track3Data", macThirdInfo);

		// For CardType 2 the key order is PrimaryAccountNumber, ResultCode, CardType, then the
		// three tracks; for CardType 4 it starts at ResultCode.
		keyList.add("ResultCode");
		keyList.add("CardType");
		keyList.add("Track1Data");
		keyList.add("Track2Data");
		keyList.add("Track3Data");

		return ReturnDataProcessUtils.onlineProcessData(valuesMap , keyList);
	}
	/**
	 * 返回复合卡卡号信息
	 * @return
	 */
	public String compositeCardInfo() {

		// Reports ResultCode 0 and CardType 5 with whatever PAN the last getMCardInfo stored;
		// called before any read, the PAN is the empty initial value.
		Map<String, String> valuesMap = new HashMap<String, String>();
		List<String> keyList = new ArrayList<String>();

		valuesMap.put("ResultCode","0");
		keyList.add("ResultCode");

		valuesMap.put("PrimaryAccountNumber", macPanInfo);
		keyList.add("PrimaryAccountNumber");

		valuesMap.put("CardType", "5");
		keyList.add("CardType");

		return ReturnDataProcessUtils.onlineProcessData(valuesMap , keyList);

	}
}

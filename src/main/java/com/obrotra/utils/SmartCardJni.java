package com.obrotra.utils;

/**
 * 接触式读卡接口
 * 
 * 
 */
@SuppressWarnings("JniMissingFunction")
public class SmartCardJni {

	// 加载so库
	static {
		// Each library is tried separately, smartpboc first. A failure of one is only printed and
		// does not stop the other load or the class initialization. Any native method from a
		// library that failed to load throws UnsatisfiedLinkError when called.
		try {
			System.loadLibrary("smartpboc");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("WARNING: Could not load library smartpboc!");
		}
		try {
			// Resolved as libsmartcardjni.so by System.loadLibrary.
			System.loadLibrary("smartcardjni");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("WARNING: Could not load library smartcardjni!");
		}
	}

	/**
	 * 成功返回
	 * 
	 */
	public final int SUCCESS = 0;

	/**
	 * 失败状态:建立智能卡资源管理器上下文失败
	 * 
	 * Establish Context Failed
	 * 
	 */
	public final int FAILED_SCARD_ESTAbBLISH_CONTEXT = 1;

	/**
	 * 失败状态:获取读卡设备列表失败
	 * 
	 * List Readers Failed
	 */
	public final int FAILED_SCARD_LIST_READERS = 2;

	/**
	 * 失败状态: 无读卡设备
	 * 
	 * No Readers
	 */
	public final int FAILED_SCARD_NO_READERS = 3;

	/**
	 * 失败状态: 内存分配失败
	 * 
	 * Dynamic Alloc Memory Failed
	 */
	public final int FAILED_MALLOC = 4;

	/**
	 * 失败状态: 连接读卡设备失败
	 * 
	 * Connect Reader Failed
	 */
	public final int FAILED_SCARD_CONNECT = 5;

	/**
	 * 失败状态: 获取读卡设备状态失败
	 * 
	 * Get Reader Status Failed
	 */
	public final int FAILED_SCARD_GET_STATUS = 6;

	/**
	 * 失败状态: 读卡设备上无智能卡
	 * 
	 * No IC Card
	 */
	public final int FAILED_SCARD_NO_CARD = 7;

	/**
	 * 失败状态: 不能识别的卡
	 * 
	 * Un-Recognize IC Card
	 */
	public final int FAILED_SCARD_NO_PROTOCOL = 8;

	/**
	 * 失败状态: 与卡的基本数据交互失败
	 * 
	 * Transmit Data Failed
	 */
	public final int FAILED_SCARD_TRANSMIT = 9;

	/**
	 * 失败状态: 开启卡专有数据交互模式失败
	 * 
	 * Begin Transression Failed
	 */
	public final int FAILED_SCARD_BEGIN_TRANSACTION = 10;

	/**
	 * 失败状态: 关闭卡专有数据交互模式失败
	 * 
	 * End Transression Failed
	 */
	public final int FAILED_SCARD_END_TRANSACTION = 11;

	/**
	 * 失败状态: APDU命令的数据长度不符合协议 Length Error
	 */
	public final int FAILED_PBOC_LENGTH = 12;

	/**
	 * 失败状态: 检测到非"9000"的返回值 Procedure Byte Not 0x90
	 */
	public final int FAILED_PBOC_RESPONT_STATUS = 13;

	/**
	 * 失败状态: 上传的数据为NULL
	 */
	public final int FAILED_UPLOAD_DATA_NULL = 14;

	/**
	 * 初始化接触式消费接口，具体与服务器交互
	 * 
	 * @return 0: 成功
	 *         <p>
	 *         1: 失败
	 *         </p>
	 */
	public native int Init(int nType);

	/**
	 * 持卡人鉴权
	 *
	 * @return 0: 成功
	 *         <p>
	 *         1: 失败
	 *         </p>
	 */
	public native int CheckUser(byte[] pWriteUserInfo, int size, byte[] pPassWord, int pwdSize);

	/**
	 * 修改持卡人密码 同新增持卡人
	 *
	 * @return 0: 成功
	 *         <p>
	 *         1: 失败
	 *         </p>
	 */
	public native int SetUserPwd(byte[] pWriteUserInfo, int size, byte[] pPassWord, int pwdSize);

	/**
	 * 新增持卡人
	 *
	 * @param pWriteUserInfo
	 * @param size
	 * @param pPassWord
	 * @return 0: 成功
	 *         <p>
	 *         1: 失败
	 *         </p>
	 */
	public native int AddUser(byte[] pWriteUserInfo, int size, byte[] pPassWord, int pwdSize);

	/**
	 * 删除持卡人
	 *
	 * @return 0: 成功
	 *         <p>
	 *         1: 失败
	 *         </p>
	 */
	public native int DeleteUser(byte[] pWriteUserInfo, int size);

	/**
	 * 用于枚举出模块中保存的所有持卡人账号（ID）
	 *
	 * @return 0: 成功
	 *         <p>
	 *         1: 失败
	 *         </p>
	 */
	public native int GetUserList(byte[] pWriteUserInfo, byte[] pUserIds);

	/**
	 * 持卡人登录
	 *
	 * @return 0: 成功
	 *         <p>
	 *         1: 失败
	 *         </p>
	 */
	public native int UserLogin(byte[] pWriteUserInfo, int size, byte[] pLoggerId, int loggerSize);

	/**
	 * 设置网络连接超时值
	 *
	 * @param nTimeoutValue 表示设置的超时值，单位为ms
	 * @return 0: 操作成功 1: 操作失败
	 */
	public native int SetTimeoutValue(int nTimeoutValue);

	/**
	 * 获取设置好的连接超时值
	 *
	 * @param pTimeoutValue 表示读到的超时值，单位为ms
	 * @return 0: 操作成功 1: 操作失败
	 */
	public native int GetTimeoutValue(Integer pTimeoutValue);

	/**
	 * 获取POS机唯一编号
	 *
	 * @param pBuff     表示POS机唯一编号的缓冲区
	 * @param nLenLimit 缓冲区的限制长度
	 * @return 0：操作成功 1：操作失败
	 */
	public native int GetPosSn(byte[] pBuff, int nLenLimit);

	/**
	 * 获取POS终端在云平台的注册状态
	 *
	 * @param pBuff 状态缓冲区 0x00:表示未注册 0x01:表示已注册
	 * @return 0：操作成功 1：操作失败
	 */
	public native int GetPosStatus(byte[] pBuff);

	/**
	 * （POS终端注册）获取云平台提供的注册ID
	 *
	 * @param pRegisterid 云平台提供的注册ID
	 * @return 0：操作成功 1：操作失败
	 */
	public native int CheckinPos(byte[] pPos_sn, int posLen, byte[] pRegisterid);

	/**
	 * （POS终端注销）使POS机失效
	 *
	 * @param pPos_sn   POS机唯一编号
	 * @param nLenLimit 限制数据长度
	 * @return 0: 操作成功 1: 操作失败
	 */
	public native int CheckoutPos(byte[] pPos_sn, int nLenLimit);

	/**
	 * 获取云平台提供的注册ID
	 *
	 * @param pRegisterid 云平台提供的注册ID
	 * @return 0: 操作成功 1: 操作失败
	 */
	public native int RegisterPos(byte[] pPos_sn, int posLen, byte[] pRegisterid, int nRegisterLen);

	/**
	 * 用于取消POS机商的注册，使POS机商失效
	 *
	 * @param pPos_sn POS机唯一编号
	 * @return 0: 操作成功 1: 操作失败
	 */
	public native int UnRegisterPos(byte[] pPos_sn, int nLenLimit);

	/**
	 * 从安全模块中获取一段随机字符串
	 *
	 * @param nLen 需要获取的随机字符串的长度
	 * @param pRandowData 存放随机字符串的数组
	 * @return SUCCESS 获取成功 其他 获取失败
	 */
	public native int GetRandomKeyArray(int nLen, byte[] pRandowData);

	/**
	 * 从密码键盘(PinPad)中获取一段随机字符串
	 *
	 * @param pRandowData 存放随机字符串的数组
	 * @return SUCCESS 获取成功 其他 获取失败
	 */
	public native int IGetRandomKeyArray(byte[] pRandowData);

	/**
	 * 空中灌装主密钥
	 *
	 * @param nModeID 低16位为 0 表示使用 TDES 算法 1 表示使用 SM4 算法 高16位为 0 表示只灌单密钥 1 表示灌双密钥
	 * @param nKeyLen TDES 必需是 8 或者 16. SM4 必需是 16.
	 * @param pMainKeyCipher 主密钥密文
	 * @param KeySize 主密钥密文的实际长度
	 * @return SUCCESS 获取成功 其他 获取失败
	 */
	public native int ISetMainKeyAir(int nModeID, int nKeyLen, byte[] pMainKeyCipher, int KeySize);

	/**
	 * 灌装密码键盘(PinPad)数据加密密钥
	 *
	 * @param pKeyCipher 工作密钥密文
	 * @param pKeyVerify 密钥验证值
	 * @return SUCCESS: 获取成功 其他 获取失败
	 */
	public native int ISetPinKey(byte[] pKeyCipher, int nKeyLen, byte[] pKeyVerify, int KeySize);

	/**
	 * 灌装磁条(Track2)数据加密密钥
	 *
	 * @param pKeyCipher 工作密钥密文
	 * @param pKeyVerify 密钥验证值
	 * @return SUCCESS: 获取成功 其他 获取失败
	 */
	public native int ISetTdKey(byte[] pKeyCipher, int nKeyLen, byte[] pKeyVerify, int KeySize);

	/**
	 * 灌装Mac运算密钥
	 *
	 * @param pKeyCipher 工作密钥密文
	 * @param pKeyVerify 密钥验证值
	 * @return SUCCESS: 获取成功 其他 获取失败
	 */
	public native int ISetMacKey(byte[] pKeyCipher, int nKeyLen, byte[] pKeyVerify, int KeySize);

	/**
	 * 灌装主密钥
	 *
	 * @param pMainKeyCipher 主密钥密文
	 * @param KeySize 主密钥密文的实际长度
	 * @return SUCCESS: 获取成功 其他 获取失败
	 */
	public native int ISetMainKey(byte[] pMainKeyCipher, int KeySize);

	/**
	 * 磁道加密
	 *
	 * @param pTrack2 磁道二数据
	 * @param nLen 磁道二数据长度
	 * @param pTrackEncbyTDES 结果数据
	 * @return SUCCESS: 成功 其他 失败
	 */
	public native int ITrackEncrypt(byte[] pTrack2, int nLen, byte[] pTrackEncbyTDES);

	/**
	 * IC参数下载
	 * 
	 * @param pICParam ic参数
	 * 
	 * @return SUCCESS: 成功 其他 失败
	 */
	public native int ICParamWrite(byte[] pICParam, int nParamLen);

	/**
	 * PIN密码加密
	 * 
	 * @param pPinEncBuff 输入数据buff
	 * @param nBuffLen 输入的数据长度
	 * @param pPinEncData 返回的数据data
	 * @return SUCCESS 获取成功 其他 获取失败
	 */
	public native int IPinEncrypt(byte[] pPinEncBuff, int nBuffLen, byte[] pPinEncData);

	/**
	 * mac计算
	 * 
	 * @param pMacBuff 输入数据buff
	 * @param pMacBuffLen 输入数据长度
	 * @param dMac 输出的MAC
	 * @return SUCCESS 获取成功 其他 获取失败
	 */
	public native int IMakeMac(byte[] pMacBuff, int pMacBuffLen, byte[] dMac);

	/**
	 * 检测卡片类型
	 * 
	 * @return :0：非IC卡 1：IC卡 2：射频M1卡 3：非M1射频卡 4: 读卡失败
	 */
	public native int ICheckCardStatus();

	/**
	 * 清除个人数据
	 * 
	 * @return SUCCESS: 成功 其他 失败
	 */
	public native int ICleanPersonalData();

	/**
	 * 电子现金联机接口
	 * 
	 * @param pElectronicCashDataIn 电子现金相关数据
	 * @param nLen
	 * @param pOut 返回的电子现金相关数据
	 * @param nOutLen
	 * @return SUCCESS: 成功 其他 失败
	 */
	public native int IOnlineProcess(byte[] pElectronicCashDataIn, int nLen, byte[] pOut,
			int nOutLen);

	/**
	 * 与接触式IC卡交换APDU数据
	 * 
	 * @param pTxBuffer 发给卡的主控APDU数据
	 * @param pTxLen
	 * @param pRecvData 接收卡的应答数据
	 * @param pRecLen
	 * @return SUCCESS: 成功 其他 失败
	 */
	public native int IExchangeCard(int nTimeOut, byte[] pTxBuffer, int pTxLen, byte[] pRecvData,
			int pRecLen);

	/**
	 * 读接触式IC卡函数
	 * 
	 * @param nTimeOut 超时时间
	 * @param pCardSN 卡号
	 * @param pLenOfpCardSN
	 * @param pCardInfo 卡磁道数据
	 * @param pLenOfpCardInfo
	 * @param pCardICInfo 卡ic卡信息
	 * @param pLenOfpCardICInfo
	 * @param pCardEncType
	 * @param pLenOfpCardEncType
	 * @param pCardSeq 卡片序列号
	 * @param pLenOfpCardSeqInfo
	 * @param pCardType 卡类型
	 * @param pLenOfpCardType
	 * @return SUCCESS: 成功 其他 失败
	 */
	public native int IGetICCardInfo(int nTimeOut, byte[] pCardSN, int pLenOfpCardSN,
			byte[] pCardInfo, int pLenOfpCardInfo, byte[] pCardICInfo, int pLenOfpCardICInfo,
			byte[] pCardEncType, int pLenOfpCardEncType, byte[] pCardSeq, int pLenOfpCardSeqInfo,
			byte[] pCardType, int pLenOfpCardType);

	/**
	 * 读磁条卡函数
	 * 
	 * @param pCardSN 卡号
	 * @param pLenOfpCardSN
	 * @param pCardInfo 卡磁道数据
	 * @param pLenOfpCardInfo
	 * @param pCardICInfo 卡ic卡信息
	 * @param pLenOfpCardICInfo
	 * @param pCardEncType 卡片序列号
	 * @param pLenOfpCardSeqInfo
	 * @return SUCCESS: 成功 其他 失败
	 */
	public native int IGetMCardInfoM(byte[] pCardSN, int pLenOfpCardSN, byte[] pCardInfo,
			int pLenOfpCardInfo, byte[] pCardICInfo, int pLenOfpCardICInfo, byte[] pCardEncType,
			int pLenOfpCardSeqInfo);


	/**
	 * 读磁条卡函数
	 * 
	 * @param pCardSN 卡号
	 * @param pLenOfpCardSN
	 * @param pCardInfo 卡磁道数据
	 * @param pLenOfpCardInfo
	 * @param pCardICInfo 卡ic卡信息
	 * @param pLenOfpCardICInfo
	 * @param pCardEncType 卡片序列号
	 * @param pLenOfpCardSeqInfo
	 * @return SUCCESS: 成功 其他 失败
	 */
	public native int IGetMCardInfo(byte[] pCardSN, int pLenOfpCardSN, byte[] pCardInfo,
			int pLenOfpCardInfo, byte[] pCardICInfo, int pLenOfpCardICInfo, byte[] pCardEncType,
			int pLenOfpCardSeqInfo);
	
	/**
	 * 等待IC卡插入
	 * 
	 * @param timeout IC插入中断超时时间
	 * @return 0 : 表示监控到IC插入事件发生
	 */
	public native int IConnectCard(int timeout);
	
	/**
	 * IC卡中断取消接口
	 * 
	 * @param timeout IC插入中断超时时间
	 */
	public native int IDisconnectCard(int timeout);
	
	/**
	 * 非接读卡控制
	 */
	public native int IQuickPassReaderControl(int iQuickPassCardType, int iQuickPassCardAmt);

	/**
	 * 退出读卡线程
	 * 
	 * 
	 * @return 0 :表示退出了读卡的程序
	 */
	public native int IRelease();

	/**
	 * 重新创建读卡线程
	 * 
	 * 
	 * @return 0 :表示重新创建读卡线程成功
	 */
	public native int IInit(int i);

	/**
	 * 检查交易记录
	 * 
	 * 
	 * @return :0 可以刷卡交易
	 */
	public native int CheckTradeStatus();

	/**
	 * 检查是否可以接着刷卡使用
	 * 
	 * 
	 * @return :0 可以继续刷卡交易
	 */
	public native int CheckCardStatus();

	/**
	 * 更新公钥
	 * 
	 * @param pKeyId
	 * @param nLen
	 */
	public native int CAPubKeyWrite(byte[] pKeyId, int nLen);

	/**
	 * Tms update数据
	 */
	public native int TmsUpdate();

	/**
	 * 余额查询
	 */
	public native int CheckBalance(int nWaitTime, byte[] transtype_str, int nTranslen, int order_id,
			byte[] order_id2, int nOrderLen, byte[] track2, int nTrack2Len, byte[] track3,
			byte[] pBalance, int nBalanceLen);

	/**
	 * 发卡行消费
	 * 
	 * @return 0：交易成功
	 */
	public native int Consume(int nWaitTime, byte[] transtype_str, int nTranslen, int order_id,
			byte[] order_id2, int nOrderLen, byte[] money_str, int nMoneyLen, byte[] track2,
			int nTrack2Len, byte[] track3, int nTrack3Len);

	/**
	 * 发卡行消费撤销
	 * 
	 * @return 0：交易成功
	 */
	public native int ConsumeRepeal(int nWaitTime, byte[] transtype_str, int nTranslen,
			int order_id, byte[] order_id2, int nOrderLen, byte[] money_str, int nMoneyLen,
			byte[] track2, int nTrack2Len, byte[] track3, int nTrack3Len, byte[] icdata,
			int nIcDataLen);

	/**
	 * 
	 * 发卡行消费冲正
	 * 
	 * @param pOrderId
	 * @param nLen
	 * @return
	 */
	public native int ConsumeReversal(byte[] pOrderId, int nLen);

	/**
	 * 退货
	 * 
	 * @return 0：交易成功
	 */
	public native int ReturnGoods(int nWaitTime, byte[] transtype_str, int nTranslen,
			int order_id, byte[] order_id2, int nOrderLen, byte[] money_str, int nMoneyLen,
			byte[] track2, int nTrack2Len, byte[] track3, int nTrack3Len, byte[] icdata,
			int nIcDataLen);

	/**
	 * IC卡消费交易
	 * 
	 * @return 交易结果
	 */
	public native int ICConsume(byte[] pTransfortPara, int nTransfortLen, byte[] pRes, int nResLen);

	/**
	 * IC卡预消费
	 * 
	 * @return 交易结果
	 */
	public native int ICPreConsume(byte[] pTransfortPara, int nTransfortLen, byte[] pRes,
			int nResLen, int nPreType);

	/**
	 * IC卡消费撤销交易
	 * 
	 * @return 交易结果
	 */
	public native int ICConsumeRepeal(byte[] pTransfortPara, int nTransfortLen, byte[] pOrderInfo,
			int nOrderInfoLen, byte[] pPinInfo, int nPinInfoLen, byte[] pRes, int nResLen);

	/**
	 * 非接消费交易
	 * 
	 * @return 交易结果
	 */
	public native int QPConsume(byte[] pTransfortPara, int nTransfortLen, byte[] pRes, int nResLen);

	/**
	 * 非接预消费
	 * 
	 * @return 交易结果
	 */
	public native int QPPreConsume(byte[] pTransfortPara, int nTransfortLen, int nPreType);

	/**
	 * 非接预消费
	 * 
	 * @return 交易结果
	 */
	public native int QPPreConsume(byte[] pTransfortPara, int nTransfortLen, byte[] pOrderInfo,
			int nOrderInfoLen, byte[] pRes, int nResLen, int nPreType);

	/**
	 * 非接消费撤销交易
	 * 
	 * @return 交易结果
	 */
	public native int QPConsumeRepeal(byte[] pTransfortPara, int nTransfortLen, byte[] pOrderInfo,
			int nOrderInfoLen, byte[] pPinInfo, int nPinInfoLen, byte[] pRes, int nResLen);

	/**
	 * 预授权交易
	 * 
	 * @return 0：交易成功
	 */
	public native int PreAuthorization(int nWaitTime, byte[] transtype_str, int nTranslen,
			int order_id, byte[] order_id2, int nOrderLen, byte[] accountValue, int nAccountLen,
			byte[] track2, int nTrack2Len, byte[] track3, int nTrack3Len);

	/**
	 * 预授权交易
	 * 
	 * @return 0：交易成功
	 */
	public native int PreAuthorization2(byte[] pTxn, int n1, byte[] pTxn2, int n2, byte[] pOrderId,
			int pOrderLen);

	/**
	 * 预授权撤销交易
	 * 
	 * @return 0：交易成功
	 */
	public native int PreAuthRepeal(int nWaitTime, byte[] order_id, int nOrderLen, int fq_num,
			byte[] fq_num2, int nFqNumlen, byte[] accountValue, int nAccountLen,
			byte[] pre_authordeer, int nOreLen, byte[] system_orderid, int nSysLen, byte[] track2,
			int nTrack2Len, byte[] track3, int nTrack3Len, byte[] inserial_num,
			int nInserSerialLen, byte[] extend, int nExtendLen);

	/**
	 * 预授权撤销交易
	 * 
	 * @return 0：交易成功
	 */
	public native int PreAuthRepeal2(byte[] pTxn, int nTxnLen, byte[] pExtend, int nExtendLen,
			byte[] pSysteId, int nSysLen, byte[] pTxId, int nTxLen, byte[] pTime, int nTimeLen,
			byte[] pInfo, int nInfoLen, byte[] pRes, int nResLen);

	/**
	 * 预授权完成撤销
	 * 
	 * @return 0：交易成功
	 */
	public native int PreAuthRequestRepeal(int nWaitTime, byte[] order_id, int nOrderLen,
			int fq_num, byte[] fq_num2, int nFqNumlen, byte[] accountValue, int nAccountLen,
			byte[] pre_authordeer, int nOreLen, byte[] system_orderid, int nSysLen, byte[] track2,
			int nTrack2Len, byte[] track3, int nTrack3Len);

	/**
	 * 预授权完成撤销
	 * 
	 * @return 0：交易成功
	 */
	public native int PreAuthRequestRepeal2(byte[] pSysteId0, int nSysLen0, byte[] pOrder1,
			int nOrderLen1, byte[] pAut2, int nAutLen2, byte[] pSysteId3, int nSysLen3,
			byte[] pTime4, int nTimelong4);

	/**
	 * 预授权完成撤销冲正
	 * 
	 * @param order_id 订单号
	 * @param nOrderLen
	 * @return 0：交易成功
	 */
	public native int PreAuthRequestRepealReversal(byte[] order_id, int nOrderLen);

	/**
	 * 预授权撤销冲正交易
	 * 
	 * @param order_id 订单号
	 * @param nOrderLen
	 * @return 0：交易成功
	 */
	public native int PreAuthRepealReversal(byte[] order_id, int nOrderLen);

	/**
	 * 预授权冲正交易
	 * 
	 * @param order_id 订单号
	 * @param nOrderLen
	 * @return 0：交易成功
	 */
	public native int PreAuthReversal(byte[] order_id, int nOrderLen);

	/**
	 * 预授权完成
	 * 
	 * @return 0：交易成功
	 */
	public native int PreAuthRequest(int nWaitTime, byte[] order_id, int nOrderLen, int fq_num,
			byte[] fq_num2, int nFqNumlen, byte[] accountValue, int nAccountLen,
			byte[] pre_authordeer, int nOreLen, byte[] system_orderid, int nSysLen, byte[] track2,
			int nTrack2Len, byte[] track3, int nTrack3Len, byte[] inserial_num,
			int nInserSerialLen, byte[] extend, int nExtendLen);

	/**
	 * 预授权完成
	 * 
	 * @return 0：交易成功
	 */
	public native int PreAuthRequest2(byte[] pSysteId0, int nSysLen0, byte[] pOrder1,
			int nOrderLen1, byte[] pSysteId2, int nSysLen2, byte[] pTxId3, int nTxLen3,
			byte[] pTime4, int nTimelong4, byte[] pExtend5, int nExtendLen5, byte[] pRes0,
			int nResLen0);

	/**
	 * 预授权完成冲正
	 * 
	 * @param order_id 订单号
	 * @param nOrderLen
	 * @return 0：交易成功
	 */
	public native int PreAuthRequestReversal(byte[] order_id, int nOrderLen);

	/**
	 * 获取SmartCard基础信息
	 * 
	 * @param timeOut SmartCard交互应答超时
	 * 
	 * @return 0:成功
	 *         <p>
	 *         其他:失败
	 *         </p>
	 */
	public native int GetSmartCardInfo(int timeOut);

	/**
	 * 上送SmartCard信息
	 * 
	 * @return 0:成功
	 *         <p>
	 *         其他:失败
	 *         </p>
	 */
	public native int UploadSmartCardInfo(byte[] pSmartCardTradeType, byte[] pSmartCardTime,
			byte[] timeout);

	/**
	 * 返回带SMART卡信息的上送数据包
	 * 
	 * @param rePackageInfo 返回的数据包
	 * @param lenUploadMax 数据包的最大长度
	 * 
	 * @return 0:成功
	 *         <p>
	 *         其他:失败
	 *         </p>
	 */
	public native int GetAndUploadSmartCardInfo(byte[] pSmartCardTradeType,
			byte[] pSmartCardTimeValue, byte[] rePackageInfo, int lenUploadMax);

	/**
	 * 释放SmartCard基础信息
	 * 
	 * @return 0:成功
	 *         <p>
	 *         其他:失败
	 *         </p>
	 */
	public native int RelsaseSmartCardInfo();

	/**
	 * 退出登录或Release()时调用，释放资源
	 * 
	 * @return SUCCESS: 成功 其他: 失败
	 */
	public native int Release();

	/**
	 * 清除POS所有业务信息
	 * 
	 * @return SUCCESS: 成功 其他: 失败
	 */
	public native int CleanAllPosBusinessInfo();

	/**
	 * 用于提交对账交易
	 *
	 * @param pOrderID 批量结算订单ID
	 * @param nLen
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int BatchVerify(byte[] pOrderID, int nLen);

	/**
	 * 用于提交结算交易
	 *
	 * @param pTransactionDetail 批量提交的交易详单信息
	 * @param nLen
	 * @return SUCCESS: 成功 其他 失败
	 */
	public native int BatchSettlement(byte[] pTransactionDetail, int nLen);

	/**
	 * 获取构建属性
	 *
	 * @param pBuff 返回数据
	 * @param nLenLimit 限制数据长度
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int GetBuildProperty(byte[] pBuff, int nLenLimit);

	/**
	 * 获取错误日志路径
	 *
	 * @param pBuff 返回数据
	 * @param nLenLimit 限制数据长度
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int GetErrorLogPath(byte[] pBuff, int nLenLimit);

	/**
	 * 获取模块的商户名缩写
	 *
	 * @param pBuff 商户名缩写
	 * @param nLenLimit 限制数据长度
	 * @return 0 操作成功 1 操作失败
	 */
	public native int GetMerchantName(byte[] pBuff, int nLenLimit);

	/**
	 * 获取模块的商户编号
	 *
	 * @param pBuff 表示商户编号Id
	 * @param nLenLimit 限制数据长度
	 * @return 0 操作成功 1 操作失败
	 */
	public native int GetMerchantID(byte[] pBuff, int nLenLimit);

	/**
	 * 获取模块的终端编号
	 *
	 * @param pBuff 表示终端编号Id
	 * @param nLenLimit 限制数据长度
	 * @return 0 操作成功 1 操作失败
	 */
	public native int GetTerminalID(byte[] pBuff, int nLenLimit);

	/**
	 * 设置重发次数
	 *
	 * @param nTimes 表示设置重传的次数值
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int SetRetryTimes(int nTimes);

	/**
	 * 获取重发次数
	 *
	 * @param nTimes 表示获取的重传次数
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetRetryTimes(Integer nTimes);

	/**
	 * 获取服务器IP
	 *
	 * @param pBuff 获取的IP地址
	 * @param nLenLimit 限制数据长度
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetServerIp(byte[] pBuff, int nLenLimit);

	/**
	 * 设置服务器IP
	 *
	 * @param pBuff 处理设置后的IP
	 * @param nLenLimit 限制数据长度
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int SetServerIp(byte[] pBuff, int nLenLimit);

	/**
	 * 获取服务器端口
	 *
	 * @param nTimes 表示IP对应的端口
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetServerPort(Integer nTimes);

	/**
	 * 设置服务器端口
	 *
	 * @param nTimes 端口
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int SetServerPort(int nTimes);

	/**
	 * 设置模块存储的最大交易笔数
	 *
	 * @param nTimes 交易笔数
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int SetMaxTradeCounts(int nTimes);

	/**
	 * 获取模块存储的最大交易笔数
	 *
	 * @param nTimes 交易笔数
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetMaxTradeCounts(Integer nTimes);

	/**
	 * 设置最大退货金额
	 *
	 * @param nValue 金额
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int SetMaxReturnGoodsValue(int nValue);

	/**
	 * 获取最大退货金额
	 *
	 * @param nValue 金额
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetMaxReturnGoodsValue(Integer nValue);

	/**
	 * 获取当前交易笔数
	 *
	 * @param nTimes
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetCurrentTradeCounts(Integer nTimes);

	/**
	 * 获取密钥版本
	 *
	 * @param pKeyVersion 密钥版本
	 * @param nLenLimit 限制数据长度
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetKeyVersion(byte[] pKeyVersion, int nLenLimit);

	/**
	 * 获取模块硬件ID
	 *
	 * @param pBuff 模块硬件ID
	 * @param nLenLimit 限制数据长度
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetKeyICID(byte[] pBuff, int nLenLimit);

	/**
	 * 获取模块的发行方商户ID
	 *
	 * @param pBuff
	 * @param nLenLimit 限制数据长度
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetPublishId(byte[] pBuff, int nLenLimit);

	/**
	 * 获取卡交易记录
	 *
	 * @param pCardIndex
	 * @param nIndexLen
	 * @return
	 *         <p>
	 *         0 操作成功 1 操作失败
	 *         </p>
	 */
	public native int GetCardTradeRecode(byte[] pCardIndex, int nIndexLen);

	/**
	 * 用于查询模块存储交易明细
	 *
	 * @param pDataBuffer 返回数据
	 * @param nDataLen
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int QueryTotalTradeDetail(byte[] pDataBuffer, int nDataLen);

	/**
	 * 用于查询模块中的待确认的最后一笔交易明细
	 *
	 * @param pCardIndex
	 * @param nIndexLen
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int QueryLastTradeDetail(byte[] pCardIndex, int nIndexLen);

	/**
	 * 用于查询模块存储交易明细 参数 pCardIndex：1-99(index) pDataBuffer[0]：表示下一波的起始位置
	 * pDataBuffer[1]：表示查询交易明细的最大笔数 nDataLen：有效长度
	 *
	 * @param pCardIndex
	 * @param nIndexLen
	 * @param pDataBuffer
	 * @param nDataLen
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int QueryTradeDetail(byte[] pCardIndex, int nIndexLen, byte[] pDataBuffer,
			int nDataLen);

	/**
	 * 用于查询模块存储交易明细 步长
	 *
	 * @param pDataBuffer 返回的步长
	 * @param nDataLen
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int QueryTradeDetailStep(byte[] pDataBuffer, int nDataLen);

	/**
	 * 用于查询模块存储交易明细(仅限测试使用) 参数 pCardIndex：1-99(index)
	 *
	 * @param pCardIndex
	 * @param nIndexLen
	 * @param pDataBuffer
	 * @param nDataLen
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int QueryTradeDetailFuzzy(byte[] pCardIndex, int nIndexLen, byte[] pDataBuffer,
			int nDataLen);

	/**
	 * 查询交易明细
	 *
	 * @param pCardIndex
	 * @param nIndexLen
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int NewQueryTradeDetail(byte[] pCardIndex, int nIndexLen);

	/**
	 * 删除查询到交易明细指令
	 *
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int DeleteQueryTradeDetail();

	/**
	 * 删除查询到老交易明细指令
	 *
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int DeleteOldTradeDetail();

	/**
	 * 删除所有交易明细指令
	 *
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int DeleteAllTradeDetail();

	/**
	 * 向模块中插入一条交易明细 参数：pCardIndex 组包格式如下 ICC模式，请按照IC卡顺序提交参数
	 * TradeTime
	 * TradeType标示符
	 * CardNumber
	 * Track2
	 * ICCSeqNumber（PSN）
	 * ICData
	 * OrderID
	 * Amount
	 * TradeResult
	 * Reserved
	 * 
	 * NonICC模式
	 * TradeTime
	 * TradeType标示符
	 * CardNumber
	 * Track2
	 * OrderID
	 * Amount 
	 * TradeResult
	 * Reserved
	 *
	 * @param pCardIndex
	 * @param nIndexLen
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int InsertTradeDetail(byte[] pCardIndex, int nIndexLen);

	/**
	 * 更新一条交易明细
	 *
	 * @param pCardIndex
	 * @param nIndexLen
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int UpdateTradeDetail(byte[] pCardIndex, int nIndexLen, byte[] pDataBuffer, int nDataLen);

	/**
	 * 获取批次号
	 *
	 * @return SUCCESS: 成功 其他： 失败
	 */
	public native int GetBatchNumber(byte[] pDataBuffer, int nDataLen);

	/**
	 * 取得对应状态的输出码
	 * 
	 * @param errno
	 *            出错码
	 * @return 错误信息
	 */
	public String ParasErrorNo(int errno) {
		// Turns a native return code into fixed text for logs. It does not look at the FAILED_*
		// fields, so the two must be kept in step by hand.
		String str;
		// Only the last two decimal digits are used, so 105 and 5 both give "SCARD_CONNECT ERROR".
		// Java's % keeps the sign, so -1 stays -1 and falls to the default case.
		errno %= 100;
		switch (errno) {
		// Cases 1 to 14 mirror the FAILED_* constants above. A new constant needs a matching case
		// here, or it reads as "Undefined!!".
		case 1:
			// The text keeps the constant's own spelling, so any code comparing against this
			// string must use it exactly as written.
			str = "SCARD_ESTAbBLISH_CONTEXT ERROR";
			break;

		case 2:
			str = "SCARD_LIST_READERS ERROR";
			break;

		case 3:
			str = "SCARD_NO_READERS ERROR";
			break;

		case 4:
			// Unlike the other cases, this text keeps the FAILED_ prefix and has no " ERROR"
			// suffix.
			str = "FAILED_MALLOC";
			break;

		case 5:
			str = "SCARD_CONNECT ERROR";
			break;

		case 6:
			str = "SCARD_GET_STATUS ERROR";
			break;

		case 7:
			str = "SCARD_NO_CARD ERROR";
			break;

		case 8:
			str = "SCARD_NO_PROTOCOL ERROR";
			break;

		case 9:
			str = "SCARD_TRANSMIT ERROR";
			break;

		case 10:
			str = "SCARD_BEGIN_TRANSACTION ERROR";
			break;

		case 11:
			str = "SCARD_END_TRANSACTION ERROR";
			break;

		case 12:
			str = "PBOC_LENGTH ERROR";
			break;

		case 13:
			str = "PBOC_RESPONT_STATUS ERROR";
			break;

		case 14:
			str = "UPLOAD_DATA_NULL ERROR";
			break;

		// Also reached for 0 (SUCCESS) and for any remainder from 15 to 99.
		default:
			str = "Undefined!!";
			break;
		}
		return str;
	}
}

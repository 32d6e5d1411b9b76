/*
 * Wraps native pass-through calls to a card: init, connect, exchange a command, disconnect and
 * release, each with a reader handle supplied by the caller. mIExchangeCard stores the response in
 * UT_Result, and processResult writes the return code and that response as a JSON object.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.contact.ZngContacts;
import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.utils.Logger;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.utils.SmartCardJni;

import org.json.JSONException;
import org.json.JSONStringer;

public class PosCommandDao {
	
	private Context mContext;
	
	private SmartCardJni mSmartCardJni;
	
	private String UT_Result = "";
	
	private String returnInfo = "";
	
	public PosCommandDao(Context context) {
		mContext = context;
		mSmartCardJni = InitSmartCard.getInstance();
	}
	
	public int mIInit(int hreader) {
		int ret = mSmartCardJni.IInit(hreader);
	
		Logger.d("lss", "卡透传初始化结果 ret = " + ret);
		return ret;
	}
	
	public void mIRelease() {
		mSmartCardJni.IRelease();
	}
	
	public int mIConnectCard(int hreader) {
		int ret = mSmartCardJni.IConnectCard(hreader);
	
		Logger.d("lss", "卡透传上电结果 ret = " + ret);
		return ret;
	}
	
	public int mIDisconnectCard(int hreader) {
		
		int ret = mSmartCardJni.IDisconnectCard(hreader);
		
		Logger.d("lss", "卡透传下电结果 ret = " + ret);
		
		return ret;
	}
	
	public String mIExchangeCard(int hreader, String inputCommand) {
		byte[] outBuffer = new byte[1024];
		
		int outBufferLens = outBuffer.length;
		int inLens = inputCommand.length();
		
		// The command is sent as platform-default bytes, with its character count as the length,
		// and the response goes into a 1024-byte buffer.
		int ret =  mSmartCardJni.IExchangeCard(hreader, inputCommand.getBytes(), inLens, outBuffer, outBufferLens);
		
		Logger.d("lss", "卡透传发送指令结果 ret = " + ret);
		
		// UT_Result changes only on success. A failed exchange therefore returns the error code
		// with the previous successful response, or "" if there was none.
		if (ret == 0) {
			UT_Result = PosUtils.getLLVValues(outBuffer);
		}
		returnInfo = processResult(ret);
		
		return returnInfo;
	}
	
	private String processResult(int ret) {
		String returnData = "";
		JSONStringer jsonStringer = new JSONStringer();
		
		try {
			jsonStringer.object();

			jsonStringer.key(ZngContacts.RETURN_CODE);
			jsonStringer.value(ret);

			jsonStringer.key(ZngContacts.SEND_COMMAND_RESULT);
			jsonStringer.value(UT_Result);
			
			jsonStringer.endObject();
			
			returnData = jsonStringer.toString();
			
			Logger.d("lss", " 闪付预消费返回封装数据为  ："  + returnData);
		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// If building the JSON throws, the stack trace is printed and an empty string is returned.
		return returnData;
	}
}

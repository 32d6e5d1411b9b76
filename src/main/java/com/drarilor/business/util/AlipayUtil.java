/*
 * Runs an Alipay payment on a worker thread and reports the outcome on the thread that built the
 * object. start stores the order string and launches payRunnable, which calls PayTask.payV2 and
 * posts the result map to mHandler. The handler turns that map into success or failure and calls
 * payDoneCallBack. mContext must be an Activity because payRunnable casts it.
 */
package com.drarilor.business.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public  class AlipayUtil {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    public  String payInfo;
    public  int op = 0;
    public  double money = 0;
    public String merchantId;
    public String payType;
    public String orderId;
    public  int payMsgType = 0;
    public Context mContext;
    public PayCallBack payDoneCallBack;

    public AlipayUtil(Context pActivity){
        mContext = pActivity;
    }
    public void start(String orderInfo){
        payInfo = orderInfo;
        // Each call spawns a fresh thread that reads the payInfo set just above.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Made with the default constructor, so it binds to the Looper of the thread constructing
     * AlipayUtil; building this object on a thread without a Looper throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; any other status sets error to status
                    // and result joined by "_", e.g. "4000_xyz".
                    boolean isPayDone=false;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        isPayDone=true;
                    } else {
                            isPayDone=false;
                            if(payDoneCallBack!=null){
                                payDoneCallBack.error=resultStatus+"_"+resultInfo;
                            }
                    }
                    // With no callback set, the result is dropped.
                    if(payDoneCallBack!=null){

                        payDoneCallBack.handler(isPayDone);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

    };



    /**
     * 支付宝支付业务
     *
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            PayTask alipay = new PayTask((Activity) mContext);
         // payV2 blocks until the payment flow returns, so it runs on this worker thread and its
         // result goes back through mHandler.
         Map<String,String> resultObj = alipay.payV2(payInfo, true);



            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = resultObj;
            mHandler.sendMessage(msg);
        }
    };


}

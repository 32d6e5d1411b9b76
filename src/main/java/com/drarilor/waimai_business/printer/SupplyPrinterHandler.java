/*
 * Fetches the supply-chain orders still waiting for a receipt print, queues their ids, and
 * releases them one at a time on a timer. For each released id it fetches the order's details and
 * hands a print task to PrintDeviceManager. getPrinterIds must run first: it creates the shared
 * BaseClient, stores the Activity used by the failure toast, and sets the device manager's
 * auto-print flag from the server reply. put adds ids that arrive later. All state is static and
 * shared between the calls: the id list, the cycling flag, and a Handler that posts the runnable.
 * setAutoPrint and writeBackPrintResult only send a setting or a result to the server and log the
 * reply.
 */
package com.drarilor.waimai_business.printer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.waimai_business.printer.task.SupplyOrderPrintTask;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 供应链打印小票处理
 */
public class SupplyPrinterHandler {

    /**
     * Created only in getPrinterIds, while setAutoPrint, getOrderDetail and writeBackPrintResult
     * all use it, so those calls rely on getPrinterIds having run.
     */
    private static BaseClient baseClient;
    private static String printerCode;
    /**
     * Used as a stack: ids are appended at the end and the runnable removes from the end, so the
     * newest id is printed first; duplicate ids are not filtered.
     */
    private static List waitPrintIds = new ArrayList<>();

    public static void getPrinterIds(Activity activity) {
        mActivity = activity;
        baseClient = new BaseClient();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        baseClient.otherHttpRequest("http://203.0.113.1:8605/supplychainOrderOpenApiController/unPrintOrders", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("99", "getPrinterIds "+(String)object);
                    JSONObject jsonObject=new JSONObject((String)object);
                    int code=jsonObject.optInt("code");
                    // Any non-zero code ends processing here, leaving both the auto flag and the
                    // queue untouched.
                    if(code !=0){
                        return;
                    }
                    JSONObject response=jsonObject.optJSONObject("response");
                    JSONObject body=response.optJSONObject("body");
                    //是否自动打印
                    int autoPrint=body.optInt("autoPrint");
                    // Any non-zero value counts as on, so 2 also gives true.
                    boolean isAutoPrint=autoPrint==0?false:true;
                    PrintDeviceManager.mger.setAuto(isAutoPrint);
                    JSONArray orderArray=body.optJSONArray("orderArray");
                    if(orderArray ==null){
                        return;
                    }
                    for(int i=0;i<orderArray.length();i++){
                        // optInt turns an entry that cannot be read as a number into 0, and that 0
                        // is still queued.
                        int printOrderId=orderArray.optInt(i);
                        waitPrintIds.add(printOrderId);
                    }
                    if(waitPrintIds.size() >0){
                        // Removing pending callbacks first keeps a single runnable chain and
                        // restarts its delay, so the first id of this batch is taken 10 seconds
                        // after the reply, even if a cycle was already running.
                        mHandler.removeCallbacks(runnable);
                        isCycling = true;
                        mHandler.postDelayed(runnable, 10*1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }

    public static void setAutoPrint(boolean autoPrint){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        // The server expects 1 for on and 0 for off; only the reply is logged, and the local
        // PrintDeviceManager auto flag is not changed here.
        int open=autoPrint==true?1:0;
        params.put("open", open);
        Log.e("99", "http://203.0.113.1:8605/warehouse/settingAutoPrintTicket"+"userId="+App.user.getUserId()+"&open="+open);
        baseClient.otherHttpRequest("http://203.0.113.1:8605/warehouse/settingAutoPrintTicket", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("99", "settingAutoPrintTicket "+(String)object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }

    /**
     * Queues one more id and schedules the runnable if it is not already cycling.
     */
    public static void put(int printOrderId){
        Message message=new Message();
        message.what=ID_ADD;
        message.obj=printOrderId;
        mHandler.sendMessage(message);
        waitPrintIds.add(printOrderId);
        // Unlike getPrinterIds, this does not restart a running cycle, so the new id sits at the
        // top of the stack and is the next one taken unless another id is added first.
        if (!isCycling) {
            isCycling = true;
            mHandler.postDelayed(runnable, 10*1000);
        }
    }


    private static Activity mActivity;
    private static final int ID_ADD = 0;
    private static Handler mHandler = new Handler();
    /**
     * True from the moment the runnable is scheduled until it finds the list empty; put checks it
     * so that a second runnable chain is not posted.
     */
    private static boolean isCycling = false;
    //每隔30秒从队列末尾取出一个订单获取详情并打印
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // For example, with ids [5, 7, 9] queued at time 0, the runnable takes 9 at 10 s, 7 at
            // 40 s and 5 at 70 s; at 100 s the index is -1, so it clears isCycling and stops
            // rescheduling.
            int index=waitPrintIds.size()-1;
            if(index <0){
                isCycling = false;
                return;
            }
            int orderId=(int)waitPrintIds.remove(index);
            getOrderDetail(orderId);
            // Rescheduled regardless of the outcome, because the detail request is asynchronous
            // and its result does not affect the timer.
            mHandler.postDelayed(this,30*1000);
        }
    };

    /**
     * 获取待打印订单数据
     */
    public static void getOrderDetail(int orderId) {
        // The id has already been removed from the queue, so an order skipped here in yun mode or
        // with auto print off is dropped, not retried.
        if (PrintDeviceManager.mger.isYun() || !PrintDeviceManager.mger.isAuto()) {
            ToastUtil.show(MainActivity.getThis(), "当前为不自动打印小票");
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("userId", App.user.getUserId());

        baseClient.otherHttpRequest("http://203.0.113.1:8605/order/getOrderDetail", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.e("999", "getOrderDetail "+(String)object);
                try {
                    JSONObject json = new JSONObject((String) object);
                    if (json.optInt("code") == 0) {
                        // orderDetail is a JSON string nested in the response and is parsed a
                        // second time by Gson; if the field is missing, optString gives an empty
                        // string, Gson returns null for it, and nothing is printed.
                        String orderDetail = json.optJSONObject("response").optString("orderDetail");
                        Gson gson = new Gson();
                        SupplyOrderPrintTask printTask = gson.fromJson(orderDetail, new TypeToken<SupplyOrderPrintTask>() {
                        }.getType());
                        if (printTask != null) {
                            PrintDeviceManager.addPrintTask(printTask);
                        }
                    }else{
                        ToastUtil.show(MainActivity.getThis(), "小票打印失败，无法找到订单详情");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // mActivity is the Activity stored by getPrinterIds.
                ToastUtil.showDebug(mActivity, "获取订单信息失败！");
            }
        });
    }


    /**
     * 回写打印状态
     */
    public static void writeBackPrintResult(int printOrderId) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("orderId", printOrderId);
        // The reply is only logged and onFailure does nothing, so a failed write-back is not
        // retried.
        baseClient.otherHttpRequest("http://203.0.113.1:8605/supplychainOrderOpenApiController/writeBackPrintResult", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("99", "writeBackPrintResult "+(String)object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }
}

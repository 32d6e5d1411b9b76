/*
 * Runs a merchant order-status display that polls a backend on two timers and writes the results
 * into text views. A 3-second tick refreshes the order currently in progress, today's sold-item
 * count and the merchant's total item count. The in-progress order is picked by comparing the
 * first in-store order with the first online order. A 30-second tick rebuilds the line of finished
 * order numbers from both in-store and online queries. Timer threads only post messages, and the
 * handlers send the HTTP requests whose callbacks write the views. The fields coolMenuBean, sb and
 * cmblist carry state between requests; with no logged-in user the screen goes to login and starts
 * no timers.
 */
package com.solvirio.salesman.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AlertDialog;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.CoolMenuBean;
import com.solvirio.salesman.domain.Line_CoolMenuBean;
import com.solvirio.salesman.domain.QuantityBean;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopTvNumsActivity extends BaseActivity {

    private BaseClient client;
    /**
     * textMsg shows finished order numbers, lblcurrentNum and lblcurrentname the in-progress order
     * number and its first dish name, lbltotalnum today's count and lbltotalnumsun the merchant
     * total.
     */
    private TextView textMsg, lblshopname, lblcurrentNum, lbltotalnum, lbltotalnumsun, lblcurrentname;
    /**
     * First in-store order in progress from the latest getMenuLists response, or null;
     * getMenuListline reads it to choose which order the current labels show.
     */
    private CoolMenuBean coolMenuBean;
    private Handler doActionHandler;
    /**
     * mTimer drives the 3-second tick and mTimers the 30-second tick; onDestroy cancels both when
     * they were created.
     */
    private Timer mTimer,mTimers;

    private Handler doActionHandlers;
    /**
     * Replaced on each 30-second tick; both finished-order queries append to it, so textMsg holds
     * in-store and online numbers in whatever order their responses arrive.
     */
    private StringBuilder sb;
    /**
     * Assigned by both getMenuList and getMenuLists responses, so it holds whichever list arrived
     * last.
     */
    private List<CoolMenuBean> cmblist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoptvnums);
        // Both handlers are built before the login check, so onDestroy can clear them even when
        // the activity finishes at once; created in onCreate, they bind to the main thread's
        // looper.
        doActionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Each tick starts with no bean. getMenuLists sets it to the first
                    // order in progress, and getMenuListline compares against whatever bean is
                    // current when its response arrives.
                    coolMenuBean = null;
                    getMenuLists();
                    getMenuListline();
                    getMenuListTotal();
                    getMenuListTotalSun();
                }
            }
        };
        // Handles the 30-second tick that refreshes the finished-order line.
        doActionHandlers = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // A fresh builder each tick makes the finished-order text rebuild instead of
                    // growing across ticks.
                    sb = new StringBuilder();
                    getMenuList();
                    getMenuListlinelist();
                }
            }
        };
        AppManager.getAppManager().addActivity(this);
        // Without a user the timers are never created, which is why onDestroy null-checks them.
        if (App.user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
        } else {
            textMsg = (TextView) this.findViewById(R.id.textMsg);
            lblshopname = (TextView) this.findViewById(R.id.lblshopname);
            cmblist = new ArrayList<CoolMenuBean>();
            lblcurrentNum = (TextView) this.findViewById(R.id.lblcurrentNum);
            lbltotalnum = (TextView) this.findViewById(R.id.lbltotalnum);
            lbltotalnumsun = (TextView) this.findViewById(R.id.lbltotalnumsun);
            lblcurrentname = (TextView) this.findViewById(R.id.lblcurrentname);
            client = new BaseClient();
            setTitle();
            // Both timers first fire after 1 second; the shop name is requested once here and not
            // refreshed.
            mTimer = new Timer();
            setTimerTask();
            mTimers = new Timer();
            setTimerTasks();
        }
    }


    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimers != null) {
            mTimers.cancel();
        }
        // Drops tick messages already queued before the timers were cancelled, so no new request
        // starts after destruction.
        doActionHandler.removeCallbacksAndMessages(null);
        doActionHandlers.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**********************************
     * @description 设置店铺名称
     */
    private void setTitle() {
        // Several ids are requested in one call, but the response handler reads only the
        // getMerchantInfo part.
        BaseClient.NetRequestParams commentRequest = BaseClient.NetRequestParams.getNetRequestParams();
        if (App.user != null) {
            commentRequest.put("user_id", App.getUserId());
            commentRequest.put("ids", "getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal,getIsCollect");
            Log.d(TAG, "Here is the user charge. User id is....." + App.getUserId());
        } else {
            commentRequest.put("ids", "getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal");
        }
        commentRequest.put("merchant_id", App.getMerchantId());
        commentRequest.put("start", 0);
        commentRequest.put("end", 4);
        client.httpRequest(ShopTvNumsActivity.this, "http://203.0.113.10:8600/controller.do?execute", commentRequest, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // The response is nested: arrayAjaxJson holds an object whose getMerchantInfo
                    // has an obj array, and the shop name is the title of its first entry. A
                    // missing key makes optString return an empty string, the JSON constructor
                    // then throws, and the catch leaves the title unchanged.
                    JSONObject jsonobject = new JSONObject(object.toString());
                    JSONObject jsonobject1 = new JSONObject(jsonobject.optString("arrayAjaxJson"));
                    JSONObject jsonobject2 = new JSONObject(jsonobject1.optString("getMerchantInfo"));
                    JSONArray jsonarray = new JSONArray(jsonobject2.optString("obj"));
                    if (jsonarray.length() > 0) {
                        lblshopname.setText(jsonarray.optJSONObject(0).optString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException t, String strMsg) {
                // A failed request only logs, so the shop name label stays empty.
                Log.d(TAG, "Here is the onFailure charge.....");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 启动一个timer ,3秒刷新.
     */
    private void setTimerTask() {
        // The task runs on the timer's own thread and only posts what=1 to the handler, after 1000
        // ms and then every 3000 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        }, 1000, 3000);
    }

    /**
     * 启动一个timer ,30秒刷新.
     */
    private void setTimerTasks() {
        // Same pattern as setTimerTask, first after 1000 ms and then every 30000 ms.
        mTimers.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandlers.sendMessage(message);
            }
        }, 1000, 30000);
    }

    /**
     * 查询今日菜品销售总数
     */
    private void getMenuListTotal() {
        BaseClient.NetRequestParams net = BaseClient.NetRequestParams.getNetRequestParams();
        net.put("merchant_id", App.getMerchantId());
        net.put("ids", "merchantMenuTodayTotal");
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", net, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    QuantityBean qlist = JsonUtil.getObj((String) object,
                            "merchantMenuTodayTotal",
                            new TypeToken<QuantityBean>() {
                            });
                    // The shown count is the server quantity plus a fixed 268. For example,
                    // quantity "12" shows 280, and a missing or empty quantity shows 268. A
                    // non-numeric quantity throws NumberFormatException, caught below, and the
                    // label keeps its previous value.
                    int nums = 268 ;
                    if (qlist.getQuantity()!=null&&qlist.getQuantity().length()>0){
                        nums = nums + Integer.parseInt(qlist.getQuantity());
                    }
                    lbltotalnum.setText(""+nums);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });

    }

    /******************
     * 返回按钮点击事件
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirmation dialog with request code 10202. The event is consumed here
        // rather than passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent dialog = new Intent(ShopTvNumsActivity.this, AlertDialog.class);
            dialog.putExtra("msg", "您确定要退出该账号吗？");
            dialog.putExtra("isOutTouchExits", false);
            dialog.putExtra("cancel", true);
            startActivityForResult(dialog, 10202);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the request-10202 dialog closes the screen; cancelling leaves it
        // and its timers running.
        if (requestCode == 10202 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 查询商家所有菜品数量
     */
    private void getMenuListTotalSun() {
        BaseClient.NetRequestParams net = BaseClient.NetRequestParams.getNetRequestParams();
        net.put("merchant_id", App.getMerchantId());
        net.put("ids", "merchantMenuTotal");
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", net, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    QuantityBean qlist = JsonUtil.getObj((String) object,
                            "merchantMenuTotal",
                            new TypeToken<QuantityBean>() {
                            });
                     // No offset here, so a missing or empty quantity shows 0 and "35" shows 35.
                     int nums = 0 ;
                    if (qlist.getQuantity()!=null&&qlist.getQuantity().length()>0){
                    nums =  Integer.parseInt(qlist.getQuantity());
                    }
                    lbltotalnumsun.setText(""+nums);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    /**
     * 查询商家已完成顾客订单
     */
    private void getMenuList() {
        BaseClient.NetRequestParams net = BaseClient.NetRequestParams.getNetRequestParams();
        // Asks for page 1 with up to 999 rows; every returned order number is appended followed by
        // four spaces.
        net.put("dineType", 1);
        net.put("pageNo", 1);
        net.put("row", 999);
        net.put("merchantId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType", net, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    cmblist = JsonUtil.getCustomObj(object.toString(),
                            new TypeToken<List<CoolMenuBean>>() {
                            });
                    // An empty list leaves textMsg unchanged; if the online query is also empty,
                    // the previous tick's text stays on screen.
                    if (!cmblist.isEmpty()) {
                        for (int i = 0; i < cmblist.size(); i++) {
                            sb.append(cmblist.get(i).getOrder_num() + "    ");
                        }
                        textMsg.setText(sb.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }
    /**
     * 查询线上所有已完成列表
     **/

    private void getMenuListlinelist() {
        BaseClient.NetRequestParams net = BaseClient.NetRequestParams.getNetRequestParams();
        net.put("code", "start");
        net.put("pageNo", 1);
        net.put("row", 999);
        net.put("saleType", 2);
        net.put("merchanId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", net, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    List<Line_CoolMenuBean> cmblistline = JsonUtil.getCustomObj(object.toString(),
                            new TypeToken<List<Line_CoolMenuBean>>() {
                            });
                    if (!cmblistline.isEmpty()) {
                        for (int i = 0; i < cmblistline.size(); i++) {
                            // These numbers follow any in-store numbers already in sb when that
                            // response arrived first; setting the text after each append shows the
                            // partial line until the other query answers.
                            sb.append(cmblistline.get(i).getOrder_num() + "    ");
                        }
                        textMsg.setText(sb.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    /**
     * 查询商家制作中顾客订单
     */
    private void getMenuLists() {
        BaseClient.NetRequestParams net = BaseClient.NetRequestParams.getNetRequestParams();
        net.put("dineType", 4);
        net.put("pageNo", 1);
        // Only one row is requested, so only the first in-store order in progress is considered.
        net.put("row", 1);
        net.put("merchantId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType", net, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    cmblist = JsonUtil.getCustomObj(object.toString(),
                            new TypeToken<List<CoolMenuBean>>() {
                            });
                    if (!cmblist.isEmpty()) {
                        // Stored for getMenuListline. When the list is empty, the bean stays null
                        // from the tick reset and the labels keep their previous values.
                        coolMenuBean = cmblist.get(0);
                        lblcurrentNum.setText(cmblist.get(0).getOrder_num());
                        if (!cmblist.get(0).getMenuList().isEmpty()) {
                            lblcurrentname.setText(cmblist.get(0).getMenuList().get(0).getName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }
    /**
     * 查询商家制作中线上订单
     */
    private void getMenuListline() {
        BaseClient.NetRequestParams net = BaseClient.NetRequestParams.getNetRequestParams();
        net.put("code", "done_execution");
        net.put("pageNo", 1);
        net.put("row", 1);
        net.put("saleType", 2);
        net.put("merchanId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", net, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    List<Line_CoolMenuBean> linecmblist = JsonUtil.getCustomObj(object.toString(),
                            new TypeToken<List<Line_CoolMenuBean>>() {
                            });
                    // An empty online list leaves whatever getMenuLists wrote in the current
                    // labels.
                    if (!linecmblist.isEmpty()) {
                        if (coolMenuBean!=null){
                            // Both cook_done_time strings must be non-empty, otherwise this branch
                            // changes nothing. They are parsed as ints, and the smaller time wins.
                            // For example, in-store "1700" against online "1650" shows the online
                            // order, while equal times keep the in-store order.
                            if (coolMenuBean.getCook_done_time()!=null&&!coolMenuBean.getCook_done_time().isEmpty()&&linecmblist.get(0).getCook_done_time()!=null&&!linecmblist.get(0).getCook_done_time().isEmpty()){
                            if (Integer.parseInt(coolMenuBean.getCook_done_time())>Integer.parseInt(linecmblist.get(0).getCook_done_time())){
                                lblcurrentNum.setText(linecmblist.get(0).getOrder_num());
                                if (!linecmblist.get(0).getMenulist().isEmpty()){
                                    lblcurrentname.setText(linecmblist.get(0).getMenulist().get(0).getName());
                                }
                            }else{
                                lblcurrentNum.setText(coolMenuBean.getOrder_num());
                                if (!coolMenuBean.getMenuList().isEmpty()){
                                    lblcurrentname.setText(coolMenuBean.getMenuList().get(0).getName());
                                }
                            }}
                        }else{
                            // With no in-store bean when this response arrives, the first online
                            // order is shown unconditionally.
                            lblcurrentNum.setText(linecmblist.get(0).getOrder_num());
                            if (!linecmblist.get(0).getMenulist().isEmpty()){
                                lblcurrentname.setText(linecmblist.get(0).getMenulist().get(0).getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

}

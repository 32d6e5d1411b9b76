/*
 * Shows a live board of three lists for the merchant and refreshes all of them every five seconds.
 * A Timer thread posts message 1 to doActionHandler, which on the main thread starts three
 * independent requests: dine orders of type 1 for gv, orders requested with code "start" for gvs,
 * and grouped totals for gvss. Each success callback parses its reply, replaces its own list and
 * sets a fresh adapter, so the lists update in whatever order the replies arrive. Users without
 * App.user are sent to LoginActivity and no views, client or timer are set up. Back asks for
 * confirmation through AlertDialog before closing.
 */
package com.solvirio.salesman.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AlertDialog;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.Line_ShopCoolAdapter;
import com.solvirio.salesman.adapter.ShopCoolAdapter;
import com.solvirio.salesman.adapter.TotalAdapter;
import com.solvirio.salesman.domain.CoolMenuBean;
import com.solvirio.salesman.domain.Line_CoolMenuBean;
import com.solvirio.salesman.domain.TotalBean;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShopCoolActivity extends BaseActivity {

  private ListView gv;
  private ListView gvs;
  private ListView gvss;
  private ShopCoolAdapter adapter;
  private Line_ShopCoolAdapter adapters;
  private Line_ShopCoolAdapter adapterss;
  private TotalAdapter adapterd;
  private BaseClient client;
  private List<CoolMenuBean> cmblist;
  /**
   * Holds the first nine entries of cmblist; this, not cmblist, is what the dine-order adapter
   * displays.
   */
  private List<CoolMenuBean> cmblistd;
  private List<Line_CoolMenuBean> cmblists;
  private List<TotalBean> totallist;

  private Timer mTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shopcool);
    AppManager.getAppManager().addActivity(this);
    // Without a user nothing else is initialised, mTimer included, so no request is ever made; the
    // null check in onDestroy covers this path.
    if (App.user == null) {
      // 需要登录
      startActivity(new Intent(ShopCoolActivity.this, LoginActivity.class));
      finish();
    } else {
      gv = (ListView) findViewById(R.id.gv);
      gvs = (ListView) findViewById(R.id.gvs);
      gvss = (ListView) findViewById(R.id.gvss);
      client = new BaseClient();
      cmblist = new ArrayList<CoolMenuBean>();
      cmblistd = new ArrayList<CoolMenuBean>();
      cmblists = new ArrayList<Line_CoolMenuBean>();
      adapter = new ShopCoolAdapter(ShopCoolActivity.this, cmblistd);
      adapters = new Line_ShopCoolAdapter(ShopCoolActivity.this, cmblists);
      gv.setAdapter(adapter);
      gvs.setAdapter(adapters);
      // The height is measured while gvs is still empty. The later setAdapter calls in
      // GetOrderInit measure it again.
      ViewUtil.setListViewHeightBasedOnChildren(gvs);
      adapterss = new Line_ShopCoolAdapter(ShopCoolActivity.this, cmblists);
      totallist = new ArrayList<TotalBean>();
      adapterd = new TotalAdapter(ShopCoolActivity.this, totallist);
      gvss.setAdapter(adapterd);
      mTimer = new Timer();
      setTimerTask();
    }
  }

  /**
   * 定时器代码
   */
  private void setTimerTask() {
    // First tick after 1000 ms, then every 5000 ms; run only posts a message because the requests
    // and view updates must happen on the main thread in doActionHandler.
    mTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        Message message = new Message();
        message.what = 1;
        doActionHandler.sendMessage(message);
      }
    }, 1000, 5000);
  }

  private Handler doActionHandler = new Handler() {

    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Three requests per tick, none waiting for another; if the server is slower than five
        // seconds, replies from consecutive ticks can overlap and the last one to arrive sets each
        // list.
        case 1:
          getMenuList();// 获取商家菜单列表
          GetOrderInit();
          GetOrderInitsTotal();
          break;
      }
    }
  };

  @Override
  public void initView() {
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onDestroy() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
    // Clears every pending message and callback, not only message 1, so no request starts after
    // destruction.
    doActionHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent(ShopCoolActivity.this, AlertDialog.class);
      intent.putExtra("msg", "您确定要退出该账号吗？");
      intent.putExtra("isOutTouchExits", false);
      intent.putExtra("cancel", true);
      startActivityForResult(intent, 10202);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK answer to the 10202 confirmation from onKeyDown closes the screen; cancel leaves
    // it open and the timer running.
    if (requestCode == 10202 && resultCode == RESULT_OK) {
      finish();
    }
  }

  /**
   * 获取总的
   */
  private void GetOrderInitsTotal() {
    // Requests the grouped data for sale type 2; the whole reply replaces totallist and a new
    // TotalAdapter is set on gvss.
    BaseClient.NetRequestParams totalParams = BaseClient.NetRequestParams.getNetRequestParams();
    totalParams.put("merchanId", App.getMerchantId());// 商户id
    totalParams.put("saleType", "2");
    client.httpRequest(ShopCoolActivity.this,
        "http://203.0.113.10:8600/ci/orderController.do?getOrderByStateGroup", totalParams, new Response() {
          @Override
          public void onFailure(HttpException exception, String strMsg) {
          }

          @Override
          public void onSuccess(Object object) {
            try {
              // The reply is cast to String; a non-string reply or a parse error lands in the
              // catch and leaves gvss as it was.
              totallist = JsonUtil.getRootList((String) object,
                  new TypeToken<List<TotalBean>>() {
                  });
              adapterd = new TotalAdapter(ShopCoolActivity.this, totallist);
              gvss.setAdapter(adapterd);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * 已下单
   */
  private void GetOrderInit() {
    BaseClient.NetRequestParams orderParams = BaseClient.NetRequestParams.getNetRequestParams();
    orderParams.put("merchanId", App.getMerchantId());// 商户id
    orderParams.put("code", "start");
    // Always page 1 with 18 rows; this screen does no paging.
    orderParams.put("pageNo", 1);
    orderParams.put("codeType", 0);
    orderParams.put("row", 18);
    orderParams.put("saleType", 2);
    client.httpRequest(ShopCoolActivity.this,
        "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", orderParams, new Response() {
          @Override
          public void onFailure(HttpException exception, String strMsg) {
          }

          @Override
          public void onSuccess(Object object) {
            try {
              cmblists = JsonUtil.getRootList((String) object,
                  new TypeToken<List<Line_CoolMenuBean>>() {
                  });
              adapters = new Line_ShopCoolAdapter(ShopCoolActivity.this, cmblists);
              gvs.setAdapter(adapters);
              // Measured again after the new adapter is set, so the height follows the current
              // number of rows.
              ViewUtil.setListViewHeightBasedOnChildren(gvs);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * 获取商家菜单列表
   */
  private void getMenuList() {
    BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
    // Dine type 1, page 1, 18 rows for the current merchant.
    params.put("dineType", 1);
    params.put("pageNo", 1);
    params.put("row", 18);
    params.put("merchantId", App.getMerchantId());// 商户id
    client.httpRequest(ShopCoolActivity.this,
        "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType", params, new Response() {
          @Override
          public void onFailure(HttpException exception, String strMsg) {
          }

          @Override
          public void onSuccess(Object object) {
            try {
              cmblist = JsonUtil.getCustomObj(object.toString(),
                  new TypeToken<List<CoolMenuBean>>() {
                  });
              cmblistd = new ArrayList<CoolMenuBean>();
              // Only indices 0 to 8 are copied, so at most nine orders appear though up to 18 are
              // requested: a reply of 14 shows the first 9, a reply of 5 shows all 5.
              for (int i = 0; i < ((cmblist.size() > 18) ? 18 : cmblist.size()); i++) {
                if (i < 9) {
                  cmblistd.add(cmblist.get(i));
                }
              }
              adapter = new ShopCoolAdapter(ShopCoolActivity.this, cmblistd);
              gv.setAdapter(adapter);
              adapter.notifyDataSetChanged();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }
}

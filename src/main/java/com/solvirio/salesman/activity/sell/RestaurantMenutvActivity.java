/*
 * Shows one merchant menu category, chosen by the "op" extra, as up to three columns of dishes,
 * and reloads it from the server every minute while the screen lives. A Timer thread posts message
 * 1 to doActionHandler, which runs getMenuList on the main thread; its success callback stores the
 * parsed categories in menuSelects and calls initData(op) to rebuild the three column adapters.
 * Users without App.user are sent to Min_EnCodeActivity and the screen finishes before any timer
 * starts. onDestroy cancels the timer and drops a queued tick so no request starts after the
 * activity is gone.
 */
package com.solvirio.salesman.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AlertDialog;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.RestaurantMenutvAdapter;
import com.solvirio.salesman.domain.MenuDetail;
import com.solvirio.salesman.domain.MenuSelect;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RestaurantMenutvActivity extends BaseActivity {

  /**
   * 点击的菜单
   */
  private int op;
  /**
   * Replaced wholesale by each successful getMenuList response; initData reads one entry of it by
   * the op index.
   */
  private List<MenuSelect> menuSelects;// 菜单列表
  private Button btnmenu_name;
  private ListView lv_coffen_one;
  private ListView lv_coffen_two;
  private ListView lv_coffen_three;
  /**
   * Rebuilt on every initData call rather than updated in place; each backs one column of at most
   * 13 rows.
   */
  private RestaurantMenutvAdapter adapter1;
  private RestaurantMenutvAdapter adapter2;
  private RestaurantMenutvAdapter adapter3;
  private BaseClient client;
  /**
   * Created only for a logged-in user; it stays null otherwise, which is why onDestroy checks it.
   */
  private Timer mTimer;

  @Override
  public void initView() {

  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.restaurant_menutv);
    client = new BaseClient();
    AppManager.getAppManager().addActivity(this);
    btnmenu_name = (Button) findViewById(R.id.btnmenu_name);
    lv_coffen_one = (ListView) findViewById(R.id.lv_coffen_one);
    lv_coffen_two = (ListView) findViewById(R.id.lv_coffen_two);
    lv_coffen_three = (ListView) findViewById(R.id.lv_coffen_three);
    menuSelects = new ArrayList<MenuSelect>();
    Bundle bundle = getIntent().getExtras();
    // Without extras op keeps its default of 0, so the first category is shown.
    if (bundle == null) {
    } else
      op = bundle.getInt("op");
    if (App.user == null) {
      // 需要登录
      startActivity(new Intent(RestaurantMenutvActivity.this, Min_EnCodeActivity.class));
      finish();
    } else {
      // The timer is the only trigger for loading, so nothing is fetched until its first tick one
      // second after creation.
      mTimer = new Timer();
      setTimerTask();
    }
  }

  @Override
  protected void onDestroy() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
    // Removes a tick the timer thread may already have queued, so getMenuList cannot run after
    // destruction.
    doActionHandler.removeMessages(1);
    super.onDestroy();
  }

  /**
   * 定时器代码
   */
  private void setTimerTask() {
    // First tick after 1000 ms, then every 60000 ms. run executes on the timer's own thread, so it
    // only posts a message; the network call and view updates happen in doActionHandler on the
    // main thread.
    mTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        Message message = new Message();
        message.what = 1;
        doActionHandler.sendMessage(message);
      }
    }, 1000, 60000);
  }

  /**
   * Created during construction on the main thread, so it is bound to the main looper and
   * handleMessage may touch views.
   */
  private Handler doActionHandler = new Handler() {

    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          getMenuList();// 获取商家菜单列表
          break;
      }
    }
  };

  /**
   * 初始化UI并加载数据
   */
  private void initData(int i) {
    // Splits the dishes of category i into columns of 13: rows 0-12 go to the first, 13-25 to the
    // second, 26-38 to the third, and anything from index 39 on is not shown. For example 30
    // dishes give 13, 13 and 4; 20 give 13 and 7; 45 give 13, 13 and 13 with six left out. When
    // menuSelects is empty nothing is touched and the last shown columns stay.
    if (!menuSelects.isEmpty()) {
      List<MenuDetail> dlist1 = new ArrayList<MenuDetail>();
      List<MenuDetail> dlist2 = new ArrayList<MenuDetail>();
      List<MenuDetail> dlist3 = new ArrayList<MenuDetail>();
      // If i is past the end or the entry is null, the title keeps its old text and all three
      // columns get empty adapters.
      if (i < menuSelects.size() && menuSelects.get(i) != null) {
        btnmenu_name.setText(menuSelects.get(i).getTypeName());
        List<MenuDetail> dlist = menuSelects.get(i).getMenuDetail();
        if (dlist.size() <= 13) {
          dlist1.addAll(dlist);
        } else if (dlist.size() > 13 && dlist.size() <= 26) {
          for (int j = 0; j < ((dlist.size() > 26) ? 26 : dlist.size()); j++) {
            if (j < 13) {
              dlist1.add(dlist.get(j));
            } else {
              dlist2.add(dlist.get(j));
            }
          }
        } else {
          for (int j = 0; j < ((dlist.size() > 39) ? 39 : dlist.size()); j++) {
            if (j < 13) {
              dlist1.add(dlist.get(j));
            } else if (j >= 13 && j < 26) {
              dlist2.add(dlist.get(j));
            } else {
              dlist3.add(dlist.get(j));
            }
          }
        }
      }
      // 本地数据转至对应的adapter
      adapter1 = new RestaurantMenutvAdapter(RestaurantMenutvActivity.this, dlist1);
      adapter2 = new RestaurantMenutvAdapter(RestaurantMenutvActivity.this, dlist2);
      adapter3 = new RestaurantMenutvAdapter(RestaurantMenutvActivity.this, dlist3);
      lv_coffen_one.setAdapter(adapter1);
      lv_coffen_two.setAdapter(adapter2);
      lv_coffen_three.setAdapter(adapter3);
    }
  }

  /**
   * 获取商家菜单列表
   */
  private void getMenuList() {
    // The merchant id from App is the only request parameter.
    BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
    params.put("merchant_id", App.getMerchantId());// 商户id
    client.httpRequest(RestaurantMenutvActivity.this,
        "http://203.0.113.10:8600/ci/menuController.do?getMenuList", params, new Response() {
          // A failed request is ignored: menuSelects and the columns keep the last loaded data
          // until the next tick.
          @Override
          public void onFailure(HttpException exception, String strMsg) {
          }

          @Override
          public void onSuccess(Object object) {
            try {
              // If parsing throws, the catch below leaves the previous menuSelects and columns in
              // place.
              menuSelects = JsonUtil.getCustomObj(object.toString(),
                  new TypeToken<List<MenuSelect>>() {
                  });
              initData(op);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back opens a confirmation dialog with request code 10202 and is consumed here; the screen
    // closes when the dialog answers OK.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent(RestaurantMenutvActivity.this, AlertDialog.class);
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
    // 10202 matches the request code onKeyDown uses; any other answer, including cancel, leaves
    // the screen open and the timer ticking.
    if (requestCode == 10202 && resultCode == RESULT_OK) {
      finish();
    }
  }
}

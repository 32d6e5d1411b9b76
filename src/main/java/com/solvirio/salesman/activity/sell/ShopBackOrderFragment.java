/*
 * Lists the merchant's refund orders in a pull-to-refresh, load-more list and offers a bottom tab
 * bar that jumps to the other order screens. The ScrollerListView refresh and load-more callbacks
 * set curpage and call initAllOrder, which fetches one page from pad/refund_order_list and either
 * replaces (page 1) or extends (later pages) olist behind the shared adapter. Rows load only
 * through these two callbacks; onCreate just wires views and an empty adapter. The exception,
 * timeout and refund badges are filled once from counts held in Contonts. Most tabs finish this
 * screen before starting their target, so the order screens replace each other.
 */
package com.solvirio.salesman.activity.sell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AlertDialog;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.BackOrderAdapter;
import com.solvirio.salesman.domain.OrderBean;
import com.solvirio.salesman.net.BaseHttpClient;
import com.solvirio.salesman.utils.Contonts;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.widget.ScrollerListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 各种订单
 */
public class ShopBackOrderFragment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
  private RelativeLayout rl_unusual_order, rl_time_out_order, rl_back_order, rl_monitor_order, rl_report_order, rl_all_order, rl_rounder;// 整个布局
  private LinearLayout line_head, line_footer;
  private ScrollerListView lv_orderall;// 数据listview
  private BackOrderAdapter adapter;// 数据适配器
  /**
   * Shared with the adapter: rows are cleared or added in place and the adapter is then notified,
   * so the list object itself must not be replaced.
   */
  public List<OrderBean> olist;
  private Button btn_unusal_order_num, btn_timeout_order_num, btn_back_order_num;// 异常订单、超时订单、退款订单的数量

  private Context context;
  private Dialog dialog;// 对话框类
  private Animation ani;//动画
  /**
   * 1-based page number sent to the server; onRefresh resets it to 1, onLoadMore advances it
   * before the request, and a failed later page steps it back.
   */
  private int curpage = 1;
  /**
   * Set only by onRefresh, so the loading dialog appears for a pull-to-refresh but not for
   * load-more; initAllOrder clears it once the dialog is shown.
   */
  private Boolean falge = false;//判断是否是上拉加载

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.shopbackorderfragment);
    dialog = DialogUtil.createLoadingDialog(context, "正在加载中...");
    // 数据listview
    lv_orderall = (ScrollerListView) findViewById(R.id.lv_orderall);
    line_head = (LinearLayout) findViewById(R.id.line_head);
    line_footer = (LinearLayout) findViewById(R.id.line_footer);

    // 下面底部标签的布局
    rl_rounder = (RelativeLayout) findViewById(R.id.rl_rounder);
    rl_unusual_order = (RelativeLayout) findViewById(R.id.rl_unusual_order);
    rl_time_out_order = (RelativeLayout) findViewById(R.id.rl_time_out_order);
    rl_back_order = (RelativeLayout) findViewById(R.id.rl_back_order);
    rl_monitor_order = (RelativeLayout) findViewById(R.id.rl_monitor_order);
    rl_report_order = (RelativeLayout) findViewById(R.id.rl_report_order);
    rl_all_order = (RelativeLayout) findViewById(R.id.rl_all_order);

    // 布局颜色的调整
    rl_back_order.setBackgroundColor(Color.parseColor("#262626"));
    rl_report_order.setVisibility(View.GONE);
    // 底部点击事件的设置
    rl_all_order.setOnClickListener(this);
    rl_unusual_order.setOnClickListener(this);
    rl_time_out_order.setOnClickListener(this);
    rl_back_order.setOnClickListener(this);
    rl_monitor_order.setOnClickListener(this);
    rl_report_order.setOnClickListener(this);
    rl_rounder.setOnClickListener(this);
    rl_report_order.setOnClickListener(this);
    // 异常订单、超时订单、退款订单的数量
    btn_unusal_order_num = (Button) findViewById(R.id.btn_unusal_order_num);
    btn_back_order_num = (Button) findViewById(R.id.btn_back_order_num);
    btn_timeout_order_num = (Button) findViewById(R.id.btn_timeout_order_num);
    // Badge counts are read once here and are not updated while this screen stays open.
    btn_unusal_order_num.setText(Contonts.exception_count);
    btn_timeout_order_num.setText(Contonts.timeout_count);
    btn_back_order_num.setText(Contonts.refund_count);

    olist = new ArrayList<OrderBean>();
    adapter = new BackOrderAdapter(context, olist);
    lv_orderall.setAdapter(adapter);
    lv_orderall.setOnItemClickListener(this);
    // Load-more starts enabled; initAllOrder later shows or hides the footer according to the size
    // of each page.
    lv_orderall.setPullLoadEnable(true);
    lv_orderall.setXListViewListener(this);
  }

  /**
   * 获取退款订单数据
   */
  private void initAllOrder() {
    // The dialog is shown before the request and dismissed when the request finishes.
    if (falge) {
      dialog.show();
      falge = false;
    }
    RequestParams rps = new RequestParams();
    // Each request asks for 30 rows of the page held in curpage.
    rps.put("merchant_id", App.getMerchantId() + "");
    rps.put("page", curpage + "");
    rps.put("page_size", "30");
    //第一个参数上下文对象，第二个参数请求的url地址，第三个参数请求参数，第四个参数接口对象
    BaseHttpClient.get(context, "pad/refund_order_list", rps, new AsyncHttpResponseHandler() {

      @Override
      public void onSuccess(String content) {
        super.onSuccess(content);
        try {
          JSONObject object = new JSONObject(content);
          // optString yields an empty string when the response has no "list" field; only this
          // field is parsed into orders.
          String str = object.optString("list");
          List<OrderBean> list = GsonUtil.fromJson(str, new TypeToken<List<OrderBean>>() {
          }.getType());
          // An empty page hides the load-more footer. On page 1 it also clears the rows, while a
          // later page keeps the rows already loaded.
          if (list == null || list.size() == 0) {
            if (curpage == 1) {
              olist.clear();
              adapter.notifyDataSetChanged();
              lv_orderall.hideFoort();
              line_head.setVisibility(View.GONE);
              line_footer.setVisibility(View.GONE);
            } else {
              lv_orderall.hideFoort();
              line_head.setVisibility(View.GONE);
              line_footer.setVisibility(View.GONE);
            }
          } else {
            if (curpage == 1) {
              olist.clear();
            }
            olist.addAll(list);

            adapter.notifyDataSetChanged();
            // The footer stays only when the page holds at least 10 rows: a page of 25 keeps
            // load-more available, a page of 8 is treated as the last. The header and footer
            // layouts are hidden in both cases.
            if (list.size() < 10) {
              lv_orderall.hideFoort();
              line_head.setVisibility(View.GONE);
              line_footer.setVisibility(View.GONE);
            } else {
              lv_orderall.showFoort();
              line_head.setVisibility(View.GONE);
              line_footer.setVisibility(View.GONE);
            }
          }
          // onFinish repeats these steps, so a parse exception, which skips them here, still ends
          // the spinners and closes the dialog.
          lv_orderall.stopRefresh();
          lv_orderall.stopLoadMore();
          if (dialog != null)
            dialog.dismiss();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      @Override
      public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A failed load-more asks for the same page again next time.
        if (curpage > 1) {
          curpage--;
        }
      }

      @Override
      public void onFinish() {
        // Runs after success or failure, so the refresh header, load-more footer and dialog are
        // stopped whichever way the request ends.
        super.onFinish();
        lv_orderall.stopRefresh();
        lv_orderall.stopLoadMore();
        if (dialog != null)
          dialog.dismiss();
      }
    });

  }

  @Override
  public void onRefresh() {
    falge = true;
    curpage = 1;
    initAllOrder();
  }

  @Override
  public void onLoadMore() {
    // Advanced before the request; onFailure rolls it back when the page cannot be fetched.
    curpage++;
    initAllOrder();
  }

  @Override
  public void initView() {

  }

  @Override
  public void onClick(View v) {
    // Each tap plays the alpha animation on the tapped view before the case below acts.
    ani = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
    v.startAnimation(ani);
    // One intent serves all cases; each case sets its own target class.
    Intent myintent = new Intent();
    switch (v.getId()) {
      case R.id.img_back:
        // Opens the logout confirmation with request code 10202.
        Intent intent = new Intent(ShopBackOrderFragment.this, AlertDialog.class);
        intent.putExtra("msg", "您确定要退出该账号吗？");
        intent.putExtra("isOutTouchExits", false);
        intent.putExtra("cancel", true);
        startActivityForResult(intent, 10202);
        break;
      case R.id.rl_rounder:
        // Tabs finish this screen first, so Back from the target does not return here.
        finish();
        myintent.setClass(context, ShopSender_RoundFragment.class);
        startActivity(myintent);
        break;
      case R.id.rl_unusual_order:// 点击异常订单监听
        finish();
        myintent.setClass(context, ShopeUnusualOrderFragment.class);
        startActivity(myintent);
        break;
      case R.id.rl_time_out_order:// 点击超时订单监听
        finish();
        myintent.setClass(context, ShopTimeOutOrderFragment.class);
        startActivity(myintent);
        break;
      case R.id.rl_back_order:// 退款订单
        // Starts this same screen again as a new instance, which comes up with page 1 and an empty
        // list.
        finish();
        myintent.setClass(context, ShopBackOrderFragment.class);
        startActivity(myintent);
        break;
      case R.id.rl_all_order:
        finish();
        myintent.setClass(context, BaseFragment.class);
        startActivity(myintent);
        break;
      case R.id.rl_monitor_order:
        // Unlike the other tabs this one does not finish the screen, so it stays underneath the
        // monitor screen.
        myintent.setClass(context, ShopOrderMonitorFragment.class);
        startActivity(myintent);
        break;
      case R.id.rl_report_order:// 再用不到，不过还是加上了
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }
}

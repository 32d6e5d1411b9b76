/*
 * Lists the merchant's orders of list type "pay" in pages of 100, with pull-to-refresh, load-more
 * and a select-all checkbox. The view loads page 1 at once and then refreshes every ten seconds: a
 * Timer posts to doActionHandler, which calls onRefresh on the main thread. onRefresh and
 * onLoadMore change curpage and call initAllOrder only while flage is true. They then set it to
 * false, and both response callbacks set it back to true, so only one request runs at a time. Page
 * 1 replaces the list, later pages are appended, and a page shorter than 100 hides the load-more
 * footer.
 */
package com.solvirio.salesman.activity.sell;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.ShopOrderAllAdapter;
import com.solvirio.salesman.domain.OrderBean;
import com.solvirio.salesman.net.BaseHttpClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.widget.ScrollerListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NotOrderPrintFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
    private ShopOrderAllAdapter adapter;
    private ScrollerListView lv_orderall;
    public List<OrderBean> olist;
    private int curpage = 1;
    /**
     * True when no order request is running. It gates onRefresh and onLoadMore.
     */
    private Boolean flage = true;
    private Boolean falge;
    private Timer mTimer;
    private CheckBox chk_all;

    private LinearLayout line_head;
    private LinearLayout line_footer;

    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View vi = null;
        vi = inflater.inflate(R.layout.shop_orderallfragment, null);
        // Dismissed in both response callbacks.
        dialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载中...");
        lv_orderall = (ScrollerListView) vi.findViewById(R.id.lv_orderall);

        line_head = (LinearLayout) vi.findViewById(R.id.line_head);
        line_footer = (LinearLayout) vi.findViewById(R.id.line_footer);

        chk_all = (CheckBox) vi.findViewById(R.id.chk_all);
        // Unchecked before the listener is attached, so no callback runs before olist and adapter
        // are created below.
        chk_all.setChecked(false);
        chk_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking or unchecking select-all sets the same flag on every loaded order, then
                // redraws the list.
                for (int i = 0; i < olist.size(); i++) {
                    olist.get(i).setIscheckOrder(isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });

        olist = new ArrayList<OrderBean>();
        adapter = new ShopOrderAllAdapter(getActivity(), olist);
        lv_orderall.setAdapter(adapter);
        lv_orderall.setOnItemClickListener(this);
        lv_orderall.setPullLoadEnable(true);
        lv_orderall.setXListViewListener(this);

        // The first load. The timer then repeats it every ten seconds.
        onRefresh();
        mTimer = new Timer();
        setTimerTask();
        return vi;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTimer.cancel(); // the list's refreshing ends with its view
    }

    private Handler doActionHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                onRefresh();
            }
        }
    };

    private void setTimerTask() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        }, 1000, 10000);
    }

    private void initAllOrder() {

        RequestParams rps = new RequestParams();
        rps.put("merchant_id", App.getMerchantId() + "");
        rps.put("page", curpage + "");
        rps.put("page_size","100");
        // Asks for page curpage of the merchant's paid orders, at most 100 per page.
        rps.put("list_type","pay");

        BaseHttpClient.get(getActivity(), "pad/search_order_list", rps, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);

                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // Set back to true before parsing, so a later parse error does not block
                    // further refreshes.
                    flage = true;

                    JSONObject json = new JSONObject(arg0);
                    String str = json.optString("list");
                    if (str != null) {
                        List<OrderBean> tempol  = (List<OrderBean>) GsonUtil.fromJson(str, new TypeToken<List<OrderBean>>() {}.getType());
                        if(tempol==null||tempol.size()==0)
                        {
                            // An empty first page means no orders, so the old rows are cleared. An
                            // empty later page keeps the loaded rows and only hides the footer.
                            if(curpage==1)
                            {
                                olist.clear();
                                adapter.notifyDataSetChanged();
                                lv_orderall.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);

                            }else{
                                lv_orderall.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);

                            }

                        }else{
                            // Only page 1 clears, so each timed refresh shrinks the list back to
                            // the first 100 orders.
                            if (curpage == 1) {
                                olist.clear();
                            }
                            olist.addAll(tempol);
                            adapter.notifyDataSetChanged();
                            // A page shorter than 100 is taken as the last one. For example, 230
                            // orders arrive as pages of 100, 100 and 30, and the third page hides
                            // the load-more footer.
                            if(tempol.size()<100) {
                                lv_orderall.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);

                            }else{
                                lv_orderall.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);

                            }
                        }
                        lv_orderall.stopRefresh();
                        lv_orderall.stopLoadMore();
                    }
                } catch (Exception ex) {
                    // Even on a parse error the refresh and load-more indicators are stopped, so
                    // the list does not keep spinning.
                    ex.printStackTrace();
                    lv_orderall.stopRefresh();
                    lv_orderall.stopLoadMore();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (dialog != null) {
                    dialog.dismiss();
                }
                flage = true;
                // Steps the page back so the next load-more asks for the same page again. If page
                // 3 fails, curpage returns to 2 and the next onLoadMore asks for 3 again.
                if (curpage > 1) {
                    curpage--;
                }
                lv_orderall.stopRefresh();
                lv_orderall.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        falge = true;
        if (flage) {
            // A refresh always starts over from page 1, whatever pages were loaded before.
            curpage = 1;
            initAllOrder();
            flage = false;
        }

    }

    @Override
    public void onLoadMore() {
        if (flage) {
            // Asks for the next page. A failure undoes this increment in onFailure.
            curpage++;
            initAllOrder();
            flage = false;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onClick(View v) {

    }
}

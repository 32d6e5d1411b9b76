/*
 * Shows a list of customers for App.user's id, loaded page by page, with pull-to-refresh and
 * load-more. The inflated view is kept in a field and reused on later onCreateView calls, so setup
 * and the first request run only once. onRefresh resets to page 1 and empties the list; onLoadMore
 * moves to the next page. Both then call getData, whose callback adds each page to all_list, the
 * list the adapter displays. The page counter is shared by these calls and the callback, which
 * moves it back when a request fails.
 */
package com.talletia.channel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talletia.channel.adapter.MicrotransactionsCustomersAdapter;
import com.talletia.channel.bean.MicrotransactionsCustomersBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MicrotransactionsCustomersFragment extends Fragment implements ScrollerListView.IXListViewListener{
    private  View view;

    /**
     * 1-based number of the page most recently requested.
     */
    private int curpagev = 1;
    private LinearLayout line_head, line_footer, ll_system_message_not;
    private ScrollerListView slv_list_fmc;
    /**
     * Holds every page loaded since the last refresh. After each change the adapter is notified.
     */
    private List<MicrotransactionsCustomersBean> all_list = new ArrayList<>();
    private Dialog dialog;
    private BaseClient client;
    private MicrotransactionsCustomersAdapter cAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view is still attached to its previous container. Removing it first lets the
        // caller add it again without a parent conflict.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Runs on first creation only. initView must come before onRefresh, because getData
            // needs client and dialog, and the callbacks touch the list widgets.
            view = inflater.inflate(R.layout.fragment_microtransactions_customers, container, false);
            initView();
            dialog.show();
            onRefresh();//在获取数据时候adapter必须初始化
        }
        return view;
    }

    private void initView() {
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        line_head = view.findViewById(R.id.line_head);
        line_footer = view.findViewById(R.id.line_footer);
        slv_list_fmc = view.findViewById(R.id.slv_list_fmc);
        ll_system_message_not = view.findViewById(R.id.view_empty_ll);
        cAdapter = new MicrotransactionsCustomersAdapter(getActivity(), all_list);
        slv_list_fmc.setAdapter(cAdapter);
        // Turns on load-more. This fragment receives both onRefresh and onLoadMore.
        slv_list_fmc.setPullLoadEnable(true);
        slv_list_fmc.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request leaves the list empty while page 1 loads.
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request is sent, and onFailure moves it back.
        curpagev++;
        getData();
    }

    /**
     * 微交易客户
     */
    private void getData() {

        // courierId and page are sent as strings and pageSize as the int 20. This size must match
        // the 20 used below to detect the last page.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("courierId", "" + App.user.getUserId());
        params.put("page", "" + curpagev);
        params.put("pageSize", 20);

        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getUnTradedCustomers.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Undoes the page advance so the next load-more asks for the same page again, e.g.
                // a failed page 3 resets curpagev to 2. Page 1 is never decremented.
                dialog.dismiss();
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_list_fmc.stopRefresh();
                slv_list_fmc.stopLoadMore();
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Only code 0 counts as success. A missing code field throws and is handled by
                    // the catch below.
                    if (jsonObject.getInt("code") == 0) {

                        List<MicrotransactionsCustomersBean> mlist = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<MicrotransactionsCustomersBean>>() {
                        });
                        if (mlist != null && mlist.size() != 0) {
                            ll_system_message_not.setVisibility(View.GONE);
                            // Page 1 replaces whatever the list holds instead of adding to it.
                            if (curpagev == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // A page shorter than 20 means there are no more pages, so the footer
                            // is hidden; a full page shows it. For 45 customers the pages hold 20,
                            // 20 and 5, and the third one hides the footer.
                            if (mlist.size() < 20) {
                                slv_list_fmc.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_fmc.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty page shows the empty view only when nothing has been loaded
                            // yet. On later pages the earlier rows stay and only the footer is
                            // hidden.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpagev == 1) {
                                slv_list_fmc.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                            } else {
                                slv_list_fmc.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Both stop calls run on every path, so whichever gesture started the
                        // request has its indicator ended.
                        slv_list_fmc.stopRefresh();
                        slv_list_fmc.stopLoadMore();
                    } else {
                        slv_list_fmc.stopRefresh();
                        slv_list_fmc.stopLoadMore();
                        ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    slv_list_fmc.stopRefresh();
                    slv_list_fmc.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取数据失败");

                }
            }
        });
    }
}

/*
 * Shows a paged list of merchants from a merchant-rank request, twenty rows per page, with
 * pull-to-refresh and load-more driven by ScrollerListView callbacks. The root view is inflated
 * once and reused across onCreateView calls. Only the first inflation shows the loading dialog and
 * starts onRefresh. onRefresh resets the page to 1 and clears all_list, onLoadMore advances the
 * page, and both call getData, whose callback appends the returned rows into all_list for
 * Client2Adapter. A page shorter than twenty rows hides the list footer, and a failed later page
 * rolls the page number back so the next load-more asks for the same page again.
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

import com.talletia.channel.activity.ClientActivity;
import com.talletia.channel.adapter.Client2Adapter;
import com.talletia.channel.bean.MerchantRankBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//下属商户
public class SubordinateMerchantFragment extends Fragment implements ScrollerListView.IXListViewListener {
    /**
     * Cached root view kept across onCreateView calls, so the list and its loaded rows survive the
     * fragment's view being recreated.
     */
    private View view;

    private Client2Adapter cAdapter;
    private ClientActivity activity;
    private Dialog dialog;
    private LinearLayout line_head, line_footer, ll_system_message_not;
    private BaseClient client;
    /**
     * One-based page number sent as "page". onRefresh resets it to 1, onLoadMore raises it before
     * the request, and onFailure lowers it again while it is above 1.
     */
    private int curpagev = 1;

    /**
     * Backing list shared with Client2Adapter. It is only changed in place and then followed by
     * notifyDataSetChanged, so it must never be replaced with a new list object.
     */
    private List<MerchantRankBean> all_list = new ArrayList<MerchantRankBean>();
    private ScrollerListView slv_list_data_merchant;

    public SubordinateMerchantFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so a reused view is detached from its old container
        // before being returned; otherwise adding it to the new container would throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_subordinate_merchant, container, false);
            initView();
            // initView must run first, because it creates the dialog shown here and the adapter
            // that onRefresh notifies.
            dialog.show();
            onRefresh();
        }
        return view;
    }

    private void initView() {
        client = new BaseClient();
        // The cast assumes the host is a ClientActivity; any other host throws ClassCastException.
        activity = (ClientActivity) getActivity();
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        slv_list_data_merchant = (ScrollerListView) view.findViewById(R.id.slv_list_data_merchant);
        ll_system_message_not = (LinearLayout) view.findViewById(R.id.view_empty_ll);

        cAdapter = new Client2Adapter(getActivity(), all_list);
        slv_list_data_merchant.setAdapter(cAdapter);
        // Enables the load-more footer, so reaching the end of the list calls onLoadMore through
        // the listener set next.
        slv_list_data_merchant.setPullLoadEnable(true);
        slv_list_data_merchant.setXListViewListener(this);
    }

    public static SubordinateMerchantFragment newInstance() {
        return new SubordinateMerchantFragment();
    }

    @Override
    public void onRefresh() {
        curpagev = 1;
        // Clearing before the request removes stale rows at once instead of leaving them visible
        // while page 1 loads.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();

    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. For example, from page 2 this asks for page 3,
        // and a failure sets it back to 2.
        curpagev++;
        getData();
    }

    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("page", curpagev);
        // The row count of 20 matches the "fewer than 20" last-page test in onSuccess.
        params.put("row", 20);
        params.put("merchantType", 1);
        client.postHttpRequest("http://203.0.113.1:8605/merchantRank/loadMerchantRank", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // Undoes the increment from onLoadMore but never drops below page 1, so a failed
                // first load stays on page 1.
                if (curpagev > 1) {
                    curpagev--;
                }
                // Both indicators are stopped because this callback cannot tell whether a refresh
                // or a load-more started the request.
                slv_list_data_merchant.stopRefresh();
                slv_list_data_merchant.stopLoadMore();
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // Only the string code "01" counts as success. Any other code shows the
                    // server's "msg", and a missing "msg" throws JSONException into the catch
                    // below.
                    if ("01".equals(object.optString("code"))) {
                        // getString throws when "merchantCount" is absent, so a success response
                        // without it ends in the catch and adds no rows.
                        cAdapter.setSum(object.getString("merchantCount"));
                        List<MerchantRankBean> mlist = JsonUtil.getRootList(result.toString(), "merchantRankArray", new TypeToken<List<MerchantRankBean>>() {
                        });
                        if (mlist != null && mlist.size() != 0) {
                            ll_system_message_not.setVisibility(View.GONE);
                            if (curpagev == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // Fewer than 20 rows marks the last page. For example, 13 rows hide
                            // the footer. Exactly 20 rows keep it, and if that was the end, the
                            // next load-more returns an empty page that hides it.
                            if (mlist.size() < 20) {
                                slv_list_data_merchant.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_data_merchant.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // The empty view appears only when nothing has been loaded at all; an
                            // empty later page keeps the rows already shown.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpagev == 1) {
                                slv_list_data_merchant.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_data_merchant.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();
                    } else {
                        slv_list_data_merchant.stopRefresh();
                        slv_list_data_merchant.stopLoadMore();
                        ToastUtil.show(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    slv_list_data_merchant.stopRefresh();
                    slv_list_data_merchant.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }
}

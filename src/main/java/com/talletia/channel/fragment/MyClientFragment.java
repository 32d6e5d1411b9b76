/*
 * Shows a ranked performance list for App.user's id, 20 rows per page, with pull-to-refresh and
 * load-more. The inflated view is kept and reused across onCreateView calls, so setup and the
 * first request run only once. onRefresh resets curpagev to 1 and empties all_list, and onLoadMore
 * moves curpagev forward. Both then call getData, whose callback adds each page to all_list and
 * passes the response's sum to the adapter. curpagev moves back when the request itself fails.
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

import com.talletia.channel.adapter.ClientAdapter;
import com.talletia.channel.bean.AchievementRankBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyClientFragment extends Fragment implements ScrollerListView.IXListViewListener{
    public static final String DATA = "data";
    private  View view;

    /**
     * 1-based page number. It moves forward before a load-more request and is restored if that
     * request fails.
     */
    private int curpagev = 1;
    private LinearLayout line_head, line_footer, ll_system_message_not;
    private ScrollerListView slv_list_client;
    private List<AchievementRankBean> all_list = new ArrayList<>();
    private Dialog dialog;
    private BaseClient client;
    private int type;
    private ClientAdapter cAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view may still be attached to its previous container. Removing it lets the
        // caller add it again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Runs on first creation only. initView has to precede onRefresh, because onRefresh
            // calls cAdapter and getData needs client and dialog.
            view = inflater.inflate(R.layout.fragment_my_client, container, false);
            initView();
            dialog.show();
            onRefresh();
        }
        return view;
    }

    private void initView() {
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        line_head = view.findViewById(R.id.line_head);
        line_footer = view.findViewById(R.id.line_footer);
        slv_list_client = view.findViewById(R.id.slv_list_client);
        ll_system_message_not = view.findViewById(R.id.view_empty_ll);
        cAdapter = new ClientAdapter(getActivity(), all_list);
        slv_list_client.setAdapter(cAdapter);
        slv_list_client.setPullLoadEnable(true);
        slv_list_client.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        curpagev = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        curpagev++;
        getData();
    }

    private void getData() {
        // The parameters come from the factory method. page and row are sent as ints, and row 20
        // matches the threshold used to detect the last page.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("page", curpagev);
        params.put("row", 20);

        client.postHttpRequest("http://203.0.113.10:8605/performance/rank", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                // Restores the previous page so a retry asks for the same one, e.g. a failed page
                // 2 sets curpagev back to 1. Page 1 is left as it is.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_list_client.stopRefresh();
                slv_list_client.stopLoadMore();
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Success means a state code of "00". Any other code ends both indicators and
                    // shows the server's msg.
                    if (JsonUtil.getStateCode(jsonObject.toString()).equals("00")) {
                        // The sum is read before the list and applies even when the page is empty.
                        // A missing sum field throws JSONException, which skips the list update
                        // and shows the failure toast.
                        cAdapter.setSum(jsonObject.getString("sum"));
                        List<AchievementRankBean> mlist = JsonUtil.getRootList(jsonObject.toString(), "obj", new TypeToken<List<AchievementRankBean>>() {
                        });
                        if (mlist != null && mlist.size() != 0) {
                            ll_system_message_not.setVisibility(View.GONE);
                            // Page 1 replaces the list contents instead of adding to them.
                            if (curpagev == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // A short page marks the end of the data. For 33 rows the pages hold
                            // 20 and 13, and 13 < 20 hides the footer.
                            if (mlist.size() < 20) {
                                slv_list_client.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_client.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // The empty view appears only when no rows have been loaded at all.
                            // Later empty pages keep the earlier rows.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpagev == 1) {
                                slv_list_client.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_client.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Ends both refresh and load-more indicators, whichever gesture started
                        // the request.
                        slv_list_client.stopRefresh();
                        slv_list_client.stopLoadMore();
                    } else {
                        slv_list_client.stopRefresh();
                        slv_list_client.stopLoadMore();
                        ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here. The indicators are stopped so the list
                    // does not stay in a loading state.
                    e.printStackTrace();
                    slv_list_client.stopRefresh();
                    slv_list_client.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }

        });
    }
}

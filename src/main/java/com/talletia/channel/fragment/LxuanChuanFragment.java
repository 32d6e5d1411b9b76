/*
 * Shows a second type of message in the same paged, pull-to-refresh list and opens a message's
 * detail screen when it is tapped. onRefresh resets the shared list and page counter, getData
 * posts the page request, and its callback fills all_list, which the adapter reads by reference,
 * and switches the footer and empty view. A tap comes back from the adapter into getNetData, which
 * posts a detail request, marks the item read, posts an EventBus event and starts the detail
 * activity.
 */
package com.talletia.channel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.me.XiaoxiDetailActivity;
import com.solvirio.salesman.adapter.me.XiaoxiAdapter;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LXiaoxiBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LxuanChuanFragment extends Fragment implements ScrollerListView.IXListViewListener, XiaoxiAdapter.XiaoxiListener {
    private View view;
    private Dialog loadingDialog;
    BaseClient client = new BaseClient();
    private XiaoxiAdapter cAdapter;
    private LinearLayout ll_system_message_not;
    private LinearLayout line_head, line_footer;
    /**
     * One-based page number: reset to 1 by onRefresh, raised by onLoadMore before each request,
     * lowered again when a later page fails.
     */
    private int curpage;
    private ScrollerListView slv_visit_list_lvf;
    /**
     * Shared by reference with the adapter; mutate it in place and call notifyDataSetChanged after
     * each change.
     */
    private List<LXiaoxiBean> all_list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept and reused; detaching it from its previous parent avoids adding a View
        // that already has one, and initView runs only on the first inflate.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.layout_xiaoxi_fragment, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");

        slv_visit_list_lvf = (ScrollerListView) view.findViewById(R.id.slv_visit_list_lvf);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        ll_system_message_not = (LinearLayout) view.findViewById(R.id.view_empty_ll);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        cAdapter = new XiaoxiAdapter(getActivity(), all_list);
        slv_visit_list_lvf.setAdapter(cAdapter);
        slv_visit_list_lvf.setPullLoadEnable(true);
        slv_visit_list_lvf.setXListViewListener(this);
        loadingDialog.show();
        // Needs cAdapter from above, since onRefresh notifies it before sending the first request.
        onRefresh();
        cAdapter.setXiaoxi(this);
    }

    @Override
    public void onRefresh() {
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Page moves ahead before the request; onFailure steps it back so the same page is retried
        // on the next load-more.
        curpage++;
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", curpage + "");
        params.put("pageSize", "10");
        // Fixed type code that separates this list from the other message lists using the same
        // request.
        params.put("type", "3");
        client.postHttp(getActivity(), "https://api.sales.example/sales-center/front/message/messageList", params, new Response() {
            @Override
            public void onFailure(HttpException e, String result) {
                loadingDialog.dismiss();
                // The first page is never stepped below 1.
                if (curpage > 1) curpage--;
                slv_visit_list_lvf.stopRefresh();
                slv_visit_list_lvf.stopLoadMore();
                ToastUtil.show(getActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(Object result) {
                loadingDialog.dismiss();
                try {
                    BaseBean<List<LXiaoxiBean>> bean = JsonUtil.getS(result.toString(), new TypeToken<BaseBean<List<LXiaoxiBean>>>() {
                    });
                    if (null != bean.getData() && bean.getData().size() != 0) {
                        ll_system_message_not.setVisibility(View.GONE);
                        all_list.addAll(bean.getData());
                        cAdapter.notifyDataSetChanged();
                        // fewer items than the page size means this was the last page
                        if (bean.getData().size() < 10) {
                            slv_visit_list_lvf.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            // Exactly 10 items keep the footer for another request; an empty reply
                            // then takes the else branch and hides it.
                            slv_visit_list_lvf.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        // The empty view shows only when no item has been loaded at all; an empty
                        // later page keeps earlier items on screen.
                        if (all_list.size() == 0)
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        if (curpage == 1) {
                            slv_visit_list_lvf.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_visit_list_lvf.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    }
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                } catch (Exception e) {
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });


    }

    /**
     * Reloads from page 1 without any search parameter.
     */
    public void search() {
        onRefresh();
    }

    @Override
    public void xiaoxi(int position, LXiaoxiBean bean) {
        getNetData(position, bean);
    }

    private void getNetData(final int position, final LXiaoxiBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.getId() + "");
        client.postHttp(getActivity(), "https://api.sales.example/sales-center/front/message/getMessageDetail", params, new Response() {
            @Override
            public void onFailure(HttpException e, String result) {
                // Falls back to a fixed message when the server text is null or empty.
                String msg = result == null || result.equals("") ? "服务器异常" : result;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                EventBus.getDefault().post("xiaoxi");
                bean.setIsRead(1);
                // Written back only when the same object is still at that index after any refresh;
                // here the adapter is notified only in that case, although setIsRead has already
                // changed the shared object.
                if (position < all_list.size() && all_list.get(position) == bean) {
                    all_list.set(position, bean);
                    cAdapter.notifyDataSetChanged();
                }
                // Skips starting the detail screen when the fragment has been detached before the
                // response arrived.
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), XiaoxiDetailActivity.class);
                intent.putExtra("bean", bean);
                getActivity().startActivity(intent);
            }
        });
    }

}

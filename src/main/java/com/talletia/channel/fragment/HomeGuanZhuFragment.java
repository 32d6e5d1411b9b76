/*
 * Shows a paged list of VisitBean records with pull-to-refresh and load-more, requested by POST
 * with the logged-in user's id, ten per page. onRefresh and onLoadMore set curpage and call
 * getData. The reply appends rows to all_list and tells the CommentVisitAdapter to redraw. curpage
 * is rolled back on a network or parse failure, so the next attempt asks for the same page. The
 * first load starts at the end of initView; after that, loads come only from the list's gestures
 * or from search.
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

import com.talletia.channel.adapter.CommentVisitAdapter;
import com.talletia.channel.bean.VisitBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

public class HomeGuanZhuFragment extends Fragment implements ScrollerListView.IXListViewListener {

    /**
     * Inflated once and kept, so the widgets, adapter and loaded rows outlive the view being
     * detached and re-attached.
     */
    private View view;
    BaseClient client = new BaseClient();
    private Dialog loadingDialog;
    private ScrollerListView slv_visit_list_lvf;
    private List<VisitBean> all_list = new ArrayList<VisitBean>();
    private CommentVisitAdapter cAdapter;
    private LinearLayout line_footer;
    /**
     * Sent as page. It is 0 until the onRefresh at the end of initView sets it to 1, and it never
     * drops below 1 afterwards.
     */
    private int curpage;
    private LinearLayout ll_system_message_not, line_head;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still sit in its old container. Android allows a View only one parent,
        // so it is removed before being handed back.
        if (view != null) {
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.layout_visit_fragment, container, false);
            initView();
        }
        return view;
    }

    /**
     * Runs once per fragment instance, on the first inflate, and ends by loading page 1. The
     * dialog shown just before is dismissed by that request's reply, whether it succeeds or fails.
     */
    private void initView() {
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        slv_visit_list_lvf = (ScrollerListView) view.findViewById(R.id.slv_visit_list_lvf);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        ll_system_message_not = (LinearLayout) view.findViewById(R.id.view_empty_ll);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        cAdapter = new CommentVisitAdapter(getActivity(), all_list);
        slv_visit_list_lvf.setAdapter(cAdapter);
        slv_visit_list_lvf.setPullLoadEnable(true);
        slv_visit_list_lvf.setXListViewListener(this);
        loadingDialog.show();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The success path below only appends, so this clear is what makes a refresh start from an
        // empty list.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // curpage moves forward before the request and moves back if the request fails.
        curpage = curpage + 1;
        getData();
    }

    private void getData() {
        MainActivity activity = (MainActivity) getActivity();
        // Parameters go through BaseClient.NetRequestParams and postHttpRequest rather than a
        // string map. userId is read from App.user on each call, and page, pageSize and
        // commentType are passed as int values.
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", "" + App.user.getUserId());
        param.put("page", curpage);
        param.put("pageSize", 10);
        param.put("commentType", 1);
        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getAllCourierVisitingRecordOfBoss.do", param,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        loadingDialog.dismiss();
                        // A failed load-more steps curpage back so the next one retries that page.
                        // For example, page 4 failing leaves curpage at 3; a failing page 1 keeps
                        // 1.
                        if (curpage > 1) {
                            curpage = curpage - 1;
                        }
                        slv_visit_list_lvf.stopRefresh();
                        slv_visit_list_lvf.stopLoadMore();
                        ToastUtil.show(getActivity(), "获取数据失败");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        loadingDialog.dismiss();
                        try {
                            // Asks JsonUtil.getList for a VisitBean list, passing the key "obj".
                            // The anonymous TypeToken subclass carries the generic List<VisitBean>
                            // type, which erasure would otherwise lose at runtime.
                            List<VisitBean> mlist = JsonUtil.getList(
                                    obj.toString(), "obj",
                                    new TypeToken<List<VisitBean>>() {
                                    });
                            // A null or empty list shows the empty view only when no rows are
                            // listed yet. Past page 1, the rows already shown stay and only the
                            // footer is hidden.
                            if (mlist == null || mlist.size() == 0) {
                                if (all_list.size() == 0) {
                                    ll_system_message_not.setVisibility(View.VISIBLE);
                                }
                                if (curpage == 1) {
                                    slv_visit_list_lvf.hideFoort();
                                    // onRefresh already emptied the list; it is cleared again and
                                    // the adapter notified here.
                                    all_list.clear();
                                    cAdapter.notifyDataSetChanged();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    slv_visit_list_lvf.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            } else {
                                // Every page, page 1 included, is appended; before a fresh load
                                // the list is cleared only in onRefresh.
                                ll_system_message_not.setVisibility(View.GONE);
                                all_list.addAll(mlist);
                                cAdapter.notifyDataSetChanged();
                                // Fewer than the 10 requested means no more pages, so the footer
                                // is hidden; for example, 3 rows. A full page of 10 shows it so
                                // the user can ask for the next page.
                                if (mlist.size() < 10) {
                                    slv_visit_list_lvf.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    slv_visit_list_lvf.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }
                            // Both indicators are stopped because a reply can't tell whether a
                            // refresh or a load-more started it.
                            slv_visit_list_lvf.stopRefresh();
                            slv_visit_list_lvf.stopLoadMore();
                        } catch (Exception e) {
                            // A parse failure is handled like a network failure: the page is
                            // rolled back, the indicators stop and a toast is shown. Rows already
                            // listed are left in place.
                            if (curpage > 1) {
                                curpage = curpage - 1;
                            }
                            slv_visit_list_lvf.stopRefresh();
                            slv_visit_list_lvf.stopLoadMore();
                            ToastUtil.show(getActivity(), "获取数据失败");
                        }
                    }
                });
    }

    /**
     * Public way to reload from page 1, the same path a pull-to-refresh takes.
     */
    public void search() {
        onRefresh();
    }
}

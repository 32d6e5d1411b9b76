/*
 * Shows a list of visit records fetched by POST ten at a time, with pull-to-refresh and load-more.
 * onCreateView inflates the layout once, runs initView, and on later calls hands back the same
 * cached root. initView wires the list to an adapter over all_list, shows the loading dialog and
 * starts the first refresh. onRefresh clears the list and resets to page 1, while onLoadMore moves
 * to the next page. Both then call getData, whose callbacks append results, toggle the footer and
 * empty view and stop the list's indicators. curpage and all_list are shared between these methods
 * and the callbacks.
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
import com.solvirio.salesman.activity.me.BaiFangRenWuActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

public class YuQiRenWuFragment extends Fragment implements ScrollerListView.IXListViewListener {
    BaseClient client = new BaseClient();
    /**
     * The adapter reads this list directly, so each change is followed by notifyDataSetChanged.
     */
    private List<VisitBean> all_list = new ArrayList<>();
    private Dialog loadingDialog;
    private ScrollerListView slv_visit_list_lvf;
    private LinearLayout line_footer;
    private LinearLayout line_head;
    private LinearLayout ll_system_message_not;
    /**
     * One-based page number sent with each request; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int curpage;
    private CommentVisitAdapter cAdapter;
    /**
     * Cached root view, so the list and its loaded rows survive the fragment's view being
     * recreated.
     */
    private View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            //* 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            /**
             * 对应Activity的setContentView(R.layout.activity_main);
             */
            view = inflater.inflate(R.layout.layout_visit_fragment, container, false);
            // Runs only on the first inflate; later calls reuse the wired views.
            initView();
        }

        return view;
    }

    private void initView() {
        // The dialog is dismissed in both the failure and success callbacks.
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
        // First load goes through the same path as a pull-to-refresh.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Clearing before the fetch stops a refreshed page 1 from being appended after rows
        // already shown.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();

    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 a load-more asks for page 2; if it fails, onFailure sets
        // curpage back to 1.
        curpage++;
        getData();

    }

    private void getData() {
        BaiFangRenWuActivity activity = (BaiFangRenWuActivity) getActivity();
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId", "" + App.user.getUserId());
        param.put("page", curpage);
        // Matches the size-10 test in onSuccess that decides whether more pages may exist.
        param.put("pageSize", 10);
        param.put("commentType", 1);
        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getAllCourierVisitingRecordOfBoss.do", param, new Response() {

            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                // Rolls back only a failed load-more, so curpage never drops below 1.
                if (curpage > 1) {
                    curpage--;
                }
                slv_visit_list_lvf.stopRefresh();
                slv_visit_list_lvf.stopLoadMore();
                ToastUtil.show(getActivity(), "获取数据失败");

            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    // Reads the array under "obj" into beans; a parse error lands in the catch
                    // below.
                    List<VisitBean> mlist = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<VisitBean>>() {
                    });
                    if (mlist != null && mlist.size() != 0) {
                        ll_system_message_not.setVisibility(View.GONE);
                        all_list.addAll(mlist);
                        cAdapter.notifyDataSetChanged();
                        // A short page, for example 7 rows, is taken as the last one, so the
                        // load-more footer is hidden.
                        if (mlist.size() < 10) {
                            slv_visit_list_lvf.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            // A full page of 10 may have more after it, so the footer stays
                            // available.
                            slv_visit_list_lvf.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    } else {
                        // The empty-state view appears only when nothing at all has been loaded.
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        // An empty first page also clears the list and refreshes the adapter.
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
                    // Both indicators are stopped, since either a refresh or a load-more may have
                    // started this request.
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                } catch (Exception e) {
                    // Any exception while parsing or updating ends both indicators and shows the
                    // failure toast.
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }
        });
    }

    /**
     * Reloads from page 1 with the same request parameters.
     */
    public void search(){
        onRefresh();
    }

}

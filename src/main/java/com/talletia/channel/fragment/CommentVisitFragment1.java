/*
 * Lists the visit records returned by the per-courier query, in pages of 10, filtered by the
 * search key on the hosting MyVisitRecordActivity. The inflated view is kept across view
 * recreation, and initView ties the list widget to an adapter that reads all_list. onRefresh and
 * onLoadMore share curpage and all_list: a refresh clears the list and asks for page 1, and a
 * load-more asks for the next page and appends it. Each request dismisses the loading dialog and
 * stops the list's refresh and load-more indicators when it finishes.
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

import com.talletia.channel.activity.MyVisitRecordActivity;
import com.talletia.channel.adapter.CommentVisitAdapter;
import com.talletia.channel.bean.VisitBean;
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

public class CommentVisitFragment1 extends Fragment implements ScrollerListView.IXListViewListener{
    private View view;
    private ScrollerListView slv_visit_list_lvf;
    /**
     * Current page. It is reset to 1 on refresh, incremented on load-more and decremented if that
     * load fails.
     */
    private int curpage;
    private LinearLayout ll_system_message_not,line_footer,line_head;
    private Dialog loadingDialog;
    BaseClient client = new BaseClient();
    private CommentVisitAdapter cAdapter;
    /**
     * The adapter shares this list, so it must be notified after each change.
     */
    private List<VisitBean> all_list=new ArrayList<>();//所有的数据信息
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view still attached to a previous container is removed from it before being
        // returned again.
        if(view!=null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }else{
            // Inflation and setup happen only once, which also triggers the single initial load.
            view = inflater.inflate(R.layout.layout_visit_fragment,container,false);
            initView();
        }
        return view;
    }

    private void initView() {
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        slv_visit_list_lvf = (ScrollerListView) view.findViewById(R.id.slv_visit_list_lvf);
        ll_system_message_not = (LinearLayout) view.findViewById(R.id.view_empty_ll);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        cAdapter = new CommentVisitAdapter(getActivity(),all_list);
        slv_visit_list_lvf.setAdapter(cAdapter);
        slv_visit_list_lvf.setPullLoadEnable(true);
        slv_visit_list_lvf.setXListViewListener(this);
        //开始加载数据
        loadingDialog.show();
        // The loading dialog shown above is dismissed in either callback of getData.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The list is cleared up front, so the screen is empty until the new page arrives.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage=1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. onFailure and the parse catch bring it back, so a failed
        // page 2 leaves curpage at 1.
        curpage++;
        getData();
    }
    private void getData() {
        // The cast requires MyVisitRecordActivity as host, which holds search_key.
        MyVisitRecordActivity activity = (MyVisitRecordActivity) getActivity();
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("userId",""+ App.user.getUserId());
        param.put("page",curpage);
        // The page size 10 ties to the < 10 check below, which marks the last page.
        param.put("pageSize",10);
        param.put("commentType",1);
        param.put("userName",activity.search_key);
        client.postHttpRequest("http://203.0.113.10:8604/customerManagement/getAllCourierVisitingRecordOfCourierId.do", param, new Response() {
            @Override
            public void onFailure(HttpException error, String strMsg) {
                loadingDialog.dismiss();
                // The first page is never rolled back, keeping curpage at least 1.
                if (curpage > 1) {
                    curpage--;
                }
                slv_visit_list_lvf.stopRefresh();
                slv_visit_list_lvf.stopLoadMore();
                ToastUtil.show(getActivity(),"获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    // Records come from the "obj" field. Null or empty counts as no data.
                    List<VisitBean> mlist = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<VisitBean>>() {});
                    if (mlist == null || mlist.size() == 0) {
                        // The empty view shows only if no rows have been loaded so far.
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);;
                        }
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
                    }else {
                        ll_system_message_not.setVisibility(View.GONE);
                        all_list.addAll(mlist);
                        cAdapter.notifyDataSetChanged();
                        // Fewer than 10 rows means this was the final page, so the footer is
                        // hidden. A full page of 10 keeps it shown for another load-more.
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
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                }catch (Exception e){
                    ToastUtil.show(getActivity(),"获取数据失败");
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                    if (curpage > 1) curpage--;
                }
            }
        });
    }

    /**
     * The host calls this to reload from page one with its current search key.
     */
    public void search(){
        onRefresh();
    }
}

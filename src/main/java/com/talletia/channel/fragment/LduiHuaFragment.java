/*
 * Shows a paged list of messages loaded from the messageList endpoint, ten per page, with
 * pull-to-refresh and load-more. The view is inflated once and reused, and curpage and all_list
 * carry the paging state across requests. Tapping a message fetches its detail, marks it read,
 * posts a "xiaoxi" EventBus event and opens the detail screen with that message.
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

/**
 * 消息列表Fragment
 */
public class LduiHuaFragment extends Fragment implements ScrollerListView.IXListViewListener,XiaoxiAdapter.XiaoxiListener {
    private ScrollerListView slv_visit_list_lvf;
    private XiaoxiAdapter cAdapter;
    /**
     * Holds every page loaded so far; the adapter reads this same list, so changes need
     * notifyDataSetChanged.
     */
    private List<LXiaoxiBean> all_list = new ArrayList<>();//数据集合
    /**
     * Page number of the current request; failure paths step it back so that a retry asks for the
     * same page again.
     */
    private int curpage;
    private LinearLayout line_footer,ll_system_message_not,line_head;
    private View view;
    private Dialog loadingDialog;

    BaseClient client = new BaseClient();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {//保证fragment的View只初始化一次
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);//Fragment中 view被缓存后 用viewParent.removeView(view)方法即可解决
            }
        } else {
            // Only the first call inflates and wires the views; later calls return the cached view
            // with its list intact and send no new request.
            view = inflater.inflate(R.layout.layout_xiaoxi_fragment, container, false);
            initView();
        }
        return view;
    }

    /**
     * Must run after view is inflated, since every lookup goes through view.findViewById.
     */
    private void initView() {
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        slv_visit_list_lvf = (ScrollerListView) view.findViewById(R.id.slv_visit_list_lvf);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        ll_system_message_not = (LinearLayout)view.findViewById(R.id.view_empty_ll);
        line_head = (LinearLayout)view.findViewById(R.id.line_head);
        cAdapter = new XiaoxiAdapter(getActivity(), all_list);
        slv_visit_list_lvf.setAdapter(cAdapter);
        slv_visit_list_lvf.setPullLoadEnable(true);
        slv_visit_list_lvf.setXListViewListener(this);
        // The dialog stays up until the first page's response, and both callbacks dismiss it.
        loadingDialog.show();
        onRefresh();

        cAdapter.setXiaoxi(this);

    }


    @Override
    public void onRefresh() {
        // Clearing before the request makes the page-1 response replace the list rather than add
        // to it.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; onFailure or a parse error decrements it
        // again.
        ++curpage;
        getData();
    }


    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", curpage + "");
        // pageSize 10 matches the check in onSuccess: a full page of ten shows the load-more
        // footer, and a shorter one means the last page.
        map.put("pageSize", "10");
        map.put("type", "1");

        client.postHttp(getActivity(), "https://api.example/sales-center/front/message/messageList", map, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loadingDialog.dismiss();
                // Only pages above 1 are stepped back: a failed load of page 3 sets curpage back
                // to 2, so the next load-more asks for page 3 again.
                if (curpage > 1) {
                    --curpage;
                }
                slv_visit_list_lvf.stopRefresh();
                slv_visit_list_lvf.stopLoadMore();
                ToastUtil.show(getActivity(), "获取数据失败");
            }
            @Override
            public void onSuccess(Object rindex) {
               loadingDialog.dismiss();
                try {
                    BaseBean<List<LXiaoxiBean>> bean = JsonUtil.getS(rindex.toString(),new TypeToken<BaseBean<List<LXiaoxiBean>>>() {});
                    //获得数据后
                    if (bean.getData() == null || bean.getData().size() == 0) {
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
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
                    } else {
                        ll_system_message_not.setVisibility(View.GONE);
                        all_list.addAll(bean.getData());
                        cAdapter.notifyDataSetChanged();
                        if (bean.getData().size() >= 10) {
                            slv_visit_list_lvf.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_visit_list_lvf.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    // Both indicators are stopped whichever one started the request.
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                }catch (Exception e){
                    if (curpage > 1) {
                        --curpage;
                    }
                    slv_visit_list_lvf.stopRefresh();
                    slv_visit_list_lvf.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }
            }


        });
    }
    /**
     * Public entry that reloads the list from page 1.
     */
    public void search(){
        onRefresh();
    }

    /**
     * Called by the adapter with the tapped row's position and message.
     */
    @Override
    public void xiaoxi(int position, LXiaoxiBean xiaoxiBean) {
        getNetData(position,xiaoxiBean);
    }

    /**
     * Requests the message detail by id; the response body is not read, and any success marks the
     * message read.
     */
    public void getNetData(final int position, LXiaoxiBean xiaoxiBean){
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", ""+xiaoxiBean.getId());
        client.postHttp(getActivity(), "https://api.example/sales-center/front/message/getMessageDetail", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (strMsg == null || strMsg.equals("")) {
                    strMsg = "服务器异常";
                }
                // Shows the server's message, or the generic server-error text when it is empty.
                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(Object object) {
                    //发送EventBus通知
                    EventBus.getDefault().post("xiaoxi");
                    // Setting the read flag before the list update makes the redrawn row show the
                    // message as read.
                    xiaoxiBean.setIsRead(1);
                    // position may no longer point at the same item in all_list after a refresh
                    // between the tap and the response, so it is only replaced when the id matches.
                    if (position < all_list.size()
                            && ("" + all_list.get(position).getId()).equals("" + xiaoxiBean.getId())) {
                        all_list.set(position,xiaoxiBean);
                    }
                    cAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(getActivity(), XiaoxiDetailActivity.class);
                    // The detail screen receives the same message object under the "bean" extra.
                    intent.putExtra("bean",xiaoxiBean);
                    getActivity().startActivity(intent);
            }
        });
    }


}

/*
 * Shows a two-column grid of eight workbench tiles, each with a count string, and fills those
 * counts from one POST request. initView builds the tiles with every count at "0", attaches the
 * adapter and calls homeWork. The response callback overwrites the typeN fields and then rebuilds
 * the whole list, which is how the new strings reach the adapter. Pull-to-refresh repeats the
 * request, and tapping a tile opens a screen or shows a toast, chosen by the tile's position. The
 * loading dialog, the list and the typeN fields are shared by initView, the callback and
 * onRefresh.
 */
package com.talletia.channel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.Bind;

import com.talletia.channel.activity.IssueActivity;
import com.talletia.channel.activity.VisitReportActivity1;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.me.ChaxunActivity;
import com.solvirio.salesman.activity.me.LTencentNewMapActivity;
import com.solvirio.salesman.activity.me.LexpandActivity;
import com.solvirio.salesman.adapter.me.Workapter;
import com.solvirio.salesman.bean.LHomeWorkBean;
import com.solvirio.salesman.bean.WorkBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MessageFragment  extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Workapter.OnItemClickListener {
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @Bind(R.id.rv_layout)
    RecyclerView rv_layout;
    /**
     * Receives the rebuilt list through setData after each successful response.
     */
    Workapter wokeapter;
    private Dialog dialog;
    private BaseClient client = null;
    private List<WorkBean> list = null;
    /**
     * Count text for the tile at index N-1 in intData's order (type1 is tile 0). Each starts at
     * "0" and keeps its previous value when the matching response field is empty.
     */
    private String type1 = "0";
    private String type2 = "0";
    private String type3 = "0";
    private String type4 = "0";
    private String type5 = "0";
    private String type6 = "0";
    private String type7 = "0";
    private String type8 = "0";
    @Override
    public int getContentViewId() {
        return R.layout.fragment_two_layout;
    }

    @Override
    public void initView() {
        swipe_layout.setOnRefreshListener(this);
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        list = new ArrayList<>();
        intData();
        wokeapter = new Workapter(getActivity(), list);
        // With two columns, the eight tiles form four rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv_layout.setLayoutManager(manager);
        rv_layout.setAdapter(wokeapter);
        wokeapter.setOnItemClickListener(this);
        client = new BaseClient();
        homeWork();
    }

    /**
     * Each WorkBean takes the current typeN string when it is built. Changing a typeN field does
     * not update a tile by itself; the list has to be cleared and built again.
     */
    private void intData() {
        list.add(new WorkBean("拜访任务","查看当前拜访任务",R.mipmap.work1,type1,"本月"));
        list.add(new WorkBean("门店拓展","新拓展门店信息上传",R.mipmap.work2,type2,"本月"));
        list.add(new WorkBean("商品查询","查询商品相关信息",R.mipmap.work3,type3,"个"));
        list.add(new WorkBean("门店地图","查找门店地址",R.mipmap.work4,type4,"个客户"));
        list.add(new WorkBean("拜访报表","门店拜访报表",R.mipmap.work5,type5,"达成"));
        list.add(new WorkBean("业绩报表","销售业绩报表",R.mipmap.work6,type6,"达成"));
        list.add(new WorkBean("问题反馈","提出你的建议",R.mipmap.work7,type7,"本月"));
        list.add(new WorkBean("短视频中心","短视频分享与查看",R.mipmap.work8,type8,"本月"));
    }

    /**
     * Shows the loading dialog, posts an empty parameter map and updates the tiles later in the
     * callback. Each callback path dismisses the dialog.
     */
    public void homeWork(){
        dialog.show();
        Map<String,String> map = new HashMap<>();
        client.postHttp(getActivity(), "https://api.salesdesk.example/sales-center/front/workbench/data", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A null or empty server message is replaced by a fixed text, so the toast is
                // never blank.
                String s = "";
                if(strMsg==null||strMsg.equals("")){
                    s = "服务器异常";
                }else{
                    s = strMsg;
                }
                Toast.makeText(getActivity(),s,Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
            @Override
            public void onSuccess(Object object) {
                try {
                    dialog.dismiss();
                    // The response is cast to String and parsed into LHomeWorkBean. A null result
                    // skips every update, so all tiles keep their current text.
                    LHomeWorkBean b = JsonUtil.getS((String) object, new TypeToken<LHomeWorkBean>(){});
                    if(b!=null){
                        // Both counts must be non-empty. A total of "0" shows just "0"; otherwise
                        // the tile shows completed over total, e.g. completed "3" and total "10"
                        // give "3/10".
                        if(!TextUtils.isEmpty(b.getVisitCompletedCount())&&!TextUtils.isEmpty(b.getVisitCount())){
                            if(b.getVisitCount().equals("0")){
                                type1 = "0";
                            }else{
                                type1 = b.getVisitCompletedCount()+"/"+b.getVisitCount();
                            }
                        }
                        // Single-value tiles copy the field unchanged when it is non-empty.
                        if(!TextUtils.isEmpty(b.getNewTerminalCount())){
                            type2 = b.getNewTerminalCount();
                            }
                            if(!TextUtils.isEmpty(b.getGoodsCount())){
                                type3 = b.getGoodsCount();
                            }
                            if(!TextUtils.isEmpty(b.getCustomerCount())){
                                type4 = b.getCustomerCount();
                            }
                            if(!TextUtils.isEmpty(b.getVisitCompletedPercent())){
                                type5 = b.getVisitCompletedPercent();
                            }
                            if(!TextUtils.isEmpty(b.getAchievedPercent())){
                                type6 = b.getAchievedPercent();
                            }
                            // Same ratio rule as the visit tile: 2 completed out of "5" gives
                            // "2/5", and a total of "0" gives "0".
                            if(!TextUtils.isEmpty(b.getFeedbackCompletedCount())&&!TextUtils.isEmpty(b.getFeedbackCount())){
                                if(b.getFeedbackCount().equals("0")){
                                    type7 = "0";
                                }else{
                                    type7 = b.getFeedbackCompletedCount()+"/"+b.getFeedbackCount();
                                }
                            }
                            if(!TextUtils.isEmpty(b.getLearnedVideoCount())&&!TextUtils.isEmpty(b.getVideoCount())){
                                if(b.getVideoCount().equals("0")){
                                    type8 = "0";
                                }else{
                                    type8 = b.getLearnedVideoCount()+"/"+b.getVideoCount();
                                }
                            }
                            // Rebuilding is the step that carries the new typeN strings into the
                            // tiles. setData receives the same list instance, refilled.
                            list.clear();
                            intData();
                            wokeapter.setData(list);
                        }

                    } catch (JSONException e) {
                        // A parse failure dismisses the dialog again and shows a failure toast.
                        // Any other exception is only logged, and the tiles stay as they were.
                        dialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
    }


    /**
     * Starts a new request and clears the spinner after a fixed 1000 ms, whether or not the
     * request has finished. The layout is held in a final local so the Runnable can use it.
     */
    @Override
    public void onRefresh() {
        homeWork();
        final SwipeRefreshLayout refresh = swipe_layout;
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.setRefreshing(false);
            }
        }, 1000);
    }
    @Override
    public void onItemClick(int position) {
        // Positions follow intData's order. 0 and 7 only show a toast, and 5 or any other value
        // falls to default and does nothing.
        switch (position){
            case 0:
                Toast.makeText(getActivity(),"正在开发中...",Toast.LENGTH_LONG).show();
                break;
            case 1:
                startActivity(new Intent(getActivity(), LexpandActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), ChaxunActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), LTencentNewMapActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), VisitReportActivity1.class));
                break;
            case 6:
                startActivity(new Intent(getActivity(), IssueActivity.class));
                break;
            case 7:
                Toast.makeText(getActivity(),"正在开发中...",Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}

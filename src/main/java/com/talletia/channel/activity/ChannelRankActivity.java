/*
 * Shows a ranking of channels with a total warehouse count in a pull-to-refresh list that can load
 * more at its end. initView builds the list and its adapter, registers the pull-down and last-item
 * listeners, creates the empty/error layout and requests the first data. initData sends the user
 * id, the page from the list view's start counter and a page size of 10. It writes the total into
 * sumWarehouse_num_tv, parses the ranking rows and hands them to the list view, or shows an error
 * through the empty layout. The argument "down" marks a full reload, which is the only case that
 * shows the loading state first.
 */
package com.talletia.channel.activity;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.ChannelRankAdapter;
import com.talletia.channel.bean.ChannelRankBean;
import com.talletia.channel.bean.ChannelRankChildrenBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.OrderListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description:渠道排名 页面.
 */
public class ChannelRankActivity extends BaseActivity implements  BaseInitData {

    /**
     * Not bound by annotation; initView finds it by id, so it is null until then.
     */
    MyPullToRefreshView channel_rank_lv;
    public ChannelRankAdapter adapter;
    @Bind(R.id.view_empty_ll)
    LinearLayout view_empty_ll;
    @Bind(R.id.sumWarehouse_num_tv)
    TextView sumWarehouse_num_tv;
    private EptyLayout layout;
    private String TAG = "ChannelRankActivity";
    private ChannelRankBean channelRankData;
    private List<ChannelRankChildrenBean> channelRankChildrenBeanList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_channel_rank;
    }

    @Override
    public void initView() {
        setLeftBack();
        setCenterTxt("渠道排名");
        channel_rank_lv = (MyPullToRefreshView) findViewById(R.id.channel_rank_lv);
        adapter = new ChannelRankAdapter(ChannelRankActivity.this, channelRankChildrenBeanList);
        channel_rank_lv.setAdapter(adapter);
        //添加底部加载更多界面
        channel_rank_lv.addFooter();
        //添加顶部刷新事件
        channel_rank_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A static flag of OrderListAdapter is reset on every pull-down, so the change
                // reaches every user of that adapter class.
                OrderListAdapter.isUrgeTime = false;//恢复催单状态
                channel_rank_lv.setStart(0);
                initData("down");
            }
        });
        channel_rank_lv.setOnLastItemVisibleListener(new ILstItemVisibleListener(ChannelRankActivity.this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(channel_rank_lv);
            }
        });
        // The empty layout must exist before initData runs, since initData calls showLoading and
        // showError on it.
        layout = new EptyLayout(ChannelRankActivity.this, channel_rank_lv, this);
        setTraditionalTitleBar();
        initData("down");
    }

    @Override
    public void initData(Object obj) {
        // Only a "down" request shows the loading view; any other argument, such as one from a
        // load-more, loads without it.
        if(obj!=null&&obj.toString().equals("down")){
            layout.showLoading();
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId",App.user.getUserId());
        // onRefresh sets the start to 0 before calling here; the value getStart returns for obj,
        // plus one, is sent as the page.
        params.put("page",channel_rank_lv.getStart(obj)+1);
        params.put("pageSize",10);
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.1:8605/serviceCentre/ranking", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObj=new JSONObject(object.toString());

                    Log.e(TAG,"jsonObj:"+ object.toString());
                    // Only state code "00" updates the list. Any other code is shown as an error,
                    // the same way a failed request is.
                    if(JsonUtil.getStateCode((String) object).equals("00")){
                        JSONObject objJson= jsonObj.getJSONObject("obj");
                        if (objJson != null) {
                            // optString returns an empty string when "sumWarehouse" is absent, so
                            // the label then shows only its prefix.
                            sumWarehouse_num_tv.setText("分仓总数："+ objJson.optString("sumWarehouse").toString());
                            // The field now points to the newly parsed list rather than the one
                            // the adapter was created with; that new list goes to
                            // notifyDataSetChange together with the adapter and obj.
                            channelRankChildrenBeanList =JsonUtil.getRootList(objJson.toString(),"channelRankList",new TypeToken<List<ChannelRankChildrenBean>>(){});

                            Log.e(TAG,"channelRankChildrenBeanList"+ channelRankChildrenBeanList.size());

                            channel_rank_lv.notifyDataSetChange(obj,channelRankChildrenBeanList,adapter,layout);
                        }else{
                            channelRankChildrenBeanList.size();
                            channel_rank_lv.notifyDataSetChange(obj,channelRankChildrenBeanList,adapter,layout);
                        }
                    }else{
                        // obj is passed along, so the error view knows whether a full reload or a
                        // further page failed.
                        layout.showError(channel_rank_lv,obj);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.e(TAG,"jsonObj:"+ strMsg.toString());
                // A failed request is reported the same way as a reply with a state code other
                // than "00".
                layout.showError(channel_rank_lv,obj);
            }
        });
    }
}

/*
 * Shows a paged, pull-to-refresh ranking of merchants, switchable between two merchant types.
 * initView wires the list, the empty/error layout and the tab clicks, then requests the first
 * page. initData sends the user id, page, row count and merchantType to a remote endpoint, then
 * hands the parsed list to the list view together with the adapter and layout. The list view's
 * start position, the merchantType field and the adapter are shared by the refresh listener, the
 * tab clicks and the response handler. Each reload resets start to 0 first, so paging begins again
 * from the first page.
 */
package com.talletia.channel.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.MerchantRankAdapter;
import com.talletia.channel.bean.ChannelRankBean;
import com.talletia.channel.bean.MerchantRankBean;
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
import com.solvirio.salesman.utils.PreferencesUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 渠道商户业绩
 */
public class MerchantRankActivity extends BaseActivity implements
        BaseInitData, View.OnClickListener {
    private  String TAG = "MerchantRankActivity";
    @Bind(R.id.view_empty_ll)
    LinearLayout view_empty_ll;
    @Bind(R.id.direct_merchant_ll)
    LinearLayout direct_merchant_ll;
    @Bind(R.id.indirect_maerchant_ll)
    LinearLayout indirect_maerchant_ll;
    @Bind(R.id.direct_maerchant_v)
    View direct_maerchant_v;
    @Bind(R.id.indirect_maerchant_v)
    View indirect_maerchant_v;
    @Bind(R.id.tv_indirect_maerchant)
    TextView tv_indirect_maerchant;
    @Bind(R.id.tv_direct_maerchant)
    TextView tv_direct_maerchant;
    /**
     * Not read or written anywhere in this class.
     */
    private ChannelRankBean channelRankData;
    private EptyLayout layout;
    public MerchantRankAdapter adapter;
    MyPullToRefreshView merchant_rank_lv;
    /**
     * Starts empty and is first given to the adapter; each response with a nonzero merchantCount
     * replaces this reference with a newly parsed list.
     */
    private List<MerchantRankBean> MerchantRankBeanList = new ArrayList<>();
    //商户类别 1 获取直属商户，2 获取非直属商户
    private int merchantType = 1;
    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_rank;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("渠道商户业绩");

        //渠道登录才显示非直属商户
        if(PreferencesUtil.getInstance().getIntValue("user_type",0) != 149){
            indirect_maerchant_ll.setVisibility(View.GONE);
        }

        // Found by id here because it has no Bind annotation, and it must be set before the
        // adapter and listeners below use it.
        merchant_rank_lv = (MyPullToRefreshView) findViewById(R.id.merchant_rank_lv);
        adapter =new MerchantRankAdapter(this, MerchantRankBeanList);
        merchant_rank_lv.setAdapter(adapter);
        merchant_rank_lv.addFooter();
        merchant_rank_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                OrderListAdapter.isUrgeTime = false;
                // Paging goes back to the start before the "down" reload, so the request asks for
                // the first page.
                merchant_rank_lv.setStart(0);
                initData("down");
            }
        });
        // When the last row becomes visible, loading the next page is left to the listener's
        // onLastItemVisible2.
        merchant_rank_lv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(merchant_rank_lv);
            }
        });//是自己父类的

        // Built before the first initData call, because initData calls layout.showLoading for a
        // "down" load.
        layout = new EptyLayout(this, merchant_rank_lv,this);
        direct_merchant_ll.setOnClickListener(this);
        indirect_maerchant_ll.setOnClickListener(this);
        initData("down");
    }



    @Override
    public void initData(final Object obj) {
        // Only a "down" load shows the loading state; any other value of obj loads without it.
        if (obj !=null&&obj.toString().equals("down")) {
            layout.showLoading();
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId",App.user.getUserId());
        // The page sent is one more than getStart(obj), so a start of 0 asks for page 1.
        params.put("page", merchant_rank_lv.getStart(obj)+1);
        params.put("row",merchant_rank_lv.getNum());
        params.put("merchantType",merchantType);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/merchantRank/loadMerchantRank",
                params, new Response() {

                    @Override
                    public void onSuccess(Object object) {

                        try {
                            JSONObject jsonObj = new JSONObject(object.toString());
                            Log.e(TAG, "jsonObj:" + object.toString());
                            // getInt throws when merchantCount is missing or not a number, which
                            // lands in the catch below.
                            int  objJson = jsonObj.getInt("merchantCount");
                            if (objJson != 0) {
                                adapter.setMerchantCount(objJson);
                                // Rows before this page: with a start of 2 and 10 rows per page
                                // this is 2*10 = 20, which the adapter receives through
                                // setMerchantNum.
                                int i = merchant_rank_lv.getStart(obj)*merchant_rank_lv.getNum();
                                adapter.setMerchantNum(i);
                                // The items come from the merchantRankArray key of the same
                                // response body.
                                MerchantRankBeanList = JsonUtil
                                        .getRootList(object.toString(),
                                                "merchantRankArray",
                                                new TypeToken<List<MerchantRankBean>>() {
                                                });
                                Log.e(TAG, "MerchantRankBeanList" + MerchantRankBeanList.size());
                                merchant_rank_lv.notifyDataSetChange(obj,
                                        MerchantRankBeanList, adapter, layout);
                            }else{
                                MerchantRankBeanList.size();
                                merchant_rank_lv
                                        .notifyDataSetChange(obj, MerchantRankBeanList,
                                                adapter, layout);
                            }

                        } catch (Exception e) {
                            // A missing merchantCount or an unparsable body ends here and shows
                            // the error layout.
                            e.printStackTrace();
                            layout.showError(merchant_rank_lv, obj);
                        }

                    }
                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        Log.e(TAG, "jsonObj:" + strMsg.toString());
                        // Network failures switch to the error layout, as parse failures above
                        // do.
                        layout.showError(merchant_rank_lv, obj);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.direct_merchant_ll://直属商户
                // Set before initData runs, so the request uses the new type.
                merchantType = 1;
                merchant_rank_lv.setStart(0);
                // The selected tab's text gets 0xFF333333 and the other gets 0xFFAAAAAA; the
                // indirect case swaps the two.
                tv_direct_maerchant.setTextColor(0xFF333333);
                tv_indirect_maerchant.setTextColor(0xFFAAAAAA);
                initData("down");
                // The selected tab's indicator view gets the tv_ff5722 color and the other gets
                // white.
                direct_maerchant_v.setBackgroundResource(R.color.tv_ff5722);
                indirect_maerchant_v.setBackgroundResource(R.color.white);
                break;

            case R.id.indirect_maerchant_ll:
                merchantType = 2;
                merchant_rank_lv.setStart(0);
                tv_direct_maerchant.setTextColor(0xFFAAAAAA);
                tv_indirect_maerchant.setTextColor(0xFF333333);
                initData("down");
                direct_maerchant_v.setBackgroundResource(R.color.white);
                indirect_maerchant_v.setBackgroundResource(R.color.tv_ff5722);
                break;

        }
    }

}

/*
 * Shows the goods lines of one purchase order as a scrollable table and lets the user approve the
 * order. onCreate reads orderMainId and orderId from the launching intent, builds the title bar
 * and calls getNetData. getNetData posts orderMainId and, on status code "1", turns the returned
 * PurchaseDetailData list into table rows through createPurchaseData and hands them to
 * initTabView. Tapping the view with id title_select_tv opens a confirmation dialog whose confirm
 * button calls postNetData; on status code "1" that returns result code 17 to the caller and
 * closes the screen. For any other status, either request shows the server's msg field as a toast.
 */
package com.solvirio.salesman.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.PurchaseDetailData;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.CircleDialogUtil;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseDetailPostActivity extends BaseActivity{

    /**
     * Container the table is drawn into; it is set in onCreate before getNetData is called, so it
     * exists when the response builds the table.
     */
    FrameLayout mContentView;

    /**
     * Key used only to load the detail rows in getNetData.
     */
    String orderMainId;

    /**
     * Key used only when submitting the approval in postNetData.
     */
    String orderId;

    @Override
    public void initView() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_detail_post);
        setTranslucentStatus();
        mContentView = (FrameLayout) findViewById(R.id.frame_layout);
        orderMainId = this.getIntent().getStringExtra("orderMainId");
        orderId = this.getIntent().getStringExtra("orderId");
        setLeftBtn("");
        setCenterBtn("采购详情");
        // Passing this makes the activity the right button's listener, so its click arrives in
        // onClick below.
        setRightBtn("提交",this);
        // Called last, so both intent extras have already been read when the request is built.
        getNetData();
    }

    /**
     * Builds and shows a LockTableView inside mContentView from rows whose first entry is the
     * header. Only the header row stays locked while scrolling. Columns are a fixed 150 wide
     * because the minimum and maximum widths are equal, and empty cells show N/A. The refresh and
     * load-more listeners only put back the data the view hands them and stop the spinners, so no
     * new data is fetched; load-more also marks the list as complete. The click, long-click and
     * scroll listeners only log.
     */
    private void initTabView(final ArrayList<ArrayList<String>> mTableDatas) {

        // final so that the loading listeners below can call setTableDatas on this same instance.
        final LockTableView mLockTableView = new LockTableView(this, mContentView, mTableDatas);
        mLockTableView
                .setLockFristColumn(false) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(150) //列最大宽度
                .setMinColumnWidth(150) //列最小宽度
                .setMinRowHeight(20) //行最小高度
                .setMaxRowHeight(60) //行最大高度
                .setTextViewSize(16) //单元格字体大小
                .setFristRowBackGroudColor(R.color.table_head) //表头行背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setNullableString("N/A") //空值替换值
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    @Override
                    public void onTableViewScrollChange(int x, int y) {
                        Log.e("滚动值", "[" + x + "][" + y + "]");
                    }
                })  //设置滚动监听
                .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                    @Override
                    public void onLeft(HorizontalScrollView view) {
                        Log.e("滚动边界", "滚动到最左边");
                    }

                    @Override
                    public void onRight(HorizontalScrollView view) {
                        Log.e("滚动边界", "滚动到最右边");
                    }
                })  //设置横向滚动边界监听
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        mLockTableView.setTableDatas(mTableDatas);
                        //数据加载完毕,结束下拉刷新
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        mLockTableView.setTableDatas(mTableDatas);
                        //数据加载完毕,隐藏加载更多
                        mXRecyclerView.loadMoreComplete();
                        //设置所有数据已加载完毕
                        mXRecyclerView.setNoMore(true);
                    }
                })  //加载刷新监听
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        Log.e("点击事件", "" + position);
                    }
                })  //设置item点击监听
                .setOnItemLongClickListenter(new LockTableView.OnItemLongClickListenter() {
                    @Override
                    public void onItemLongClick(View item, int position) {
                        Log.e("长按事件", "" + position);
                    }
                })  //item长按监听
                .setOnItemSeletor(R.color.selection)  //设置Item的选中效果
                .show(); //显示表格

        // Pull-to-refresh and load-more are switched on here, on the table's scroll view, after
        // the table has been configured and shown.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(true);  //启用下拉刷新功能
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);  //启用上拉加载功能
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4); //设置下拉刷新Progress的样式

    }

    /**
     * Only the view with id title_select_tv reacts, and no request is sent until the user confirms
     * in the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_select_tv:
                CircleDialogUtil.newInstance().createHintDialog(PurchaseDetailPostActivity.this, "提示", "确定提交该采购订单吗 ?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postNetData();
                    }
                }, getSupportFragmentManager());
                break;
        }
    }

    /**
     * Sends the approval of orderId on behalf of the logged-in user; Integer.valueOf makes the
     * user id go out as a number.
     */
    private void postNetData(){
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", Integer.valueOf(App.user.getUserId()));
        netRequestParams.put("orderId", orderId);
        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.10:8605/agentPurchase/purchaseOrderApproval", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(PurchaseDetailPostActivity.this, "数据提交失败");
            }

            @Override
            public void onSuccess(Object content) {
                try {
                    // Parsed separately from the typed response only to read msg when the status
                    // is not "1". If msg is missing, getString throws, the catch below swallows
                    // it, and no toast appears.
                    JSONObject jsonObject1 = new JSONObject(content.toString());
                    ResponseMessage<Body<Object>> users = (ResponseMessage<Body<Object>>) JsonUtils.deserialize(content.toString(), new TypeToken<ResponseMessage<Body<Object>>>(){}.getType());
                    if("1".equals(users.getStatusCode())){
                        // Result code 17 with the original intent lets the calling screen tell a
                        // successful approval apart from a plain back press.
                        PurchaseDetailPostActivity.this.setResult(17,PurchaseDetailPostActivity.this.getIntent());
                        PurchaseDetailPostActivity.this.finish();
                    } else {
                        ToastUtil.show(PurchaseDetailPostActivity.this, jsonObject1.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Turns the order lines into table rows: a two-cell header (goods name, quantity label), then
     * one row per item holding its goods name and its getYsum value. The inner loop runs exactly
     * once, so every row has two cells like the header. Example: two items give three rows of two
     * cells each; an empty list gives only the header row, and a null list throws on size().
     */
    private ArrayList<ArrayList<String>> createPurchaseData(List<PurchaseDetailData> list) {
        ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>(); //表格数据源, 包含表头
        //表头数据 ,注意!!!数据必须和下面循环体数据的行列数相同,否则表格显示会错乱
        ArrayList<String> mfristData = new ArrayList<>();
        //设置表头的两列数据
        mfristData.add(getResources().getString(R.string.goods_name));
        mfristData.add(getResources().getString(R.string.goods_num));
        mTableDatas.add(mfristData);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ArrayList<String> mRowDatas = new ArrayList<>(); //单行数据
            //单行第一列数据
            mRowDatas.add(list.get(i).getGoodsName());
            for (int j = 0; j < 1; j++) {
                mRowDatas.add(list.get(i).getYsum());
            }
            mTableDatas.add(mRowDatas);
        }
        return mTableDatas;
    }

    /**
     * Loads the order lines for orderMainId. On status "1" the list inside data.body goes through
     * createPurchaseData to initTabView, so the table is built only once the response is in. Any
     * other status shows msg, and a failed request shows a fixed error toast.
     */
    private void getNetData(){
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("orderMainId", orderMainId);
        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.10:8605/agentPurchase/getZCZSecond", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(PurchaseDetailPostActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object content) {
                try {
                    // Raw parse kept only for reading msg when the status is not "1".
                    JSONObject jsonObject = new JSONObject(content.toString());
                    ResponseMessage<Body<List<PurchaseDetailData>>> purchaseDetailDataInfo = (ResponseMessage<Body<List<PurchaseDetailData>>>) JsonUtils.deserialize(content.toString(), new TypeToken<ResponseMessage<Body<List<PurchaseDetailData>>>>(){}.getType());
                    if("1".equals(purchaseDetailDataInfo.getStatusCode())){
                        List<PurchaseDetailData> purchaseDetailDatas = purchaseDetailDataInfo.getData().getBody();
                        initTabView(createPurchaseData(purchaseDetailDatas));
                    } else {
                        ToastUtil.show(PurchaseDetailPostActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

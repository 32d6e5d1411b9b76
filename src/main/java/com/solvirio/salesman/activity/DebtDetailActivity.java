/*
 * Shows a customer's per-month receivable figures for one year and lets the user switch the year
 * from a drop-down list. initView reads the CustomerDebtBean passed under the "data" extra, labels
 * the title bar with the current year and calls getData. getData posts userId and year to the
 * server and fills DebtDetailAdapter with the returned rows. The year field is shared state: a
 * click in the popup built by showPopListView and handleListView overwrites it and calls getData
 * again. Tapping a row's ll_stock view opens StockGoodsDetailActivity with that row, tagged with
 * the customer's userId.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.talletia.channel.adapter.MyAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.CustomerDebtBean;
import com.solvirio.salesman.domain.DebtDetailData;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DensityUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.DividerListItemDecoration;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.MyRecyclerViewItemTouchListener;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Whole-row clicks are ignored; row child-view clicks come from the adapter, and title-bar clicks
 * arrive through setRightListener.
 */
public class DebtDetailActivity extends com.drarilor.business.base.BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    RecyclerView mRecyclerView;
    DebtDetailAdapter adapter;
    CustomerDebtBean data;
    /**
     * Year as text; it is both the request parameter and the label on the title bar's right side,
     * and the popup click handler updates both together.
     */
    String year;
    Dialog dialog;

    private CustomPopWindow mListPopWindow;
    /**
     * Year strings for the popup, newest first; stays null until the popup is first built, which
     * the click handler checks.
     */
    List<String> monthList = null;
    RecyclerView recyclerView;
    TextView title_right_txt;

    @Override
    public int getContentViewId() {
        return R.layout.activity_debt_detail;
    }

    @Override
    public void initView() {
        setLeftBack();
        // The bean's userId is needed by getData and by the detail screen opened from a row.
        data = (CustomerDebtBean) getIntent().getSerializableExtra("data");
        setCenterTxt(data == null ? "" : data.getTitle());
        Calendar cale = Calendar.getInstance();
        // Starts at the current calendar year, matching the first entry in the year popup.
        year = "" + cale.get(Calendar.YEAR);

        setRightTxt(year);
        setRightListener(this);
        setColorTitleBar(R.color.app_color,false);
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_layout);
        title_right_txt=(TextView)findViewById(R.id.title_right_txt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerListItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.border_save_style));
        adapter = new DebtDetailAdapter(R.layout.item_debt_detail_layout);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so the response can call setNewData on it.
        getData();
    }

    private void getData() {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Each call sends the current value of year, so a year chosen from the popup must be
        // stored there before getData runs.
        params.put("userId", data.getUserId());
        params.put("year", year);
        BaseClient client = new BaseClient();
        client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getMonthlyReceivable.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(DebtDetailActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    // Parses the reply into a ResponseMessage wrapping a Body whose body is the
                    // list of month rows; the TypeToken carries the full generic type to the
                    // deserializer.
                    ResponseMessage<Body<List<DebtDetailData>>> responseMessage = (ResponseMessage) JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<DebtDetailData>>>>() {
                    }.getType());
                    // Status code "1" means success; any other code shows the server's own message
                    // and leaves the current rows unchanged.
                    if ("1".equals(responseMessage.getStatusCode())) {
                        List<DebtDetailData> dataList = responseMessage.getData().getBody();
                        adapter.setNewData(dataList);
                    } else {
                        ToastUtil.show(DebtDetailActivity.this, responseMessage.getStatusMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or access failure clears the list rather than leaving rows from an
                    // earlier year on screen.
                    adapter.setNewData(new ArrayList<DebtDetailData>());
                    ToastUtil.show(DebtDetailActivity.this, "获取数据失败");
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_stock) {
            // The local data is the clicked row, while this.data is still the customer bean, whose
            // userId is copied onto the row before it is passed on.
            DebtDetailData data = (DebtDetailData) adapter.getData().get(position);
            Intent in = new Intent(this, StockGoodsDetailActivity.class);
            data.setUserId(this.data.getUserId());
            in.putExtra("data", data);
            startActivity(in);
        }
    }

    class DebtDetailAdapter extends BaseQuickAdapter<DebtDetailData, BaseViewHolder> {

        public DebtDetailAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, DebtDetailData item) {
            // Each bound row registers ll_stock and ll_returned_money as child click targets, so
            // taps on them reach onItemChildClick with the row position.
            helper.addOnClickListener(R.id.ll_stock);
            helper.addOnClickListener(R.id.ll_returned_money);
            helper.setText(R.id.tv_month, item.getMonth());
            helper.setText(R.id.tv_stock_money, item.getPurchase());
            helper.setText(R.id.tv_returned_money, item.getMoneyBack());
            helper.setText(R.id.tv_debt_money, item.getEndMoney());
        }
    }


        //onClick右上角布局
        @Override
        public void onClick(View view) {
            // Only the title bar's right area opens the year popup; other ids are ignored.
            switch (view.getId()) {
                case R.id.title_right:
                    showPopListView();
                    break;
            }
        }

        private void showPopListView () {

            // The layout is inflated fresh on every open, so the list, its adapter and its touch
            // listener are rebuilt each time instead of reused.
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_layout1, null);
            handleListView(contentView);
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.7f)
                    .size(DensityUtil.dip2px(this, 80), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
            // Anchored under the title's right area and shifted 10 dp left; the popup is 80 dp
            // wide and as tall as its content.
            mListPopWindow.showAsDropDown(findViewById(R.id.title_right), -DensityUtil.dip2px(this, 10), 0);

        }

        private void initClickListener () {

            MyRecyclerViewItemTouchListener listener = new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position indexes monthList, which is the adapter's data, so position 0 is
                    // the current year and position 1 the year before.
                    if (monthList != null) {
                        year = monthList.get(position);
                        title_right_txt.setText(year);
                        // The title text is updated and the popup closed before the reload starts,
                        // so the label already shows the year being fetched.
                        mListPopWindow.dissmiss();
                        getData();
                    }
                }

                @Override
                public void onLongClick(View view, int posotion) {
                }
            });
            recyclerView.addOnItemTouchListener(listener);
        }

        private void handleListView (View contentView){
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
            final LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            MyAdapter adapter = new MyAdapter();
            monthList = crateMonthData();
            adapter.setData(monthList);
            // monthList is filled before initClickListener attaches the touch listener, since
            // clicks read from it.
            initClickListener();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        private List<String> crateMonthData () {
            Calendar ca = Calendar.getInstance();//获取当前系统的日期
            int year = ca.get(Calendar.YEAR);//获取当前所在的年
            List<String> list = new ArrayList<String>();
            // Counts down from the current year inclusive to ten years back, giving 11 entries:
            // for a current year Y the list is Y, Y-1, down to Y-10.
            for (int i = year; i >= year - 10; i--) {
                list.add(i + "");
            }
            return list;
        }

    }

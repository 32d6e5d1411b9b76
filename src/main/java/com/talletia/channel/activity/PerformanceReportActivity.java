/*
 * Shows the current month's performance report: three summary pages in a pager, and below them a
 * list whose rows open a detail screen per user. initView sizes and fills the pager, computes the
 * month, shows a loading dialog and calls getData. getData posts the user id and month, hands each
 * fragment three figures from the reply and parses the row list. It then sends message 119 so that
 * handler builds the list through setPkListAdapter.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.talletia.channel.adapter.PkListAdapter;
import com.talletia.channel.bean.PkListBean;
import com.talletia.channel.fragment.PerformanceReport1Fragment;
import com.talletia.channel.fragment.PerformanceReport2Fragment;
import com.talletia.channel.fragment.PerformanceReportFragment;
import com.talletia.channel.utils.ScreenUtil;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceReportActivity extends BaseActivity {

    //pk列表
    @Bind(R.id.rcv_pk_report)
    RecyclerView rcv_pk_report;
    @Bind(R.id.ll_height_layout)
    LinearLayout  ll_height_layout;
    //ViewPager
    @Bind(R.id.viewpager_report)
    ViewPager viewpager_report;

    private PagerAdapter adapter;
    private List<Fragment> list = new ArrayList<Fragment>();
    private int index = 0;
    /**
     * Holds the "yyyy-MM" text from getDateToString, sent as the month parameter of the report
     * request.
     */
    private String month = "";
    private Dialog dialog;
    private BaseClient client;
    PerformanceReportFragment fragment = new PerformanceReportFragment();
    PerformanceReport1Fragment  fragment1 = new PerformanceReport1Fragment();
    PerformanceReport2Fragment  fragment2 = new PerformanceReport2Fragment();

    /**
     * Set only from the reply's warehouseList and then handed to PkListAdapter; it stays null
     * until a successful reply is parsed.
     */
    private List<PkListBean> listBeans;
    @Override
    public int getContentViewId() {
        return R.layout.activity_performance_report;
    }

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color,false);
            setCenterTxt("业绩报表");
            setLeftBack();
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            client = new BaseClient();
            list.add(fragment);
            list.add(fragment1);
            list.add(fragment2);
            // The pager gets full width and the height ScreenUtil.getViewHeight reports for
            // ll_height_layout. Any exception here or later in initView is swallowed, so no dialog
            // is shown and no request is sent.
            int height = ScreenUtil.getViewHeight(ll_height_layout,true);
            ViewGroup.LayoutParams params = viewpager_report.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            viewpager_report.setLayoutParams(params);


            //时间
            month = getDateToString();
            initAdapter();
            viewpager_report.setAdapter(adapter);
            // With three pages, a limit of 3 creates all three fragments at once, and none is
            // destroyed when swiping.
            viewpager_report.setOffscreenPageLimit(3);
            viewpager_report.setCurrentItem(0);
            viewpager_report.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    index = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The dialog is dismissed on failure, on success before parsing, or when building the
            // request throws.
            dialog.show();
            //获取数据
            getData();
        }catch (Exception e){

        }
    }
    private void getData(){
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId",App.user.getUserId());
            params.put("month",month);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getSubordinatePerformanceReport.do", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    dialog.dismiss();
                    ToastUtil.show(PerformanceReportActivity.this, "获取是数据失败");
                }

                @Override
                public void onSuccess(Object object) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        // Only code "1" counts as success; any other code shows the reply's msg.
                        // getString throws if any of the nine keys is absent, and the catch below
                        // then skips both the fragments and the list.
                        if ("1".equals(jsonObject.getString("code"))){
                            JSONObject body = jsonObject.getJSONObject("response").getJSONObject("body");
                            String salesAmount = body.getString("salesAmount");
                            String salesTarget = body.getString("salesTarget");
                            String totalSalesCompletionRate = body.getString("totalSalesCompletionRate");
                            String totalVisitNum = body.getString("totalVisitNum");
                            String totalVisitTarget = body.getString("totalVisitTarget");
                            String totalVisitCompletionRate = body.getString("totalVisitCompletionRate");
                            String tyreSales = body.getString("tyreSales");
                            String tyreTarget = body.getString("tyreTarget");
                            String tyreCompletionRate = body.getString("tyreCompletionRate");

                            if(fragment != null){
                                // Each fragment gets its own triple: fragment the sales figures,
                                // fragment1 the tyre figures, fragment2 the visit figures, which
                                // is not the order in which the keys are read.
                                fragment.setData(salesAmount,salesTarget,totalSalesCompletionRate);
                            }
                            if(fragment1 != null){
                                fragment1.setData(tyreSales,tyreTarget,tyreCompletionRate);
                            }
                            if(fragment2 != null){
                                fragment2.setData(totalVisitNum,totalVisitTarget,totalVisitCompletionRate);
                            }
                            listBeans = JsonUtil.getList(body.toString(), "warehouseList", new TypeToken<List
                                    <PkListBean>>() {});
                            // The list is built through handler rather than here. handler was
                            // created with the activity on the main thread, so handleMessage runs
                            // there.
                            handler.sendEmptyMessage(119);
                        }else {
                            ToastUtil.show(PerformanceReportActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //数据获取完成，设置pk列表
                case 119:
                    setPkListAdapter();
                    break;
            }
        }
    };

    private void initAdapter(){
        try {
            adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    // Serves the pages from list, which initView fills before creating this
                    // adapter, in the order fragment, fragment1, fragment2.
                    return list.size();
                }
                @Override
                public Fragment getItem(int position) {
                    return list.get(position);
                }
            };
        }catch (Exception e){

        }
    }
    //设置pk列表
    private void setPkListAdapter(){
        try {
            PkListAdapter adapter = new PkListAdapter(this, listBeans);
            // Vertical scrolling is switched off in the list's own layout manager, so the
            // RecyclerView does not scroll by itself.
            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_pk_report.setLayoutManager(manager);
            rcv_pk_report.setAdapter(adapter);

            adapter.setOnItemClickListener(new PkListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(PkListBean bean, int position) {
                    // Each row opens the detail screen with that row's user id under the "userId"
                    // extra.
                    startActivity(new Intent(PerformanceReportActivity.this, PerformanceReportDetailActivity.class).putExtra("userId", bean.getUserId()));
                }
            });
        }catch (Exception e){

        }
    }



    public String getDateToString() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. Months below 10 get a leading zero, so MONTH
        // 2 becomes "-03" after the year and MONTH 10 becomes "-11".
        int month = c.get(Calendar.MONTH)+1;
        String time = "";
        if(month < 10){
            time = year+ "-0" + month;
        }else {
            time = year+ "-" + month;
        }
        return time;
    }
}

/*
 * Shows a monthly performance report for one user: a summary of visit counts and sales totals, a
 * bar chart of daily sales, and one two-bar chart block per entry of the field results. initView
 * reads userId from the launching intent, starts with the current month and calls getData. getData
 * posts userId and month and, on a response with code "1", fills the text views and replaces
 * dailySalesAmountBeanList and fildResultBeanList. It then sends message 119 to handler, which
 * draws the top chart and rebuilds the bottom blocks from those lists. Picking a month in the
 * dialog replaces month and repeats the request while the loading dialog is shown.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.MonthAdapter;
import com.talletia.channel.bean.DailySalesAmountBean;
import com.talletia.channel.bean.FieldAndNameListBean;
import com.talletia.channel.bean.MonthBean;
import com.talletia.channel.widget.ScaleTextView;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.FildResultBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DensityUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.bean.BarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业绩报表详情界面
 */

public class PerformanceReportDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are package-private so the binder can assign them. The bound chart1 and
     * tv_tip2_report are separate from the per-block views with the same ids that
     * setBottomChartLayout inflates.
     */
    @Bind(R.id.rl_back_client) RelativeLayout rl_back_client;
    @Bind(R.id.chart) BarVerticalChart chart;
    @Bind(R.id.chart1) BarVerticalChart chart1;

    @Bind(R.id.tv_effective_visit_rate_report) TextView tv_effective_visit_rate_report;
    @Bind(R.id.tv_should_visit_num_report) TextView tv_should_visit_num_report;
    @Bind(R.id.tv_overdue_visit_num_report) TextView tv_overdue_visit_num_report;
    @Bind(R.id.tv_already_visit_num_report) TextView tv_already_visit_num_report;

    @Bind(R.id.tv_tip1_report) ScaleTextView tv_tip1_report;
    @Bind(R.id.tv_tip2_report) ScaleTextView tv_tip2_report;
    @Bind(R.id.tv_month_report) TextView tv_month_report;
    @Bind(R.id.ll_fild_result_layout) LinearLayout ll_fild_result_layout;



    /**
     * Loading dialog, shown before each request and dismissed in both callbacks of getData.
     * selectMonthDialog reaches it through PerformanceReportDetailActivity.this because its own
     * local is also named dialog.
     */
    private Dialog dialog;
    private BaseClient client;
    private LayoutInflater mInflater;
    /**
     * Filled from the launching intent's userId extra in initView and sent with every request.
     */
    private String userId = "";
    /**
     * Holds a yyyy-MM value from getMonthToday or from a MonthBean title. It serves both as the
     * request parameter and as the text of tv_month_report.
     */
    private String month="";
    /**
     * Reassigned, not appended to, by each successful response, so each redraw reflects only the
     * latest data.
     */
    private List<DailySalesAmountBean> dailySalesAmountBeanList = new ArrayList<>();
    private List<FieldAndNameListBean> fieldAndNameListBeanList = new ArrayList<>();
    private List<FildResultBean> fildResultBeanList = new ArrayList<>();

    /**
     * Built on the first month click and reused afterward.
     */
    private Dialog month_dialog;


    @Override
    public int getContentViewId() {
        return R.layout.activity_performance_report_detail;
    }


    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper, and
     * the chart code it runs touches views on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Sent by getData only after both lists have been replaced. The top chart and the
                // bottom blocks are redrawn together from them.
                case 119:
                    setTopChartData();
                    setBottomChartLayout();
                    break;
            }
        }
    };


    @Override
    public void initView() {
        // An exception at any step ends setup silently, and the steps after it, including the two
        // click listeners, do not run.
        try {
            setColorTitleBar(R.color.app_color,false);
            // The loading dialog and the client must exist before getData, which posts through
            // client and whose callbacks dismiss dialog.
            dialog = DialogUtil.createLoadingDialog(this,"请稍后...");
            client = new BaseClient();
            mInflater = LayoutInflater.from(this);
            userId = getIntent().getStringExtra("userId");
            // The label shows the current month at once, before any response arrives.
            month = getMonthToday();
            tv_month_report.setText(month);
            dialog.show();
            getData();
            rl_back_client.setOnClickListener(this);
            tv_month_report.setOnClickListener(this);
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back_client:
                finish();
                break;
            case R.id.tv_month_report://选择月份
                showMonthDialog();
                break;
        }

    }

    /**
     * Builds one block per entry of fildResultBeanList, in place of the blocks of the month shown before.
     * The inflate call passes the container so the item gets its layout params, but attachToRoot
     * is false because addView attaches it at the end of each pass.
     */
    private void setBottomChartLayout() {

        try {
            // Clears the previous month's blocks first; without this, each response would append
            // another full set.
            ll_fild_result_layout.removeAllViews();
            for (int j = 0; j < fildResultBeanList.size(); j++) {
                // Each entry has its own try, so an entry whose data throws is logged and skipped
                // while the others are still added. Because addView is the last step, a failed
                // entry leaves no half-built block.
                try {

                View convertView = mInflater.inflate(R.layout.item_performance_report_layout, ll_fild_result_layout, false);

                // These locals shadow the bound fields of the same names and point into the
                // inflated item, not into the activity's own layout.
                ScaleTextView tv_tip2_report = (ScaleTextView) convertView.findViewById(R.id.tv_tip2_report);
                BarVerticalChart chart1 = (BarVerticalChart) convertView.findViewById(R.id.chart1);

                FildResultBean fildResultBean = fildResultBeanList.get(j);
                // Example: name A, task 100, done 80 and rate 80 give "A  本月任务:100     完成:80
                // 完成率:80%".
                tv_tip2_report.setText( fildResultBean.getName()+"  本月任务:" + fildResultBean.getSalesTiresTargetTotal() + "     完成:" + fildResultBean.getSalesBrandTiresNum() + "     完成率:" + fildResultBean.getTiresCompletionRate() + "%");

                chart1.setBarSpace(DensityUtil.dip2px(this, 3));
                chart1.setBarItemSpace(DensityUtil.dip2px(this, 25));
                chart1.setDebug(false);
                // Two bars per group, matching the two colours and the two BarBean objects added
                // at each x position below.
                chart1.setBarNum(2);
                chart1.setBarColor(new int[]{Color.parseColor("#ff0000"),Color.parseColor("#3fca6c")});//设置颜色


                List<String> xlist1 = new ArrayList<String>();//X轴标签
                List<List<BarBean>> ydatas = new ArrayList<List<BarBean>>();// list包含的size就是x轴的标签数量，每个标签对应x轴的每个坐标
                // A null list throws at list.size() and drops this entry through the inner catch.
                List<FildResultBean.ListBean> list = fildResultBean.getList();

                for (int i = 0; i < list.size(); i++) {
                    List<BarBean> blist = new ArrayList<BarBean>();// 每个坐标中的柱子，list包含的size就是有多少个一组的柱状图
                    FildResultBean.ListBean fieldAndNameListBean = list.get(i);


                    // parseFloat turns null or non-numeric strings into 0, so such a value draws
                    // as a zero bar instead of failing the block. The target is added first, so it
                    // takes the first colour.
                    blist.add(new BarBean(parseFloat(fieldAndNameListBean.getTarget()), "计划销售"));
                    blist.add(new BarBean(parseFloat(fieldAndNameListBean.getSalesQuantity()), "目标销售"));
                    ydatas.add(blist);
                    xlist1.add(fieldAndNameListBean.getName());
                }
                // Clears the chart's loading flag, then hands over the groups and their labels,
                // which have the same length and order.
                chart1.setLoading(false);
                chart1.setData(ydatas, xlist1);

                ll_fild_result_layout.addView(convertView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Lenient parse: "12.5" gives 12.5, while null or "abc" make Float.parseFloat throw and the
     * method returns 0.
     */
    private float parseFloat(String data){
        float result = 0f;
        try {
            result = Float.parseFloat(data);
        } catch (Exception e) {
        }
        return result;
    }



    /**
     * Each call posts the current userId and month.
     */
    private void getData() {
        try {

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", userId);
            params.put("month", month);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getPerformanceStatement.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String strMsg) {
                    dialog.dismiss();
                    ToastUtil.show(PerformanceReportDetailActivity.this, "获取数据失败");
                }

                @Override
                public void onSuccess(Object object) {

                    // Dismissed before parsing, so a malformed body still closes the loading
                    // dialog.
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        // getString throws JSONException when code is absent; that lands in the
                        // catch below and shows the generic failure toast.
                        String code = jsonObject.getString("code");
                        if ("1".equals(code)) {

                            // The payload sits at response.body. A missing key there, or in any
                            // summary field below, also throws JSONException and stops before the
                            // lists and charts change.
                            JSONObject body = jsonObject.getJSONObject("response").getJSONObject("body");
                            tv_month_report.setText(month);
                            // parseZeroClear trims whole-number decimals, so a count sent as 12.0
                            // shows as 12.
                            tv_should_visit_num_report.setText(parseZeroClear(body.getString("shouldVisitNum")));//应拜访数量
                            tv_overdue_visit_num_report.setText(parseZeroClear(body.getString("overdueVisitNum")));//逾期未拜访数量
                            tv_already_visit_num_report.setText(parseZeroClear(body.getString("alreadyVisitNum")));//已拜访数量
                            tv_effective_visit_rate_report.setText(parseZeroClear(body.getString("visitCompletionRate"))+"%");//拜访完成率


                            String salesTiresTargetTotal = parseZeroClear(body.getString("salesTiresTargetTotal")); //轮胎销售任务
                            String targetSalesAmount = parseZeroClear(body.getString("targetSalesAmount"));//目标销售额(万元)
                            String totalSales = parseZeroClear(body.getString("totalSales"));//完成
                            String salesTiresNum = parseZeroClear(body.getString("salesTiresNum"));//分车型轮胎完成
                            String tiresCompletionRate = parseZeroClear(body.getString("tiresCompletionRate"));//轮胎完成率
                            String salesCompletionRate = parseZeroClear(body.getString("salesCompletionRate"));//销售完成率


                            // Example: 50, 42.5 and 85 give "本月销售任务:50万     完成:42.5万     完成率:85%".
                            tv_tip1_report.setText("本月销售任务:"+targetSalesAmount+"万     完成:"+totalSales+"万     完成率:"+salesCompletionRate+"%");

                            //解析数据, 上半部分的点
                            dailySalesAmountBeanList = JsonUtil.getList(body.toString(), "dailySalesAmount", new TypeToken<List<DailySalesAmountBean>>() {
                            });

                            // Reassigned rather than merged, so the charts drawn on the next
                            // message show only this response.
                            fildResultBeanList = JsonUtil.getList(body.toString(), "fildResult", new TypeToken<List<FildResultBean>>() {
                            });



                            // The charts are built through handler rather than inline, which runs
                            // that view work on the handler's main-thread looper.
                            handler.sendEmptyMessage(119);


                        } else {
                            // Any other code shows the server's msg text and leaves the earlier
                            // figures and charts on screen.
                            ToastUtil.show(PerformanceReportDetailActivity.this, jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(PerformanceReportDetailActivity.this, "获取数据失败");
                    }

                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * Example: "12.0" gives "12". "12.5" stays "12.5" because the int cast drops the fraction, so
     * the comparison fails. "1e20" stays as sent because the cast saturates at Integer.MAX_VALUE.
     * Text that is not a number is returned unchanged.
     */
    private String parseZeroClear(String data){

        double f;
        String result = data;

        try {
            f = Double.valueOf(data);
            int i = (int)f;
            if(i==f){
                result = i+"";
            }

        } catch (Exception e) {
        }
        return result;
    }




    /**
     * Uses the same two-bar setup as the blocks in setBottomChartLayout, but draws on the bound
     * chart1 from fieldAndNameListBeanList, whose getters supply the bar values without going
     * through parseFloat.
     */
    private void setBottomChartData() {


        chart1.setBarSpace(DensityUtil.dip2px(this, 3));
        chart1.setBarItemSpace(DensityUtil.dip2px(this, 25));
        chart1.setDebug(false);
        chart1.setBarNum(2);
        chart1.setBarColor(new int[]{Color.parseColor("#ff0000"),Color.parseColor("#3fca6c")});//设置颜色


        List<String> xlist1 = new ArrayList<String>();//X轴标签
        List<List<BarBean>> ydatas = new ArrayList<List<BarBean>>();// list包含的size就是x轴的标签数量，每个标签对应x轴的每个坐标

        for (int i = 0; i < fieldAndNameListBeanList.size(); i++) {
            List<BarBean> blist = new ArrayList<BarBean>();// 每个坐标中的柱子，list包含的size就是有多少个一组的柱状图
            FieldAndNameListBean fieldAndNameListBean = fieldAndNameListBeanList.get(i);

            blist.add(new BarBean(fieldAndNameListBean.getTarget(), "计划销售"));
            blist.add(new BarBean(fieldAndNameListBean.getSalesQuantity(), "目标销售"));
            ydatas.add(blist);
            xlist1.add(fieldAndNameListBean.getName());
        }
        chart1.setLoading(false);
        chart1.setData(ydatas, xlist1);
    }


    /**
     * One bar per day: each DailySalesAmountBean becomes a single-bar group valued by getTotal and
     * labelled by getTime, matching setBarNum(1) and the single colour.
     */
    private void setTopChartData() {

        chart.setBarItemSpace(DensityUtil.dip2px(this, 25));
        chart.setDebug(false);
        chart.setBarNum(1);
        chart.setBarColor(new int[]{Color.parseColor("#62A7D1")});

        List<String> xlist1 = new ArrayList<String>();//X轴标签
        List<List<BarBean>> ydatas = new ArrayList<List<BarBean>>();// list包含的size就是x轴的标签数量，每个标签对应x轴的每个坐标

        for (int i = 0; i < dailySalesAmountBeanList.size(); i++) {
            List<BarBean> blist = new ArrayList<BarBean>();// 每个坐标中的柱子，list包含的size就是有多少个一组的柱状图
            DailySalesAmountBean dailySalesAmountBean = dailySalesAmountBeanList.get(i);

            blist.add(new BarBean(dailySalesAmountBean.getTotal(), "销售任务"));
            ydatas.add(blist);
            xlist1.add(dailySalesAmountBean.getTime());
        }
        chart.setLoading(false);
        chart.setData(ydatas, xlist1);
    }

    private void showMonthDialog() {
        // The dialog is built once and reused, so its month list dates from the first time it was
        // opened.
        if (month_dialog == null) {
            month_dialog = selectMonthDialog();
        }
        month_dialog.show();

    }

    private Dialog selectMonthDialog() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // This local shadows the loading-dialog field. The click handler dismisses this month
        // dialog and shows the loading one through the outer instance.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View select_dialog_root = View.inflate(this, R.layout.select_dialog_layout, null);
        ListView lv_select_dialog = (ListView) select_dialog_root.findViewById(R.id.lv_select_dialog);


        final List<MonthBean> monthBeanList = getMonthData();
        final MonthAdapter monthAdapter = new MonthAdapter(this, monthBeanList);
        lv_select_dialog.setAdapter(monthAdapter);
        lv_select_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores any position outside the list.
                if (monthBeanList == null || i < 0 || i >= monthBeanList.size()) {
                    return;
                }
                MonthBean monthBean = monthBeanList.get(i);
                // month changes before the request, so getData posts the chosen month. The label
                // itself is only updated when that response succeeds.
                month = monthBean.getTitle();
                dialog.dismiss();
                PerformanceReportDetailActivity.this.dialog.show();
                getData();
            }
        });


        dialog.setCanceledOnTouchOutside(true);
        // The width is nine tenths of the screen: 1080 px gives 972, with the multiplication done
        // first so the integer result rounds down only once.
        dialog.setContentView(select_dialog_root, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }


    /**
     * 获取 现在到12个月前,月份的数据
     */
    private List<MonthBean> getMonthData() {
        List<MonthBean> monthBeanList = new ArrayList<>();
        Calendar curCalendar = Calendar.getInstance();
        // Twelve entries, newest first: i = 0 is the current month and i = 11 is eleven months
        // back. Each offset starts from a fresh clone of the same instant, so the steps do not add
        // up, and Calendar.add rolls the year back when the month passes January.
        for (int i = 0; i < 12; i++) {
            MonthBean monthBean = new MonthBean();
            Calendar reduceCalendar = (Calendar) curCalendar.clone();
            reduceCalendar.add(Calendar.MONTH, -i);
            long reduceTime = reduceCalendar.getTimeInMillis();
            monthBean.setTitle(getDateToString(reduceTime, "yyyy-MM"));
            monthBeanList.add(monthBean);
        }
        return monthBeanList;
    }


    private String getMonthToday() {
        long curTime = System.currentTimeMillis();
        return getDateToString(curTime, "yyyy-MM");
    }

    public String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        // A new SimpleDateFormat per call avoids sharing an instance of that non-thread-safe
        // class, and it formats with the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

}

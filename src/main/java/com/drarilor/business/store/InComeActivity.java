/*
 * Shows the merchant's income records for a date range as a paged, pull-to-refresh list, grouped
 * under per-day headers, with totals in a head widget above. initView reads the flag extra to
 * choose labels and a preset filter key, and wires up the date tabs, the filter toggle and the
 * list listeners. It then waits for SiftingWordsCache to deliver the filter words before it builds
 * the filter view and sends the first requests. Each reload calls getSumIncomeOrderNum for the
 * totals and initData for the list, and both take their dates from the head widget and their
 * filter choices from screenVeiw through getParams. getListDatas flattens each day group into
 * title and detail models for InComeAdapter.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.bean.Model;
import com.drarilor.business.store.bean.TheDayIncomeContentVo;
import com.drarilor.business.store.bean.TheDayTitle;
import com.drarilor.business.widget.MoneyListHeadWidget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.OrderListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * <br>
 * 收益
 */
public class InComeActivity extends BaseActivity implements BaseInitData{

    private static final int BASE_REQUESR_CODE = 0;

    public static String cashierId = null;
    public static String payType = null;
    public static String incomeState = null;
    public static String incomeType = null;
    public static String qrType = null;

    public static final int DAY_TO_TURNOVER = 1;//流水里今日收入
    public static final int DAY_TO_BANK = 2;//余额里今日收入
    /**
     * Set from the caller's flag extra in initView. It decides the preset incomeState filter and
     * whether the totals show labelled amounts or a bare amount.
     */
    private int flag = 0;

    public static final int DEFAULT_MONTH = 0;

    protected MoneyListHeadWidget moneyListHeadWidget;
    private BaseClient client;
    private InComeAdapter adapter;
    private MyPullToRefreshView lv_today_account;
    private EptyLayout layout;

    private final static String url_balanceDetail = "http://203.0.113.1:8604/incomeController.do?getTotalIncome";
    private final static String url_sumMoney = "http://203.0.113.1:8604/incomeController.do?getSumIncomeOrderNum";
    ArrayList<Model> data = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int getContentViewId() {
        return R.layout.activity_today_account_record;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();

        Intent intent = this.getIntent();
        // A missing extra falls back to DEFAULT_MONTH, which presets incomeState to pay below.
        if (intent != null)
            this.flag = intent.getIntExtra("flag", DEFAULT_MONTH);


        setRightTxt("筛选");


        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until the sifting-words callback has built screenVeiw, a tap does nothing and
                // show_select_win stays as it is.
                if(screenVeiw == null)
                    return;

                // show_select_win tracks whether the panel is shown, so each tap flips both the
                // panel and the button label; the panel's own confirm listener also resets it.
                if(show_select_win ){

                    show_select_win = false;
                    screenVeiw.hibeView();
                    setRightTxt("筛选");
                }
                else {

                    show_select_win = true;
                    screenVeiw.showView();

                    setRightTxt("收起");
                }
            }
        });


        moneyListHeadWidget = new MoneyListHeadWidget();

        View switchLayout = findViewById(R.id.money_head);

        moneyListHeadWidget.init(InComeActivity.this, switchLayout, new MoneyListHeadWidget.ClickListener() {
            @Override
            public void onEvent(int eventIndex) {
                // Index 0 resets the range to today. Indexes 1 and 2 switch to the last 7 or 30
                // days through setTime, which does its own reload. Any other index reloads with
                // whatever range the widget already holds.
                switch (eventIndex) {
                    case 0:
                        moneyListHeadWidget.setDefaultDay();
                        getSumIncomeOrderNum(getParams(null),null);
                        initData("down");
                        break;
                    case 1:
                        set7();
                        break;
                    case 2:
                        set30();
                        break;

                    default:
                        getSumIncomeOrderNum(getParams(null),null);
                        initData("down");
                        break;
                }

            }
        });
        moneyListHeadWidget.getT1().setText("总金额");
        moneyListHeadWidget.getT11().setText("总订单");
        // Sets the first range before any request, since getParams reads the start and end time
        // from the widget.
        moneyListHeadWidget.setDefaultDay();


        moneyListHeadWidget.getTab1().setText("今日");

        setCenterTxt("账单");


        Map<String,String> selectKeyMaps = new HashMap<>();
        // DAY_TO_BANK presets incomeState to bank_pay and DEFAULT_MONTH presets pay.
        // DAY_TO_TURNOVER adds no preset, so the map stays empty.
        if(this.flag == DAY_TO_BANK)
        {
            selectKeyMaps.put( "incomeState", "bank_pay");
        }
        else if(this.flag == DEFAULT_MONTH){
            selectKeyMaps.put( "incomeState", "pay");
        }

        // Every flag except DAY_TO_BANK gets labelled totals with the actual amount in orange.
        // getSumIncomeOrderNum follows the same split when it fills in the numbers.
        if(this.flag != DAY_TO_BANK){

            moneyListHeadWidget.getT2().setTextColor(getResources().getColor(R.color.orange));
            moneyListHeadWidget.getT2().setTextSize(15);
            moneyListHeadWidget.getT2().setText("实际到账：");
            moneyListHeadWidget.getT1().setText("总金额：");
        }

        lv_today_account = (MyPullToRefreshView) findViewById(R.id.lv_today_account);
        lv_today_account.addFooter();
        adapter = new InComeAdapter(this, data);

        lv_today_account.setAdapter(adapter);
        // Both the empty/loading layout and the last-item listener are given this activity as
        // their BaseInitData.
        layout = new EptyLayout(this, lv_today_account,this);
        lv_today_account.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                OrderListAdapter.isUrgeTime = false;
                initData("down");
            }
        });

        lv_today_account.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_today_account);
            }
        });
        // client must exist before the sifting-words request below and before every totals or list
        // request.
        if(client == null){

            client = new BaseClient();
        }

        layout.showLoading();
        // Resets the paging start before the first load.
        lv_today_account.setStart(0);

        // The first totals and list requests are made only inside this callback, so the screen
        // shows loading until the filter words arrive. The selectKeyMaps presets are handed to the
        // filter view here.
        SiftingWordsCache.gets(client, new SiftingWordsCache.SiftingCallback() {
            @Override
            public void onCallback( List<SiftingWordsCache.SiftingWordsObj> objs) {
                // Confirming the filter clears the panel flag, restores the button label, and
                // reloads both totals and list in "down" mode with the new choices.
                screenVeiw = new ScreenVeiw(findViewById(R.id.frame_ll), InComeActivity.this, objs, selectKeyMaps, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_select_win = false;
                        setRightTxt("筛选");

                        getSumIncomeOrderNum(getParams(null),null);
                        initData("down");
                    }
                });

                getSumIncomeOrderNum(getParams(null),null);
                initData("down");
            }
        });
    }

    /**
     * Sets the head widget to the d calendar days that end today, counting today. For d = 7 the
     * start is 6 days back, so on the 10th the range runs from the 4th to the 10th; for d = 30 it
     * starts 29 days back. Totals and list are then reloaded.
     */
    void setTime(int d) {

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the + 1 for both dates.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        // Going back d - 1 days, not d, is what makes today count as one of the d days.
        long etime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(d - 1);


        Date date = new Date(etime);
        calendar.setTime(date);

        int end_year = calendar.get(Calendar.YEAR);
        int end_month = calendar.get(Calendar.MONTH) + 1;
        int end_day = calendar.get(Calendar.DATE);


        // The end_ values hold the earlier date, so they become the start of the range.
        moneyListHeadWidget.setStartTime(end_year, end_month, end_day);
        moneyListHeadWidget.setEndTime(year, month, day);


        getSumIncomeOrderNum(getParams(null),null);
        initData("down");
    }

    void set7() {
        setTime(7);
    }

    void set30() {
        setTime(30);
    }


    /**
     * Day of the last header added to the list. It carries over between pages, so a day whose
     * records continue on the next page gets no second header; each "down" reload clears it.
     */
    private String temp_dayTime;
    @Override
    public void initData(Object obj) {
        // Only "down" starts over: it clears the header tracker, shows loading and resets the
        // paging start to 0. Any other obj keeps the current position and is passed as-is to
        // getParams and to the list update.
        if (obj != null && obj.toString().equals("down")) {
            temp_dayTime = null;
            layout.showLoading();
            //重置催单时间
            OrderListAdapter.isUrgeTime = false;
            lv_today_account.setStart(0);
        }
        getListDatas(getParams(obj), obj);
    }

    //    -------------------------------------------- 选择菜单 --------------------------------------------
    private boolean show_select_win = false;
    private ImageView popup_back;
    private TextView popup_right;

    protected PopupWindow popupWindow;
    protected ScreenVeiw screenVeiw;

    /**
     * 获取参数
     */
    private BaseClient.NetRequestParams getParams(Object obj) {
        // Takes the range from the head widget's current state, so a totals request and a list
        // request made together ask for the same dates.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());

        params.put("startTime", moneyListHeadWidget.getStartTime());
        params.put("endTime", moneyListHeadWidget.getEndTime());

        // A null obj marks a totals request, which carries no paging. List requests ask for 10
        // rows, with pageNo one above the start the list reports for this mode.
        if(obj != null){
            params.put("pageSize", 10);
            params.put("pageNo", lv_today_account.getStart(obj) + 1);
        }

        // Before the sifting callback has run there is no filter view, so only the merchant and
        // the dates are sent.
        if(screenVeiw != null)
            screenVeiw.putToHttpPar(params);

        return params;
    }

    /**
     * 获取数量
     * @param params
     */
    private void getSumIncomeOrderNum(BaseClient.NetRequestParams params, Object obj) {

        // Fills the totals in the head widget; the obj argument is not read here.
        client.otherHttpRequest(url_sumMoney,
        params, new Response() {
            @Override
            public void onSuccess(Object object) {

                try {
                    JSONObject json = new JSONObject((String)object);
                    if (json.optBoolean("success")) {
                        JSONObject json_obj = json.optJSONObject("obj");


                            String sumIncome = json_obj.optString("sumIncome");
                            String sumOrderNum = json_obj.optString("sumOrderNum");
                            String actualSumIncome = json_obj.optString("actualSumIncome");

                            // Screens other than the bank one show labelled totals, and an empty
                            // actualSumIncome is shown as 0.00. The bank screen writes only the
                            // bare sumIncome into T2 and leaves T1 with the label set in initView.
                            if(InComeActivity.this.flag != DAY_TO_BANK){

                                moneyListHeadWidget.getT1().setText("总金额：" + sumIncome);
                                moneyListHeadWidget.getT2().setText("实际到账："+ ((actualSumIncome != null && actualSumIncome.length() >=1) ? actualSumIncome: "0.00"));
                            }
                            else {

                                moneyListHeadWidget.getT2().setText(sumIncome);
                            }

                            // The order count goes to T22 for every flag.
                            moneyListHeadWidget.getT22().setText(sumOrderNum);

                    }
                }catch (Exception e){

                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });


    }

    /**
     * 获取列表数据
     *
     * @param netRequestParams
     */
    private void getListDatas(BaseClient.NetRequestParams netRequestParams, final Object obj) {

        client.otherHttpRequest(url_balanceDetail,
                netRequestParams, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject json = new JSONObject((String)object);
                            // A false success flag, an empty obj string and an empty array all end
                            // in notifyDataSetChange with null rows.
                            if (json.optBoolean("success")) {
                                String json_obj = json.optString("obj");

                                if(json_obj != null && json_obj.length() >=1){
                                    Gson gson = new Gson();
                                    // Gson turns the obj string into day groups, each with its
                                    // day, the day's income and count, and its detail records.
                                    List<TheDayIncomeContentVo> list = gson.fromJson(json_obj, new TypeToken<List<TheDayIncomeContentVo>>(){}.getType());
                                    if (list == null || list.size() < 1) {
                                        lv_today_account.notifyDataSetChange(obj, null, adapter, layout);
                                        return;
                                    }

                                    List<Model> mlist = new ArrayList<Model>();
                                    for (int i = 0; i < list.size(); i++) {
                                        TheDayIncomeContentVo t = list.get(i);

                                        //添加标题
                                        if (temp_dayTime == null || (temp_dayTime != null && t.getDayTime() != null && !t.getDayTime().equals(temp_dayTime))) {
                                            temp_dayTime = t.getDayTime();
                                            TheDayTitle theDayTitle = new TheDayTitle(t.getDayTime(), t.getTheDayIncome(), t.getTheDayNum());
                                            mlist.add(theDayTitle);
                                        }

                                        //添加数据
                                        mlist.addAll(t.getList());
                                    }
                                    lv_today_account.notifyDataSetChange(obj, mlist, adapter, layout);
                                }
                                else {

                                    //没有数据
                                    lv_today_account.notifyDataSetChange(obj, null, adapter, layout);
                                }

                            }
                            else{
                                lv_today_account.notifyDataSetChange(obj, null, adapter, layout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("Main", "fail-->"+e.toString());
                            layout.showError(lv_today_account, obj);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        // A network failure shows the same error state and passes along the same
                        // load mode.
                        layout.showError(lv_today_account, obj);
                    }
                });

    }
}

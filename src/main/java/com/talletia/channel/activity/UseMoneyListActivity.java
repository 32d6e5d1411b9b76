/*
 * Activity that shows a paged list of income and expense records for one month, chosen from a
 * drop-down of months up to the current one. Choosing a month sets mon, and onRefresh (also run on
 * every onResume) clears the list and asks getIncome for page 1. Scrolling to the end calls
 * onLoadMore for the next page. getIncome posts the page, row count and month to the server and
 * appends the parsed rows to all_list, which the adapter shares. A request counter makes both
 * callbacks ignore responses that belong to a superseded refresh.
 */
package com.talletia.channel.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.DateListAdapter;
import com.talletia.channel.adapter.UseMoneyListAdapter;
import com.talletia.channel.bean.UseMoneyBean;
import com.talletia.channel.utils.ScreenUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UseMoneyListActivity extends BaseActivity implements ScrollerListView.IXListViewListener, View.OnClickListener {
    private ScrollerListView use_money_list;
    /**
     * One-based page last requested. onLoadMore advances it before the request, and a failed
     * request steps it back.
     */
    private int page = 1;
    private int page_size = 10;
    private LinearLayout line_head, line_footer;
    private LinearLayout view_empty_ll;
    private UseMoneyListAdapter cAdapter;
    private List<UseMoneyBean> all_list;
    private boolean isFirst = true;
    /**
     * Bumped by each onRefresh. Each request captures it, and its callbacks return early if it has
     * changed, so results of an older month or refresh never mix into the new list.
     */
    private int requestSeq = 0;
    private Button buttonEmpty;

    @Bind(R.id.ll_choose_month_amb)
    LinearLayout ll_choose_month_amb;//月份view
    @Bind(R.id.tv_location_month)
    TextView tv_location_month;//月份text
    @Bind(R.id.img_location_mba)
    ImageView img_location_mba;//月份图片
    @Bind(R.id.tv_location_mba)
    LinearLayout tv_location_mba;//月份下拉框的锚点布局
    private TextView tv_title_name;//标题
    private LinearLayout back;//返回键

    /**
     * Month number sent as the v parameter, without the 月 suffix.
     */
    private String mon = "";
    private CustomPopWindow pop_month;//月份窗口

    private List<String> dataLiat = new ArrayList<>();

    @Override
    public void initView() {
        setTraditionalTitleBar();
        use_money_list = (ScrollerListView) findViewById(R.id.use_money_list);
        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        view_empty_ll = (LinearLayout) findViewById(R.id.view_empty_ll);
        buttonEmpty = (Button) findViewById(R.id.buttonEmpty);

        // Calendar.MONTH is zero-based, so adding 1 gives 1–12. In March this is 3, and the picker
        // lists 1月, 2月 and 3月, only months up to the current one.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

        for (int i = 1; i <= month; i++) {
            dataLiat.add(i + "月");
        }
        mon = month + "";

        tv_location_month.setText(month + "月");
        all_list = new ArrayList<UseMoneyBean>();
        cAdapter = new UseMoneyListAdapter(this, all_list);
        use_money_list.setAdapter(cAdapter);
        use_money_list.setPullLoadEnable(true);
        use_money_list.setXListViewListener(this);
        ll_choose_month_amb.setOnClickListener(this);
        buttonEmpty.setOnClickListener(this);
        setCenterTxt("余额明细");
        setLeftBack();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_use_money_list;
    }

    /**
     * 按月分页查询收支记录
     *
     * @param page
     * @param page_size
     */
    private void getIncome(final int page, int page_size) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("sessionkey", App.getSessionKey());
        params.put("page", page + "");
        params.put("row", page_size + "");
        params.put("v", mon);
        // Snapshot of the counter for this request, compared in both callbacks below.
        final int seq = requestSeq;
        new BaseClient().otherHttpRequest("http://203.0.113.10:8600/ci/wUserController.do?getBudgetTwo", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (seq != requestSeq) return;
                ToastUtil.show(UseMoneyListActivity.this, "联系客服" + strMsg);
                use_money_list.stopRefresh();
                use_money_list.stopLoadMore();
                // Undo the increment done by onLoadMore so the same page is asked for next time;
                // page 1 needs no rollback.
                if (page > 1) {
                    UseMoneyListActivity.this.page = page - 1;
                }
            }

            @Override
            public void onSuccess(Object object) {
                if (seq != requestSeq) return;
                try {
                    Log.e("收支记录:", object.toString());
                    // A body that is not valid JSON throws JSONException and goes to the catch
                    // block below.
                    JSONObject json = new JSONObject(object.toString());
                    String results = json.optString("obj");
                    List<UseMoneyBean> mlist = (List<UseMoneyBean>) GsonUtil.fromJson(results, new TypeToken<List<UseMoneyBean>>() {
                    }.getType());
                    if (mlist == null || mlist.size() == 0) {
                        // The empty view only shows when nothing has been loaded at all, so an
                        // empty later page keeps the rows already shown.
                        if (all_list.size() == 0) {
                            view_empty_ll.setVisibility(View.VISIBLE);
                        }
                        // Both branches hide the footer and the header/footer lines. Page 1 also
                        // clears the list and refreshes the adapter.
                        if (page == 1) {
                            use_money_list.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            use_money_list.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        view_empty_ll.setVisibility(View.GONE);
                        all_list.addAll(mlist);
                        cAdapter.notifyDataSetChanged();
                        // A batch shorter than 10 rows, the default page_size, is taken as the
                        // last page and the load-more footer is hidden, while a full batch keeps
                        // it. For example, 10 rows shows the footer and 7 rows hides it.
                        if (mlist.size() < 10) {
                            use_money_list.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            use_money_list.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    // Stop both the pull-to-refresh and load-more indicators, whichever one
                    // started this request.
                    use_money_list.stopRefresh();
                    use_money_list.stopLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                    use_money_list.stopRefresh();
                    use_money_list.stopLoadMore();
                    if (page > 1) {
                        UseMoneyListActivity.this.page = page - 1;
                    }
                    ToastUtil.show(UseMoneyListActivity.this, "数据解析失败");
                }
            }
        });

    }

    @Override
    protected void onResume() {//当前页面显示
        super.onResume();
        // Reload from page 1 each time the screen comes to the foreground.
        onRefresh();
    }

    @Override//刷新
    public void onRefresh() {
        isFirst = true;
        // Resets paging, invalidates in-flight requests and empties the list before fetching page
        // 1, so the adapter shows nothing until the response arrives.
        page = 1;
        requestSeq++;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getIncome(1, page_size);
    }


    @Override
    public void onLoadMore() {
        // Pre-increment: from page 2 this requests page 3 and stores 3. If that request fails,
        // page returns to 2.
        getIncome(++page, page_size);
    }

    /**
     * 空
     */
    private void showEmpty() {
        // Hides the list and its header and footer, and shows only the empty view.
        line_head.setVisibility(View.GONE);
        use_money_list.setVisibility(View.GONE);
        line_footer.setVisibility(View.GONE);
        view_empty_ll.setVisibility(View.VISIBLE);
    }

    //点击月份
    private void clickMonth() {
        // Highlights the month label and swaps in the selected arrow icon while the drop-down is
        // open; unClickMonth restores both.
        tv_location_month.setTextColor(0xFFF76249);
        img_location_mba.setImageResource(R.mipmap.sum_icon_monthdowm_sel);
    }

    //月份点击之后的颜色
    private void unClickMonth() {
        tv_location_month.setTextColor(getResources().getColor(R.color.tv_color77));
        img_location_mba.setImageResource(R.mipmap.sum_icon_monthdowm);
    }

    //月份下拉框
    private void showMonthPop(int type) {
        // Builds a fresh popup on each open, listing dataLiat through DateListAdapter.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_month, null);
        ListView lv_data_pop = (ListView) contentView.findViewById(R.id.lv_data_pop);
        lv_data_pop.setAdapter(new DateListAdapter(this, dataLiat));

        int width = (int) getResources().getDimension(R.dimen.x84);
        pop_month = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(width, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.4f) // 控制亮度
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        unClickMonth();
                    }
                })
                .create()
                .showAsDropDown(tv_location_mba, ScreenUtil.getScreenWidth(this) - width - 20, 5);
        lv_data_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing fires the OnDismissListener above, which resets the month label's
                // colour and icon.
                pop_month.dissmiss();
                String month = dataLiat.get(position);
                tv_location_month.setText(month);
                // Strip the suffix so mon holds just the number, e.g. 5月 becomes 5, then reload
                // from page 1 for that month.
                mon = month.replace("月", "");
                onRefresh();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonEmpty:
                // Retries page 1 directly; unlike onRefresh, it leaves requestSeq, page and
                // all_list as they are.
                isFirst = true;
                getIncome(1, page_size);
                break;
            case R.id.ll_choose_month_amb:
                clickMonth();
                showMonthPop(1);
                break;
        }
    }
}

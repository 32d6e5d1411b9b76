/*
 * Fills the category-analysis screen from one category-sales request, called with different
 * periods and levels. initView fires three requests: this month's level-1 total, this year's
 * level-1 total whose types also feed the ring and the share list, and the analysis list for the
 * current date and level fields. onClick either switches between the survey and analysis panels,
 * or changes the date or level and reloads the list. load decides from its arguments which views a
 * reply fills, and drops list replies that no longer match the chosen period and level.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.talletia.channel.adapter.ServiceGoodsTypeAdapter;
import com.talletia.channel.adapter.ServiceSalesGoodsTypeListAdapter;
import com.talletia.channel.bean.ServiceGoodsTypeBean;
import com.talletia.channel.widget.ArcView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品类分析: the user's sales by goods type. The survey shows this month's and this year's sales and the year's
 * shares of the types (ring and bars); the analysis lists the types of the month or of the year, first or second
 * level, and a type opens its sales by brand (CategoryAnalysisActivity).
 */
public class IndexServiceMyGoodsTypeSaleActivity extends BaseActivity {
    ListView lv_goods_sales_type;
    ListView lv_goods_sales_type_linear;
    RelativeLayout rl_goods_sales_type;
    LinearLayout ll_sum_sales_month;
    TextView tv_sum_sales_month;
    LinearLayout ll_sum_sales_year;
    TextView tv_sum_sales_year;
    TextView tv_service_first_type;
    TextView tv_service_second_type;
    ArcView arc_saletype_view;
    LinearLayout ll_goods_sales_icon_bottom_left;
    ImageView img_goods_sales_icon_bottom_left;
    TextView tv_goods_sales_icon_bottom_left;
    LinearLayout ll_goods_sales_icon_bottom_right;
    ImageView img_goods_sales_icon_bottom_right;
    TextView tv_goods_sales_icon_bottom_right;
    LinearLayout ll_service_analysis;
    LinearLayout ll_service_survey;
    TextView tv_sales_year;
    TextView tv_sales_month;
    LinearLayout ll_service_analysis_month;
    View vw_service_analysis_month;
    TextView tv_service_analysis_month;
    LinearLayout ll_service_analysis_years;
    View vw_service_analysis_years;
    TextView tv_service_analysis_years;
    private final BaseClient client = new BaseClient();
    private ServiceGoodsTypeAdapter typeAdapter;
    private ServiceSalesGoodsTypeListAdapter shareAdapter;
    /** The analysis' period ("month" or "year") and type level (1 or 2). */
    private String date = "month";
    private int level = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_index_service_my_goods_type_sale;
    }

    @Override
    public void initView() {
        setCenterTxt("品类分析");
        setLeftBack();
        // Both adapters start empty and are refilled through refreshView as replies come in.
        typeAdapter = new ServiceGoodsTypeAdapter(this, new ArrayList<ServiceGoodsTypeBean>());
        typeAdapter.setOnItemClickListener(new ServiceGoodsTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServiceGoodsTypeBean bean, int position) {
                // The brand screen gets the period currently chosen and the level as a string
                // extra, e.g. level 2 is sent as "2", so it opens on the same choice as the list.
                startActivity(new Intent(IndexServiceMyGoodsTypeSaleActivity.this, CategoryAnalysisActivity.class)
                        .putExtra("typeId", bean.getTypeId()).putExtra("date", date).putExtra("level", level + "")
                        .putExtra("title", bean.getTypeName()));
            }
        });
        lv_goods_sales_type.setAdapter(typeAdapter);
        shareAdapter = new ServiceSalesGoodsTypeListAdapter(this, new ArrayList<ServiceGoodsTypeBean>());
        lv_goods_sales_type_linear.setAdapter(shareAdapter);
        // The first level is marked as selected to match the initial level of 1.
        tv_service_first_type.setSelected(true);
        for (View v : new View[]{ll_goods_sales_icon_bottom_left, ll_goods_sales_icon_bottom_right, ll_service_analysis_month,
                ll_service_analysis_years, tv_service_first_type, tv_service_second_type}) {
            v.setOnClickListener(this);
        }
        // The three load calls are independent, so their replies may arrive in any order; each
        // reply fills only its own views.
        load("month", 1, tv_sum_sales_month, false);
        load("year", 1, tv_sum_sales_year, true);
        load(date, level, null, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goods_sales_icon_bottom_left:
            case R.id.ll_goods_sales_icon_bottom_right:
                // The right icon shows the survey panel and hides the analysis one, and the left
                // icon does the reverse; this only changes visibility, so it returns before the
                // reload at the end.
                boolean survey = v.getId() == R.id.ll_goods_sales_icon_bottom_right;
                ll_service_survey.setVisibility(survey ? View.VISIBLE : View.GONE);
                ll_service_analysis.setVisibility(survey ? View.GONE : View.VISIBLE);
                return;
            case R.id.ll_service_analysis_month:
            case R.id.ll_service_analysis_years:
                // Tapping the period that is already chosen still reaches the reload below.
                date = v.getId() == R.id.ll_service_analysis_month ? "month" : "year";
                // Only the chosen period's underline is visible; the other is INVISIBLE, so it
                // keeps its space in the layout.
                vw_service_analysis_month.setVisibility("month".equals(date) ? View.VISIBLE : View.INVISIBLE);
                vw_service_analysis_years.setVisibility("year".equals(date) ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.tv_service_first_type:
            case R.id.tv_service_second_type:
                level = v.getId() == R.id.tv_service_first_type ? 1 : 2;
                tv_service_first_type.setSelected(level == 1);
                tv_service_second_type.setSelected(level == 2);
                break;
            default:
                // Clicks from any other view change nothing and load nothing.
                return;
        }
        // Reloads only the analysis list for the new date and level; the survey totals are not
        // requested again.
        load(date, level, null, false);
    }

    /** Sales by type of the period and level: the sum into sumView, else the types into the analysis list. */
    private void load(final String date, final int level, final TextView sumView, final boolean shares) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("date", date);
        params.put("level", level);
        client.postHttpRequest("http://203.0.113.1:8606/productSales.do?categorySales", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    // A reply with success false shows its msg and fills nothing.
                    if (!json.getBoolean("success")) {
                        ToastUtil.show(IndexServiceMyGoodsTypeSaleActivity.this, json.getString("msg"));
                        return;
                    }
                    List<ServiceGoodsTypeBean> types = JsonUtil.getList(object.toString(), "obj",
                            new TypeToken<List<ServiceGoodsTypeBean>>() {
                            });
                    // With a sumView the reply only sets the total. Otherwise the list is
                    // refreshed only if the request's date and level (the parameters) still equal
                    // the activity's fields, so a reply to an earlier choice is ignored, e.g. a
                    // month reply that arrives after the user switched to year.
                    if (sumView != null) {
                        sumView.setText(json.getString("sum"));
                    } else if (date.equals(IndexServiceMyGoodsTypeSaleActivity.this.date)
                            && level == IndexServiceMyGoodsTypeSaleActivity.this.level) {
                        typeAdapter.refreshView(types);
                    }
                    // Only the year-total call in initView passes shares as true, so the ring and
                    // the share list show the year's level-1 types.
                    if (shares) {
                        arc_saletype_view.setData(types);
                        shareAdapter.refreshView(types);
                    }
                } catch (JSONException e) {
                    // A malformed reply, or one lacking success, sum or obj where they are read,
                    // ends here with a data-error toast; views already set from this reply stay
                    // set.
                    ToastUtil.show(IndexServiceMyGoodsTypeSaleActivity.this, "数据异常");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Network failures only show a toast; the views keep what they showed before.
                ToastUtil.show(IndexServiceMyGoodsTypeSaleActivity.this, "获取数据失败");
            }
        });
    }
}

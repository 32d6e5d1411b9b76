/*
 * Lets the user pick one brand from categorized brand lists passed in by the caller, then returns
 * that brand and its category as the activity result. initView parses the "data" string-list extra
 * into OperatingConditionsBean objects, builds a horizontal category strip and shows the brands of
 * the selected category. The field flag holds the selected category index and is read by the
 * strip's click handler, filterData and the brand click handler, so filtering and the returned
 * category refer to the same entry. Each search edit or category change re-runs filterData, which
 * rebuilds the four-column brand grid or shows the no-data text.
 */
package com.talletia.channel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.channel.adapter.BrandCoverageAdapter;
import com.talletia.channel.adapter.BrandCoverageTypeAdapter;
import com.talletia.channel.bean.OperatingConditionsBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Description 品牌覆盖
 */

public class BrandCoverageTypeActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_search_merchant_abct;
    private TextView tv_cancel_abct, tv_no_data_abct;
    private RecyclerView rcv_brand_type_abct, rcv_brand_name_abct;
    private BaseClient client;
    private Dialog dialog;
    private BrandCoverageTypeAdapter adapter;

    /**
     * Index into operatingConditionsBeans of the selected category; starting at 0 shows the first
     * category on entry, and only a tap on a different category changes it.
     */
    private int flag = 0;
    /**
     * Parsed categories, each with its own brand list; initView replaces this list with the parsed
     * one.
     */
    private List<OperatingConditionsBean> operatingConditionsBeans = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_brand_coverage_type;
    }

    @Override
    public void initView() {
        setColorStatu(R.color.white, true, Gravity.TOP);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        et_search_merchant_abct = (EditText) findViewById(R.id.et_search_merchant_abct);
        tv_cancel_abct = (TextView) findViewById(R.id.tv_cancel_abct);
        tv_no_data_abct = (TextView) findViewById(R.id.tv_no_data_abct);
        rcv_brand_type_abct = (RecyclerView) findViewById(R.id.rcv_brand_type_abct);
        rcv_brand_name_abct = (RecyclerView) findViewById(R.id.rcv_brand_name_abct);
        tv_cancel_abct.setOnClickListener(this);

        et_search_merchant_abct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, refilters the current category; this
                // path passes the untrimmed text, while the other callers trim it first.
                filterData(s.toString());
            }
        });

        try {
            // ArrayList.toString() joins the JSON strings as "[s1, s2]", and wrapping that under
            // the key "obj" gives {"obj":[s1, s2]}, which JsonUtil.getList reads by key as a list
            // of beans.
            ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("data");
            operatingConditionsBeans = JsonUtil.getList("{\"obj\":" + stringArrayListExtra.toString() + "}", "obj", new TypeToken<List<OperatingConditionsBean>>() {
            });
            // The strip and its adapter must exist before filterData runs, because the category
            // click handler reads adapter.getFlag().
            setBrandTypeAdapter();

            // Draws the brands of category flag (0 at this point) through the same path later
            // searches use.
            filterData(et_search_merchant_abct.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure closes the screen without setting a result.
            finish();
        }

    }

    /**
     * Builds the horizontal category list. A tap on a category other than the one the adapter
     * marks as selected moves flag, has the adapter re-highlight the new position and refilters
     * with the current search text; a tap on the already selected category does nothing, so the
     * grid is not rebuilt.
     */
    private void setBrandTypeAdapter() {
        adapter = new BrandCoverageTypeAdapter(this, operatingConditionsBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_brand_type_abct.setLayoutManager(layoutManager);
        rcv_brand_type_abct.setAdapter(adapter);
        adapter.setOnItemClickListener(new BrandCoverageTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OperatingConditionsBean bean, int pos) {
                if (pos != adapter.getFlag()) {
                    flag = pos;
                    adapter.updataFlag(pos);
                    filterData(et_search_merchant_abct.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Shows the brands of category flag that match filterStr. A brand matches when either string
     * contains the other: filter "Audi A" keeps brand "Audi" because the filter contains it, and
     * filter "ud" keeps "Audi" because the brand contains it. A null or empty filter shows the
     * whole list. String.contains makes the match case-sensitive.
     */
    private void filterData(String filterStr) {
        List<OperatingConditionsBean.BrandListBean> brandList = operatingConditionsBeans.get(flag).getBrandList();
        if (filterStr == null || "".equals(filterStr)) {
            setBrandCoverageAdapter(brandList);
        } else {
            List<OperatingConditionsBean.BrandListBean> filterDateList = new ArrayList<>();

            for (int i = 0; i < brandList.size(); i++) {
                OperatingConditionsBean.BrandListBean bean = brandList.get(i);
                String brand = bean.getBrand();
                if (brand.contains(filterStr) || filterStr.contains(brand)) {
                    filterDateList.add(bean);
                }
            }

            setBrandCoverageAdapter(filterDateList);
        }

    }


    /**
     * Each call creates a fresh BrandCoverageAdapter and a four-column grid layout; a null or
     * empty list hides the grid and shows the no-data text instead.
     */
    private void setBrandCoverageAdapter(List<OperatingConditionsBean.BrandListBean> brandList) {
        if (brandList != null && brandList.size() > 0) {
            rcv_brand_name_abct.setVisibility(View.VISIBLE);
            tv_no_data_abct.setVisibility(View.GONE);

            BrandCoverageAdapter brandCoverageAdapter = new BrandCoverageAdapter(this, brandList);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rcv_brand_name_abct.setLayoutManager(gridLayoutManager);
            rcv_brand_name_abct.setAdapter(brandCoverageAdapter);

            brandCoverageAdapter.setOnItemClickListener(new BrandCoverageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(OperatingConditionsBean.BrandListBean bean, int pos) {
                    // Picking a brand returns its name and the current category with RESULT_OK and
                    // closes the screen.
                    Intent intent = new Intent();
                    intent.putExtra("brand", bean.getBrand());
                    intent.putExtra("category", operatingConditionsBeans.get(flag).getCategory());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            rcv_brand_name_abct.setVisibility(View.GONE);
            tv_no_data_abct.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the cancel text is handled; it closes without calling setResult, so the caller gets
        // the default cancelled result.
        switch (v.getId()) {
            case R.id.tv_cancel_abct:
                finish();
                break;
        }

    }
}

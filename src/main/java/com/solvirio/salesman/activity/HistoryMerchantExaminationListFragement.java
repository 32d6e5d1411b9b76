/*
 * Paged list of the current courier's merchant records whose state is "1", loaded 10 rows at a
 * time with pull-to-refresh and load-more. onRefresh and onLoadMore set curpage and call LoadData.
 * LoadData's callback replaces the shown list for page 1 and appends for later pages, then toggles
 * the footer and the empty view. restoreAfterError steps curpage back after a failure, so the next
 * load-more asks for the same page again.
 */
package com.solvirio.salesman.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.OpenMerchantAdapter;
import com.solvirio.salesman.domain.OpenHistoryBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMerchantExaminationListFragement extends Fragment implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
    private LinearLayout ll_merchant_empty_not;
    private ScrollerListView merchant_lv;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    private OpenMerchantAdapter adapter;
    private LinearLayout empty_view;


    /**
     * The page last requested: set to 1 by onRefresh, raised by onLoadMore and lowered by
     * restoreAfterError.
     */
    private int curpage;
    /**
     * Handed to the adapter when it is created, and afterwards only cleared or appended in place,
     * each time followed by notifyDataSetChanged.
     */
    private List<OpenHistoryBean> merchantRecodeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.history_merchant_layout,null);
        merchant_lv = (ScrollerListView) view.findViewById(R.id.merchant_lv);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        empty_view = (LinearLayout) view.findViewById(R.id.ll_merchant_empty_not);
        // The list and adapter are rebuilt each time the view is created, so a recreated view
        // starts empty and reloads.
        merchantRecodeList = new ArrayList<>();
        adapter = new OpenMerchantAdapter(getActivity(),merchantRecodeList,1);
        merchant_lv.setAdapter(adapter);
        merchant_lv.setOnItemClickListener(this);
        // With pull-load enabled, reaching the list's end calls onLoadMore.
        merchant_lv.setPullLoadEnable(true);
        merchant_lv.setXListViewListener(this);
        // The first load happens as soon as the view is built, through the same path as a
        // pull-to-refresh.
        onRefresh();

        return view;
    }




    private void LoadData(final int curpagev, int rowv){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The server is asked for state "1" records of the logged-in courier, with page and row
        // count as strings.
        params.put("courierId", "" + App.user.getUserId());
        params.put("state","1");
        params.put("page",""+curpagev);
        params.put("rows",""+rowv);
        new BaseClient().httpRequest(getActivity(), "http://203.0.113.10:8600/ci/courierOpenUpMerchantController.do?getOpenUpMerchantRecord", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                List<OpenHistoryBean> merchantPassedList;
                List<OpenHistoryBean> list = new ArrayList<OpenHistoryBean>();
                try {
                    JSONObject object1 = new JSONObject(object.toString());
                    merchantPassedList = (List<OpenHistoryBean>) GsonUtil.fromJson(object1.optString("obj"), new TypeToken<List<OpenHistoryBean>>() {
                    }.getType());

                    if (merchantPassedList != null) {
                        for (int i = 0; i < merchantPassedList.size(); i++) {
                            // Only records whose state equals "1" are kept, so the page size
                            // checked below counts filtered records, not the raw reply.
                            if (merchantPassedList.get(i).getState().equals("1")) {
                                list.add(merchantPassedList.get(i));
                            }
                        }
                    }

                    // For example, a page 2 reply of 10 records with 8 in state "1" appends 8.
                    // Since 8 is under 10, the footer is hidden and no further load is offered.
                    if (list.size() != 0) {
                        empty_view.setVisibility(View.GONE);
                        if(curpagev == 1){
                            merchantRecodeList.clear();
                        }
                        merchantRecodeList.addAll(list);
                        adapter.notifyDataSetChanged();
                        if(list.size()<10){
                            merchant_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }else{
                            // A full page of 10 leaves the footer shown, because another page may
                            // exist.
                            merchant_lv.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);

                        }
                    } else {
                        // The empty view appears if nothing stays shown. An empty page
                        // 1 also clears the list.
                        if(curpagev == 1 || merchantRecodeList.size()==0){
                            empty_view.setVisibility(View.VISIBLE);
                        }
                        // An empty first page clears old rows. An empty later page keeps the rows
                        // already shown and only hides the footer.
                        if(curpagev == 1){
                            merchant_lv.hideFoort();
                            merchantRecodeList.clear();
                            adapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);

                        }else{
                            merchant_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    // Reached only when parsing succeeds. The error paths stop both indicators
                    // through restoreAfterError.
                    merchant_lv.stopRefresh();
                    merchant_lv.stopLoadMore();

                } catch (JSONException e) {
                    e.printStackTrace();
                    restoreAfterError(curpagev);
                }

            }

            @Override
            public void onFailure(HttpException throwable, String s) {
                restoreAfterError(curpagev);
            }
        });

    }

    /**
     * Example: if loading page 3 fails, curpage returns to 2, so the next onLoadMore requests page
     * 3 again. A failed page 1 leaves curpage at 1.
     */
    private void restoreAfterError(int curpagev){
        merchant_lv.stopRefresh();
        merchant_lv.stopLoadMore();
        if(curpagev > 1){
            curpage = curpagev - 1;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
            // Resetting to page 1 makes a successful reply replace the whole list rather than
            // append.
            curpage = 1;
            LoadData(curpage,10);
    }

    @Override
    public void onLoadMore() {
            // Advanced before the request, and stepped back if that request fails.
            curpage++;
          // The footer is shown before the request, and LoadData hides it again if the page is
          // short or empty.
          merchant_lv.showFoort();
            LoadData(curpage,10);

    }
}

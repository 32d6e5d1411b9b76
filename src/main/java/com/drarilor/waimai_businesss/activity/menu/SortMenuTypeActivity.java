/*
 * Lets the merchant reorder product categories by dragging. initData fetches up to 999 of the
 * merchant's categories in one request and refills all_list, which DragListAdapter displays in the
 * drag list. The title-bar "完成" button calls the adapter's updata. The adapter gets the "menuType"
 * tag and this activity as its BaseInitData.
 */
package com.drarilor.waimai_businesss.activity.menu;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.drarilor.waimai_business.widget.DragListAdapter;
import com.drarilor.waimai_business.widget.DragListView;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.StoreMenuTypeBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SortMenuTypeActivity extends BaseActivity implements BaseInitData {


    private DragListView dragListView;
    private DragListAdapter adapter = null;
    /**
     * Shared with the adapter from initView onward and only cleared and refilled, so both keep
     * working on the same list object.
     */
    private ArrayList<StoreMenuTypeBean> all_list = new ArrayList<>();
    private BaseClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_sort_menu_type);
        initView();
        initData(null);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initView() {
        setCenterBtn("菜品");
        setLeftBtn("");
        // The listener reads adapter, which is assigned a few lines down; it only runs on a tap,
        // after initView has finished.
        setRightBtn("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.updata();
            }
        });
        client = new BaseClient();
        dragListView = (DragListView) findViewById(R.id.other_drag_list);
        adapter = new DragListAdapter(this, all_list, "menuType", this);
        dragListView.setAdapter(adapter);
    }

    @Override
    public void initData(Object obj) {
        BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
        // Unlike the category list in BaseMenuFragment, this request sends no merchantSource or
        // start, only the merchant id and a page size of 999.
        nrp.put("merchantId",App.user.getMerchantId());
        nrp.put("num",999);
        client.httpRequest(this, "http://203.0.113.10:8600/ci/offerClassify.do?list", nrp, new Response() {
            // Failures are ignored, so the list stays empty or unchanged.
            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    List<StoreMenuTypeBean> list = (List<StoreMenuTypeBean>) GsonUtil.fromJson(jsonObject.optString("obj"), new TypeToken<List<StoreMenuTypeBean>>() {}.getType());
                    // A null parse result leaves the previous list untouched.
                    if(list!=null){
                        all_list.clear();
                        all_list.addAll(list );
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

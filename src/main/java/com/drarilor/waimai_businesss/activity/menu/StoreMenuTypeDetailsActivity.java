/*
 * Lists the dishes of one menu type in a pull-to-refresh list, with buttons to add a dish to that
 * type or open the sort screen for it. initData requests one page using the list view's start
 * offset and page size. It passes the parsed list, or null on any error, to
 * lv_menu.notifyDataSetChange together with the adapter and the empty-data layout. A pull refresh
 * resets the start to 0 and reloads. onResume reloads with "down" so that changes made on the add
 * or sort screens appear on return; on first start, onCreate and onResume both call initData.
 */
package com.drarilor.waimai_businesss.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.StoreMenuAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.MenuBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreMenuTypeDetailsActivity extends BaseActivity implements BaseInitData,View.OnClickListener{

    private MyPullToRefreshView lv_menu ;
    private EptyLayout layout;
    private StoreMenuAdapter adapter;
    /**
     * Backing list handed to the adapter; fetched pages are applied through
     * lv_menu.notifyDataSetChange.
     */
    private List<MenuBean> list = new ArrayList<>();
    private BaseClient clinet ;

    private TextView tvAddMenu;//添加菜品

    /**
     * Both values come from the launching intent and are forwarded to the add and sort screens.
     */
    private String typeId = "",storeMenuName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_store_menu_type_details);
        initView();
        initData("down");
    }

    @Override
    public void onClick(View v) {
        // The add screen receives only typeId, so it sees no id and creates a new dish rather than
        // updating one.
        if(v == tvAddMenu){
            Intent intent = new Intent(StoreMenuTypeDetailsActivity.this,StoreMenuDetailsActivity.class);
            intent.putExtra("typeId",typeId);
            startActivity(intent);
        }

    }

    @Override
    public void initView() {
        clinet = new BaseClient();
        Intent intent = getIntent();
        storeMenuName = intent.getStringExtra("storeMenuName");
        typeId = intent.getStringExtra("typeId");

        //初始化头部布局
        setCenterBtn(storeMenuName);
        setRightBtn("排序", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreMenuTypeDetailsActivity.this,SortMenuActivity.class);
                intent.putExtra("storeMenuName",storeMenuName);
                intent.putExtra("typeId",typeId);
                startActivity(intent);
            }
        });
        setLeftBtn("");

        lv_menu = (MyPullToRefreshView) findViewById(R.id.lv_menu);
        tvAddMenu = (TextView) findViewById(R.id.tv_addMenu);
        // Wraps lv_menu so that loading and empty states can be shown in its place.
        layout = new EptyLayout(this, lv_menu,this); //创建空数据图层
        adapter = new StoreMenuAdapter(this, list,typeId,this);
        lv_menu.setAdapter(adapter);
        //底部视图说明
        lv_menu.addFooter();

        tvAddMenu.setOnClickListener(this);
        lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener< ListView >() {
            @Override
            public void onRefresh(PullToRefreshBase< ListView > refreshView) {
                // Resets the offset so the refresh loads from the first item again.
                lv_menu.setStart(0);
                initData("down");
            }
        });
        lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                // Delegates to ILstItemVisibleListener, passing the list view.
                super.onLastItemVisible(lv_menu);
            }
        });
    }

    @Override
    public void initData(Object obj) {
        // Only a "down" request shows the loading overlay; other values load without it.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId",App.getMerchantId());
        params.put("merchantSource",App.user.getMerchantSource());
        params.put("typeId",typeId);


        // The offset comes from lv_menu.getStart, which depends on obj, and the page size from
        // lv_menu.getNum.
        if (lv_menu.getStart(obj) == 0) {
            params.put("start", 0);
        } else {
            params.put("start", lv_menu.getStart(obj));
        }
        params.put("num", lv_menu.getNum());


        clinet.httpRequest(this, "http://203.0.113.10:8600/ci/menupackage.do?dishesList", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());

                    Log.e("storeMenuTypeDetails",jsonObject.toString());
                    // The "obj" field is parsed as a JSON array of MenuBean through Gson.
                    List<MenuBean> list = (List<MenuBean>) GsonUtil.fromJson(jsonObject.optString("obj"),
                                    new TypeToken<List<MenuBean>>() {}.getType());
                    lv_menu.notifyDataSetChange(obj, list, adapter, layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Passing null lets notifyDataSetChange end the loading state even when
                    // parsing fails.
                    lv_menu.notifyDataSetChange(obj, null, adapter, layout);
                }
            }
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // The list state is finished with null first, and then a load-failure toast is
                // shown.
                lv_menu.notifyDataSetChange(obj, null, adapter, layout);
                Toast.makeText(StoreMenuTypeDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData("down");
    }

}

/*
 * Shows a paged, filterable product list for a vehicle or part identifier whose kind comes from
 * the intent's type extra, and each kind has its own server endpoint. initView reads the
 * identifier and calls the matching getTypeData method, which builds the category tabs and picks
 * the first category. onRefresh then resets paging and calls the matching getData method. Each
 * response passes through dataProcessing, which rebuilds the brand, model and year filters and
 * appends products. onLoadMore and onDataFailure move curpage forward and back. In vehicle mode
 * the side drawer stages choices in the _f fields, and the confirm button copies them into the
 * request fields.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.FilterSupply1Adapter;
import com.talletia.channel.adapter.MoreModelAdapter;
import com.talletia.channel.adapter.ProductionYearAdapter;
import com.talletia.channel.adapter.SupplyAdapter;
import com.talletia.channel.adapter.SupplyTypeAdapter;
import com.talletia.channel.bean.MoreModelBean;
import com.talletia.channel.bean.ProductionYearBean;
import com.talletia.channel.bean.SupplyBean;
import com.talletia.channel.bean.TypeBean;
import com.bumptech.glide.Glide;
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
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */
public class SupplyActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener {
    /**
     * Horizontal category tabs, filled by setAdapter once a getTypeData response arrives.
     */
    @Bind(R.id.rcv_type_supply2)
    RecyclerView rcv_type_supply2;
    @Bind(R.id.ll_supply_data_supply2)
    LinearLayout ll_supply_data_supply2;
    @Bind(R.id.line_head)
    LinearLayout line_head;
    /**
     * Pull-to-refresh list that shows all_list through cAdapter. Its refresh and load-more
     * callbacks go to onRefresh and onLoadMore.
     */
    @Bind(R.id.slv_supply_list_s2)
    ScrollerListView slv_supply_list_s2;
    @Bind(R.id.line_footer)
    LinearLayout line_footer;
    /**
     * Empty-state view. It appears when a category request returns no categories, or when a
     * product request leaves all_list empty.
     */
    @Bind(R.id.view_empty_ll)
    LinearLayout ll_system_message_not;
    @Bind(R.id.ll_filter_supply)
    LinearLayout ll_filter_supply;
    /**
     * Right-side filter drawer. initView locks it closed against swipes, so only onClick opens and
     * closes it.
     */
    @Bind(R.id.drawer_supply)
    DrawerLayout drawer_supply;
    @Bind(R.id.title_left)
    LinearLayout title_left;

    @Bind(R.id.ll_car_info_model)
    LinearLayout ll_car_info_model; //车型信息：比如丰田汉兰达
    @Bind(R.id.iv_car_brand_logo_model)
    ImageView iv_car_brand_logo_model;
    @Bind(R.id.tv_car_info_model)
    TextView tv_car_info_model;

    @Bind(R.id.tv_reset_sf)
    TextView tv_reset_sf;
    @Bind(R.id.tv_ok_sf)
    TextView tv_ok_sf;

    @Bind(R.id.rcv_filter_data_supply)
    RecyclerView rcv_filter_data_supply; //筛选的数据
    /**
     * Brand filter adapter, rebuilt by setAdapterFilter on every product response.
     */
    private FilterSupply1Adapter adapter_filter = null;
    private int flag_filter = 0;
    private int flag_f = -1;

    /**
     * Replaced wholesale by the category array of a getTypeData response. Its first entry's id
     * becomes the initial type_id.
     */
    private List<TypeBean> type_list = new ArrayList<>();//品类数据
    /**
     * Brand choices, rebuilt on each product response. The list always starts with an id-0 entry
     * for all brands.
     */
    private List<TypeBean> filter_list = new ArrayList<>();
    private SupplyTypeAdapter adapter;
    private SupplyAdapter cAdapter;
    /**
     * One-based page number sent with each product request. onRefresh sets it to 1, onLoadMore
     * increments it and onDataFailure steps it back.
     */
    private int curpage;
    BaseClient client;
    private Dialog loadingDialog;
    /**
     * Mirrors the drawer's open state through the drawer listener, so back and title_left close
     * the drawer instead of finishing.
     */
    private boolean isOpen = false;

    /**
     * Search mode read from the intent. It selects which getTypeData and getData pair runs, and
     * only mode 1 offers the model and year filters.
     */
    private int type = 0;
    /**
     * Category id sent with product requests. It comes from the first category at start and later
     * from tab clicks.
     */
    private int type_id = 0;
    private int brand_id = 0; //品牌ID:0代表全部品牌

    /**
     * year and carKey are the applied values sent by getData1. tv_ok_sf copies them from
     * production_year_f and carKey_f.
     */
    private String year = "0";//车型的年份
    private String carKey = "0";
    private String carKey_f = "0";

    private String carBrandKey = ""; //汽车的标识
    private String carBrandSignal = "";

    /**
     * Copies of the vehicle keys from the intent that nothing reassigns. The reset button uses
     * them to restore the staged model choice to the vehicle the screen opened with.
     */
    private String carBrandKey_s = ""; //汽车的标识
    private String carBrandSignal_s = "";

    private String vinCode = ""; //Vin码，车辆识别码
    private String oe = "";
    private String fadongji = "";
    private String number = "";
    /**
     * Products shown by cAdapter. onRefresh clears the list and dataProcessing appends each page
     * to it.
     */
    private List<SupplyBean> all_list = new ArrayList<>();

    /**
     * Fields ending in _f hold drawer selections that are staged but not yet sent. Pressing
     * tv_ok_sf copies them into their unsuffixed counterparts. Reset restores only the staged
     * values.
     */
    private String more_model_f = ""; //更多车型
    private String more_model = "";
    private String model_single = ""; //单车型
    private String model_single_f = "";
    private String production_year_f = "0"; //生产年
    private String production_year = "0";

    @Bind(R.id.rcv_more_model_supply)
    RecyclerView rcv_more_model_supply;
    @Bind(R.id.rcv_production_year_supply)
    RecyclerView rcv_production_year_supply;
    @Bind(R.id.ll_more_model_supply)
    LinearLayout ll_more_model_supply;
    @Bind(R.id.iv_more_model_supply)
    ImageView iv_more_model_supply;
    @Bind(R.id.ll_production_year_supply)
    LinearLayout ll_production_year_supply;
    @Bind(R.id.iv_production_year_supply)
    ImageView iv_production_year_supply;

    /**
     * Model and year options, replaced from each vehicle-mode product response and then handed to
     * newly built adapters.
     */
    private List<MoreModelBean> more_model_list = new ArrayList<>();
    private MoreModelAdapter moreModelAdapter;
    private List<ProductionYearBean> year_list = new ArrayList<>();
    private ProductionYearAdapter productionYearAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply2;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("商品列表");
        setLeftIco(R.drawable.back);

        client = new BaseClient();
        // The dialog is shown before the first request. The request callbacks and dataProcessing's
        // callers dismiss it.
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        // LOCK_MODE_LOCKED_CLOSED blocks swipe gestures, but the openDrawer call in onClick still
        // opens the drawer.
        drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);//类型：1:车型，2:VIN码，3:OE码，5:编号，6:发动机号
        loadingDialog.show();
        if (type == 1) {
            //获取车辆信息等数据
            carBrandKey = intent.getStringExtra("carBrandKey");
            carBrandSignal = intent.getStringExtra("carBrandSignal");
            // The _s copies remember the original vehicle for the reset button, and the staged
            // model values start from that same vehicle.
            carBrandKey_s = carBrandKey;
            carBrandSignal_s = carBrandSignal;
            more_model_f = carBrandKey_s;
            model_single_f = carBrandSignal_s;
            // Only vehicle mode gets the filter button, because only getData1 sends model and
            // year, and only its responses are parsed for those options.
            setRightIco(R.mipmap.screening_icon); //筛选
            setRightListener(this);

            getTypeData1();//获取品类数据
        } else if (type == 2) {
            vinCode = intent.getStringExtra("vinCode");
            // VIN mode sends the category request and the vehicle-information request at once. The
            // second one only fills the car header.
            getTypeData2();
            getVinVehicleInformation(); //获取VIN码识别到的车型信息
        } else if (type == 3) {
            oe = intent.getStringExtra("oe");
            getTypeData3();
        } else if (type == 4) {

        } else if (type == 5) {
            number = intent.getStringExtra("number");
            getTypeData5();
        } else if (type == 6) {
            fadongji = intent.getStringExtra("fadongji");
            getTypeData6();
        } else {
            // An unrecognised type closes the screen and returns before the list and listeners are
            // set up.
            finish();
            return;
        }

        // cAdapter wraps all_list itself, so clearing or appending to all_list and then calling
        // notifyDataSetChanged updates the list.
        cAdapter = new SupplyAdapter(this, all_list);
        slv_supply_list_s2.setAdapter(cAdapter);
        // With load-more enabled, reaching the end of the list calls onLoadMore.
        slv_supply_list_s2.setPullLoadEnable(true);
        slv_supply_list_s2.setXListViewListener(this);

        // The listener's only job is to keep isOpen matched to the drawer, for the back handling
        // in onClick and onKeyDown.
        drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                isOpen = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                isOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        setLeftListener(this);
        tv_reset_sf.setOnClickListener(this);
        tv_ok_sf.setOnClickListener(this);
        ll_more_model_supply.setOnClickListener(this);
        ll_production_year_supply.setOnClickListener(this);
    }

    /**
     * 品牌车
     */
    private void setAdapterFilter() {
        // Receives the current brand_id, the same id that getFlag is compared against in the click
        // handler below.
        adapter_filter = new FilterSupply1Adapter(this, filter_list, brand_id);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_filter_data_supply.setLayoutManager(manager);
        rcv_filter_data_supply.setAdapter(adapter_filter);

        adapter_filter.setOnItemClickListener(new FilterSupply1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(TypeBean bean, int position) {
                // This adapter's flag holds a brand id, not a position, so tapping the brand
                // already selected sends no request. Any other brand sets brand_id and reloads
                // from page 1 with type_id unchanged.
                if (bean.getId() != adapter_filter.getFlag()) {
                    adapter_filter.setFlag(bean.getId());
                    brand_id = bean.getId();
                    loadingDialog.show();
                    onRefresh();
                }
            }
        });
    }

    /**
     * 品类
     */
    private void setAdapter() {
        // Starts with flag 0, the position of the first category that the getTypeData callbacks
        // pick as type_id.
        adapter = new SupplyTypeAdapter(this, type_list, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_type_supply2.setLayoutManager(manager);
        rcv_type_supply2.setAdapter(adapter);

        adapter.setOnItemClickListener(new SupplyTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TypeBean bean, int position) {
                // Here the flag is a position, unlike the brand adapter's id. A new category
                // resets brand_id to 0, the all-brands entry, so the earlier brand choice does not
                // carry over into the reload from page 1.
                if (position != adapter.getFlag()) {
                    adapter.setFlag(position);
                    type_id = bean.getId();
                    brand_id = 0; //重新设置品牌ID
                    flag_filter = 0;
                    loadingDialog.show();
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // title_left and the back key follow one rule: close the drawer if it is open,
                // otherwise finish.
                if (isOpen) {
                    drawer_supply.closeDrawer(Gravity.END);
                } else {
                    finish();
                }
                break;
            case R.id.title_right:
                if (isOpen) {
                    drawer_supply.closeDrawer(Gravity.END);
                } else {
                    drawer_supply.openDrawer(Gravity.END);
                }
                break;
            // Reset changes only the staged values and the adapter highlights. The list is not
            // reloaded, and the applied filters stay in force until confirm is pressed.
            case R.id.tv_reset_sf:
                more_model_f = carBrandKey_s;
                model_single_f = carBrandSignal_s;
                production_year_f = "0";
                carKey_f = "0";
                if (moreModelAdapter != null) {
                    moreModelAdapter.setFlag("");
                }
                if (productionYearAdapter != null) {
                    productionYearAdapter.setFlag("");
                }
                break;
            case R.id.tv_ok_sf:
                // Confirm commits the staged choices. The chosen model's key and signal replace
                // carBrandKey and carBrandSignal, so getData1 now queries that model instead of
                // the original vehicle, and the reload starts from page 1.
                more_model = more_model_f;
                model_single = model_single_f;
                production_year = production_year_f;
                carKey = carKey_f;

                if (moreModelAdapter != null) {
                    moreModelAdapter.setFlag(more_model);
                }
                if (productionYearAdapter != null) {
                    productionYearAdapter.setFlag(production_year);
                }

                carBrandKey = more_model;
                carBrandSignal = model_single;
                year = production_year;
                drawer_supply.closeDrawer(Gravity.END);
                loadingDialog.show();
                onRefresh();//筛选
                break;
            case R.id.ll_more_model_supply:
                // Before the first vehicle-mode response builds the adapter, the header click does
                // nothing. After that, each click flips the expanded state and turns the arrow 180
                // degrees when expanded.
                if (moreModelAdapter == null) {
                    return;
                }
                if (moreModelAdapter.getShowMore()) {
                    moreModelAdapter.setShowMore(false);
                    iv_more_model_supply.setRotation(0);
                } else {
                    moreModelAdapter.setShowMore(true);
                    iv_more_model_supply.setRotation(180);
                }
                break;
            case R.id.ll_production_year_supply:
                if (productionYearAdapter == null) {
                    return;
                }
                if (productionYearAdapter.getShowMore()) {
                    productionYearAdapter.setShowMore(false);
                    iv_production_year_supply.setRotation(0);
                } else {
                    productionYearAdapter.setShowMore(true);
                    iv_production_year_supply.setRotation(180);
                }
                break;
        }
    }

    /**
     * 更多车型
     */
    private void setMoreModelAdapter() {
        // Receives the applied more_model, the same kind of key that tv_ok_sf passes to setFlag.
        // The adapter is rebuilt on every vehicle-mode response.
        moreModelAdapter = new MoreModelAdapter(this, more_model_list, more_model);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_more_model_supply.setLayoutManager(manager);
        rcv_more_model_supply.setAdapter(moreModelAdapter);

        moreModelAdapter.setOnItemClickListener(new MoreModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MoreModelBean bean, int position) {
                // The displacement key identifies an option. Tapping a different option stages its
                // key, signal and carKey in the _f fields, which take effect only after confirm.
                String key = "" + bean.getDisplacementKey();
                if (!key.equals(moreModelAdapter.getFlag())) {
                    moreModelAdapter.setFlag(key);
                    more_model_f = "" + key;
                    model_single_f = "" + bean.getSignal();
                    carKey_f = bean.getCarKey();
                }
            }
        });
    }

    /**
     * 生产年份
     */
    private void setProductionYear() {
        productionYearAdapter = new ProductionYearAdapter(this, year_list, production_year);
        // Years are laid out in a three-column vertical grid.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_production_year_supply.setLayoutManager(manager);
        rcv_production_year_supply.setAdapter(productionYearAdapter);

        productionYearAdapter.setOnItemClickListener(new ProductionYearAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductionYearBean bean, int position) {
                // This local year hides the field of the same name, so a tap only stages the
                // entry's start year in production_year_f and leaves the applied year as it was.
                String year = "" + bean.getStartYear();
                if (!year.equals(productionYearAdapter.getFlag())) {
                    productionYearAdapter.setFlag(year);
                    production_year_f = year;
                }
            }
        });
    }

    /**
     * 获取类型的数据：车型
     */
    private void getTypeData1() {
        // Only the category array of this response is read. Products come later from getData1,
        // which uses the same endpoint with paging and filters.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", 1);
        params.put("pageSize", 1);
        params.put("auto_type", carBrandSignal);
        params.put("auto_key", carBrandKey);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchJfcode.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                try {
                    JSONObject json = new JSONObject(s.toString());
                    // On success with categories, the tabs are built, the first category becomes
                    // type_id and onRefresh starts the product load, whose callback dismisses the
                    // dialog. With no categories, the empty view shows and no products load. When
                    // success is false, the server message is shown and the screen closes.
                    if (json.getBoolean("success")) {
                        type_list = JsonUtil.getList(s.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        if (type_list != null && type_list.size() != 0) {
                            setAdapter();
                            type_id = type_list.get(0).getId();
                            onRefresh();
                        } else {
                            loadingDialog.dismiss();
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.show(SupplyActivity.this, json.getString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or lacks a success flag, leaves the screen
                    // open with no tabs and no products.
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    ToastUtil.show(SupplyActivity.this, "获取数据失败");
                }
            }
        });
    }

    /**
     * 请求商品数据：车型
     */
    private void getData1() {
        // Sends the applied filters with the current page. The page size of 10 has to match the
        // threshold that dataProcessing uses to decide whether more pages exist.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", curpage);
        params.put("pageSize", 10);
        params.put("auto_type", carBrandSignal);
        params.put("auto_key", carBrandKey);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        params.put("year", year);
        params.put("carKey", carKey);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchJfcode.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                // Failure steps curpage back, so the next load-more asks for the same page again.
                onDataFailure();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                loadingDialog.dismiss();
                dataProcessing(s.toString());
            }
        });
    }

    /**
     * 获取类型的数据：VIN码
     */
    private void getTypeData2() {
        // Same flow as getTypeData1, but the endpoint is queried by VIN.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", 1);
        params.put("pageSize", 1);
        params.put("vin", vinCode);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchVin.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                try {
                    JSONObject json = new JSONObject(s.toString());
                    if (json.getBoolean("success")) {
                        type_list = JsonUtil.getList(s.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        if (type_list != null && type_list.size() != 0) {
                            setAdapter();
                            type_id = type_list.get(0).getId();
                            onRefresh();
                        } else {
                            loadingDialog.dismiss();
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.show(SupplyActivity.this, json.getString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    ToastUtil.show(SupplyActivity.this, "获取数据失败");
                }
            }
        });
    }

    /**
     * 请求商品数据：VIN码
     */
    private void getData2() {
        // Only category and brand filter VIN results; the drawer filters are not sent.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", curpage);
        params.put("pageSize", 10);
        params.put("vin", vinCode);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchVin.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                onDataFailure();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                loadingDialog.dismiss();
                dataProcessing(s.toString());
            }
        });
    }

    /**
     * 获取类型的数据：OE码
     */
    private void getTypeData3() {
        // Same flow as getTypeData1, keyed by the OE code.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", 1);
        params.put("pageSize", 1);
        params.put("oe", oe);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchOe.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                try {
                    JSONObject json = new JSONObject(s.toString());
                    if (json.getBoolean("success")) {
                        type_list = JsonUtil.getList(s.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        if (type_list != null && type_list.size() != 0) {
                            setAdapter();
                            type_id = type_list.get(0).getId();
                            onRefresh();
                        } else {
                            loadingDialog.dismiss();
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.show(SupplyActivity.this, json.getString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    ToastUtil.show(SupplyActivity.this, "获取数据失败");
                }
            }
        });
    }

    /**
     * 根据OE码获取商品数据
     */
    private void getData3() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", curpage);
        params.put("pageSize", 10);
        params.put("oe", oe);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchOe.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                onDataFailure();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                loadingDialog.dismiss();
                dataProcessing(s.toString());
            }
        });
    }

    /**
     * 获取类型的数据：产品编号
     */
    private void getTypeData5() {
        // Same flow as getTypeData1; the product number is sent under the jfcode key.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", 1);
        params.put("pageSize", 1);
        params.put("jfcode", number);

        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchCode.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                try {
                    JSONObject json = new JSONObject(s.toString());
                    if (json.getBoolean("success")) {
                        type_list = JsonUtil.getList(s.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        if (type_list != null && type_list.size() != 0) {
                            setAdapter();
                            type_id = type_list.get(0).getId();
                            onRefresh();
                        } else {
                            loadingDialog.dismiss();
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.show(SupplyActivity.this, json.getString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    ToastUtil.show(SupplyActivity.this, "获取数据失败");
                }
            }
        });
    }

    /**
     * 根据产品编号获取商品
     */
    private void getData5() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", curpage);
        params.put("pageSize", 10);
        params.put("jfcode", number);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchCode.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                onDataFailure();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                loadingDialog.dismiss();
                dataProcessing(s.toString());
            }
        });
    }

    /**
     * 获取类型的数据：发动机编号
     */
    private void getTypeData6() {
        // Same flow as getTypeData1, keyed by engine number.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", 1);
        params.put("pageSize", 1);
        params.put("enginenumber", fadongji);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchEngine.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                try {
                    JSONObject json = new JSONObject(s.toString());
                    if (json.getBoolean("success")) {
                        type_list = JsonUtil.getList(s.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        if (type_list != null && type_list.size() != 0) {
                            setAdapter();
                            type_id = type_list.get(0).getId();
                            onRefresh();
                        } else {
                            loadingDialog.dismiss();
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.show(SupplyActivity.this, json.getString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    ToastUtil.show(SupplyActivity.this, "获取数据失败");
                }
            }
        });
    }

    /**
     * 根据发动机代码获取商品
     */
    private void getData6() {
        // As with the other non-vehicle modes, only paging, category and brand narrow the results.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.user.getUserId());
        params.put("page", curpage);
        params.put("pageSize", 10);
        params.put("enginenumber", fadongji);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMatchEngine.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                onDataFailure();
                ToastUtil.show(SupplyActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object s) {
                loadingDialog.dismiss();
                dataProcessing(s.toString());
            }
        });
    }

    /**
     * 请求来的商品数据会带品牌车信息
     */
    private void dataProcessing(String results) {
        // Every response, load-more pages included, rebuilds the brand filter. In vehicle mode it
        // also rebuilds the model and year filters, and then the page's products are appended.
        try {
            filter_list.clear();
            List<TypeBean> list = JsonUtil.getList(results, "brand", new TypeToken<List<TypeBean>>() {
            });
            // The leading entry has id 0, the brand_id sent when no particular brand is chosen.
            TypeBean bean = new TypeBean();
            bean.setId(0);
            bean.setName("全部品牌");
            filter_list.add(bean);
            // Any exception in this method, including a missing brand array, ends in the catch
            // below, which shows a toast, redraws the list and ends the pull and load-more states.
            filter_list.addAll(list);

            setAdapterFilter();

            // Only vehicle-mode responses are read for model and year options. In other modes
            // those adapters stay null, and the expand toggles in onClick return early.
            if (type == 1) {
                //更多车型
                more_model_list = JsonUtil.getList(results, "carType", new TypeToken<List<MoreModelBean>>() {
                });
                setMoreModelAdapter();

                year_list = JsonUtil.getList(results, "year", new TypeToken<List<ProductionYearBean>>() {
                });
                setProductionYear();
            }

            List<SupplyBean> mlist = JsonUtil.getList(results, "obj", new TypeToken<List<SupplyBean>>() {
            });
            if (mlist != null && mlist.size() != 0) {
                ll_system_message_not.setVisibility(View.GONE);

                all_list.addAll(mlist);
                cAdapter.notifyDataSetChanged();

                // A page shorter than 10 items counts as the last one. For example, 7 items hide
                // the load-more footer, while exactly 10 keep it, and if the next page comes back
                // empty the footer is hidden then.
                if (mlist.size() < 10) {
                    slv_supply_list_s2.hideFoort();
                    line_head.setVisibility(View.GONE);
                    line_footer.setVisibility(View.GONE);
                } else {
                    slv_supply_list_s2.showFoort();
                    line_head.setVisibility(View.GONE);
                    line_footer.setVisibility(View.GONE);
                }
            } else {
                // The empty view appears only when nothing has loaded yet, so an empty later page
                // leaves earlier products visible.
                if (all_list.size() == 0) {
                    ll_system_message_not.setVisibility(View.VISIBLE);
                }

                if (curpage == 1) {
                    slv_supply_list_s2.hideFoort();

                    // onRefresh already emptied all_list and notified the adapter; this keeps the
                    // adapter in step.
                    all_list.clear();
                    cAdapter.notifyDataSetChanged();

                    line_head.setVisibility(View.GONE);
                    line_footer.setVisibility(View.GONE);
                } else {
                    slv_supply_list_s2.hideFoort();

                    line_head.setVisibility(View.GONE);
                    line_footer.setVisibility(View.GONE);
                }
            }
            // Both indicators are stopped, so the spinner ends whichever gesture started the
            // request.
            slv_supply_list_s2.stopRefresh();
            slv_supply_list_s2.stopLoadMore();
        } catch (Exception e) {
            ToastUtil.show(SupplyActivity.this, "获取数据失败");
            cAdapter.notifyDataSetChanged();
            slv_supply_list_s2.stopRefresh();
            slv_supply_list_s2.stopLoadMore();
        }
    }

    /**
     * 获取Vin码识别的车辆信息
     */
    private void getVinVehicleInformation() {
        // Fills the car header in VIN mode. A failed request or an empty result leaves the header
        // hidden.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("vin", vinCode);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getVinVehicleInformation.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(Object s) {
                try {
                    List<SupplyBean.ChildrenBean> mlist = JsonUtil.getRootList(s.toString(), "carTypeInformation",
                            new TypeToken<List<SupplyBean.ChildrenBean>>() {
                            });
                    if (mlist != null && mlist.size() > 0) {
                        SupplyBean.ChildrenBean bean = mlist.get(0);
                        StringBuilder sb = new StringBuilder();
                        String productionPlant = bean.getProductionPlant();
                        // For each text part, null, empty and the literal string "null" all count
                        // as missing. The production plant falls back to the brand and the car
                        // type falls back to the body value, then the start-end year is appended
                        // with no separator. For example, a missing plant with brand A, car type B
                        // and year range C gives "ABC".
                        if (productionPlant != null && !"".equals(productionPlant) && !"null".equals(productionPlant)) {
                            sb.append(productionPlant);
                        } else {
                            sb.append(bean.getBrand());
                        }

                        String carType = bean.getCarType();
                        if (carType != null && !"".equals(carType) && !"null".equals(carType)) {
                            sb.append(carType);
                        } else {
                            sb.append(bean.getCabriolet());
                        }

                        sb.append(bean.getStartEndYear());
                        tv_car_info_model.setText(sb.toString());

                        // Prefixes "http:" to the logo value and shows bg_error_img if loading
                        // fails.
                        Glide.with(SupplyActivity.this).load("http:" + bean.getLogo()).error(R.drawable.bg_error_img).into(iv_car_brand_logo_model);

                        ll_car_info_model.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the list and notifies the adapter before the request, so old products disappear
        // at once. Paging resets to 1. Types outside 1, 2, 3, 5 and 6 send no request.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        if (type == 1) {
            getData1();
        } else if (type == 2) {
            getData2();
        } else if (type == 3) {
            getData3();
        } else if (type == 5) {
            getData5();
        } else if (type == 6) {
            getData6();
        }
    }

    @Override
    public void onLoadMore() {
        // curpage is incremented before the request. If that request fails, onDataFailure undoes
        // the step: when page 3 fails, curpage goes back to 2 and the next load-more asks for page
        // 3 again.
        curpage++;
        if (type == 1) {
            getData1();
        } else if (type == 2) {
            getData2();
        } else if (type == 3) {
            getData3();
        } else if (type == 5) {
            getData5();
        } else if (type == 6) {
            getData6();
        }
    }

    private void onDataFailure() {
        // curpage never drops below 1, so a failed refresh stays on page 1.
        if (curpage > 1) {
            curpage--;
        }
        slv_supply_list_s2.stopRefresh();
        slv_supply_list_s2.stopLoadMore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled. It closes an open drawer and consumes
        // the key, or else finishes the activity. Every other case returns false without calling
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isOpen) {
                drawer_supply.closeDrawer(Gravity.END);
                return true;
            } else {
                finish();
            }
        }
        return false;
    }
}

/*
 * Shows one product's details and the car models it fits. onCreate inflates and binds the layout;
 * initView then reads goodsId from the intent, sizes the banner and status spacer, opens the
 * shared loading dialog and registers listeners. loadData posts the id and fills the name, code,
 * prices, categories, size and banner images from the first result. Tapping the fit-car row
 * expands a model list: on first use it is fetched by the jfcode that loadData displayed, grouped
 * by brand and bound to a RecyclerView, and later taps toggle the cached list. A pinned copy of
 * the row appears once scrolling passes the row's position.
 */
package com.talletia.channel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talletia.channel.adapter.FitCarAdapter;
import com.talletia.channel.bean.FitCarBean;
import com.talletia.channel.utils.GlideImageLoader;
import com.talletia.channel.utils.ScreenUtil;
import com.talletia.channel.widget.YScrollView;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for three views and as the scroll listener of the outer YScrollView,
 * so all user input arrives in onClick and onScrollChanged.
 */
public class GoodsDetailActivity extends Activity implements View.OnClickListener, YScrollView.ScrollViewListener {
    @Bind(R.id.img_goods_detail_back)
    ImageView img_goods_detail_back;
    @Bind(R.id.iv_fit_flag_goods_detail)
    ImageView iv_fit_flag_goods_detail;
    @Bind(R.id.banner_goods_detail)
    Banner banner_goods_detail;
    @Bind(R.id.ysv_scroll_goods_detail)
    YScrollView ysv_scroll_goods_detail;
    @Bind(R.id.ll_fit_cat_goods_detail)
    LinearLayout ll_fit_cat_goods_detail;
    @Bind(R.id.ll_fit_goods_detail)
    LinearLayout ll_fit_goods_detail;
    @Bind(R.id.ll_top_fit_car_goods_detail)
    LinearLayout ll_top_fit_car_goods_detail;
    @Bind(R.id.ll_top_car_gd)
    LinearLayout ll_top_car_gd;
    @Bind(R.id.tv_ll_layout)
    LinearLayout tv_ll_layout;
    @Bind(R.id.tv_fit_goods_detail)
    TextView tv_fit_goods_detail;
    @Bind(R.id.tv_goods_name_agd)
    TextView tv_goods_name_agd;
    @Bind(R.id.tv_jfcode_agd)
    TextView tv_jfcode_agd;
    @Bind(R.id.tv_price_agd)
    TextView tv_price_agd;
    @Bind(R.id.tv_cPrice_agd)
    TextView tv_cPrice_agd;
    @Bind(R.id.tv_first_type_agd)
    TextView tv_first_type_agd;
    @Bind(R.id.tv_second_type_agd)
    TextView tv_second_type_agd;
    @Bind(R.id.view)
    RelativeLayout view;
    /**
     * A blank view whose height initView sets to the status bar height, filling the space the
     * transparent status bar no longer reserves.
     */
    @Bind(R.id.view_state_goods_detail)
    View view_state_goods_detail;
    /**
     * Created once in initView and reused for both the detail request and the fit-car request.
     */
    BaseClient client;
    /**
     * A single loading dialog shared by both requests: it is shown before each request and
     * dismissed by that request's callbacks or by onDestroy.
     */
    private Dialog dialog;
    /**
     * Holds the last fit-car response. It is null until the first fetch, and an empty list makes
     * the next expand tap fetch again.
     */
    private List<FitCarBean> fit_car_list;
    @Bind(R.id.tv_brand_name_agd)
    TextView tv_brand_name_agd;
    @Bind(R.id.tv_size_agd)
    TextView tv_size_agd;
    @Bind(R.id.rcv_fit_cart_list_agd)
    RecyclerView rcv_fit_cart_list_agd;
    /**
     * True while the fit-car list is expanded, meaning the RelativeLayout view is visible and
     * ll_fit_goods_detail is invisible.
     */
    private boolean isShow = false;
    /**
     * The scroll offset at which the pinned fit-car row appears, recomputed on every scroll event.
     */
    private int location = 0;
    /**
     * initView overwrites this with the intent extra, which getStringExtra returns as null when
     * the caller supplied none.
     */
    private String goodsId = "";
    private String warehouseId = "";
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Binding has to follow setContentView so the ids exist, and it has to precede initView
        // and loadData, which both use the bound fields.
        ButterKnife.bind(this);
        initView();
        // loadData depends on the client, dialog and goodsId that initView prepared.
        loadData();

    }

    private void initView() {
        setStatus();
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        // Shown before the detail request starts; both callbacks in loadData close it.
        dialog.show();
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        warehouseId = intent.getStringExtra("warehouseId");
        //轮播图
        ViewGroup.LayoutParams params = banner_goods_detail.getLayoutParams();
        // The height equals the screen width, so the banner is square: a screen 1080 pixels wide
        // gives a banner 1080 pixels tall.
        params.height = ScreenUtil.getScreenWidth(this);
        banner_goods_detail.setLayoutParams(params);
//        设置statusView高度
        ViewGroup.LayoutParams params1 = view_state_goods_detail.getLayoutParams();
        // This keeps the page content from starting under the status bar, which setStatus made
        // transparent.
        params1.height = ScreenUtil.getStatusBarHeight(this);
        view_state_goods_detail.setLayoutParams(params1);
        img_goods_detail_back.setOnClickListener(this);
//            设置滑动监听
        ysv_scroll_goods_detail.setScrollViewListener(this);
//        适配车型
        ll_fit_cat_goods_detail.setOnClickListener(this);
        ll_top_car_gd.setOnClickListener(this);

    }

    /**
     * The status bar is made transparent and system windows are not fitted, so content draws
     * beneath the bar; the status spacer sized in initView makes up that space. Dark status bar
     * icons are requested.
     */
    private void setStatus() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar()  //透明状态栏
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Posts userId and goodsId. A code of 0 leads to parsing response.body; any other code toasts
     * the server's msg.
     */
    private void loadData() {
        String url = "http://203.0.113.10:8605/mchIndex/goodsIdDetails.do";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("goodsId", goodsId);
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                // Dismissed before parsing, so any error below still leaves no dialog on screen.
                dialog.dismiss();
                try {
                    JSONObject jsonObj = new JSONObject((String) object);
                    int code = jsonObj.optInt("code");
                    if (code == 0) {
                        JSONObject obj = jsonObj.getJSONObject("response");
                        JSONArray jsonArray = obj.getJSONArray("body");
                        if (jsonArray.length() > 0) {
                            // Only the first entry is used, even if body holds more than one.
                            JSONObject jso = jsonArray.getJSONObject(0);
                            tv_goods_name_agd.setText(jso.getString("exhibition_name"));
                            tv_jfcode_agd.setText(jso.getString("jfcode"));
                            String tag_type = jso.getString("tag_type");
                            // A tag_type of "1" shows the price row with a_price. Any other value
                            // hides the row and leaves tv_price_agd untouched.
                            if ("1".equals(tag_type)) {
                                tv_ll_layout.setVisibility(View.VISIBLE);
                                tv_price_agd.setText(jso.getString("a_price"));
                            } else {
                                tv_ll_layout.setVisibility(View.GONE);
                            }
                            // The 元 unit is appended to the text, so a c_price of 35.5 shows as
                            // 35.5元.
                            tv_cPrice_agd.setText(jso.getString("c_price") + "元");
                            tv_first_type_agd.setText(jso.getString("type_name"));
                            tv_second_type_agd.setText(jso.getString("two_type_name"));
                            tv_brand_name_agd.setText(jso.getString("brandName"));
                            String img = jso.getString("img");//图片
                            String img1 = jso.getString("img1");//图片
                            String img2 = jso.getString("img2");//图片
                            initBanner(img, img1, img2);
                            String size = jso.getString("size");
                            // An empty value, or the literal text "null", shows 无 instead.
                            if (size != null && !"".equals(size)&& !"null".equals(size)) {
                                tv_size_agd.setText(size);
                            } else {
                                tv_size_agd.setText("无");
                            }
                        } else {//数据异常
                            ToastUtil.show(GoodsDetailActivity.this, "数据异常", false);
                        }
                    } else {
                        String msg = jsonObj.getString("msg");
                        ToastUtil.show(GoodsDetailActivity.this, msg, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A network failure toasts a fixed message and closes the dialog; the fields keep
                // their layout defaults.
                ToastUtil.show(GoodsDetailActivity.this, "获取数据失败", false);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is closed here so its window does not outlive the activity.
        // unbind then nulls the bound view fields through the ViewBinder.
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_goods_detail_back://返回
                finish();
                break;
            case R.id.ll_fit_cat_goods_detail://展开/收起适配车型
                // When isShow is true this collapses the list: ll_fit_goods_detail returns, the
                // icon switches to pack_down_icon, the label goes back to regular 14sp and the
                // list container is hidden.
                if (isShow) {
                    ll_fit_goods_detail.setVisibility(View.VISIBLE);
                    iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                    tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                    tv_fit_goods_detail.setTextSize(14.0f);
                    view.setVisibility(View.GONE);
                    isShow = false;
                } else {//如果存在，就直接显示，否则请求数据
                    // Expanding reuses the cache only when it has entries. A null or empty cache
                    // triggers a fetch instead, and getFitCarData applies this same expanded state
                    // once the fetch succeeds.
                    if (fit_car_list != null && fit_car_list.size() != 0) {
                        ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                        iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                        tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_fit_goods_detail.setTextSize(15.0f);
                        view.setVisibility(View.VISIBLE);
                        isShow = true;
                    } else {
                        dialog.show();
                        getFitCarData();
                    }
                }
                break;
            case R.id.ll_top_car_gd://收起适配车型
                // Collapses as the branch above does, then scrolls the outer view to the top,
                // which hides the pinned row again once y falls below location.
                ll_fit_goods_detail.setVisibility(View.VISIBLE);
                iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                view.setVisibility(View.GONE);
                isShow = false;
                ysv_scroll_goods_detail.fullScroll(View.FOCUS_UP);
                break;
        }

    }

    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The row's top minus the status bar height is the offset at which the row meets the
        // spacer. For example, a top of 900 with a 60-pixel bar gives 840, so the pinned row shows
        // at y 840 and hides at y 839.
        location = ll_fit_cat_goods_detail.getTop() - ScreenUtil.getStatusBarHeight(this);
        if (location <= y) {
            ll_top_fit_car_goods_detail.setVisibility(View.VISIBLE);
        } else {
            ll_top_fit_car_goods_detail.setVisibility(View.GONE);
        }

    }

    //获取适配车型
    private void getFitCarData() {
        String url = "http://203.0.113.10:8605/intelligentDirectory/getModelsByJfcode";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The jfcode is read from the text that loadData displayed, so this request relies on the
        // detail response having filled that field.
        params.put("jfcode", tv_jfcode_agd.getText().toString().trim());
        params.put("page", 1);
        // A single page of up to 10000 models, so any count up to that arrives in one response.
        params.put("pageSize", 10000);
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(GoodsDetailActivity.this, "获取匹配车型失败");
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // When success is false, the dialog closes and the server's message is
                    // toasted, while isShow and the cache stay as they were.
                    if (jsonObject.getBoolean("success")) {
                        // The list is read from the obj field of the same response.
                        fit_car_list = JsonUtil.getList(object.toString(), "obj",
                                new TypeToken<List<FitCarBean>>() {
                                });
                        // The dialog stays open here; setAdapterFitCar dismisses it once the list
                        // is bound, parseData when the list is empty.
                        ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                        iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                        tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_fit_goods_detail.setTextSize(15.0f);
                        parseData();
                        view.setVisibility(View.VISIBLE);
                        isShow = true;
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(GoodsDetailActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed response closes the dialog without expanding anything.
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }
        });
    }

    //解析接口返回的数据，按品牌合并车型
    private void parseData() {
        // Nothing is bound for an empty result, so the list area stays as it was while isShow
        // still becomes true in the caller.
        if (fit_car_list == null || fit_car_list.size() == 0) {
            dialog.dismiss();
            return;
        }
        // Groups models by brand by appending each bean's car type, after a ';', to its brand's
        // entry. For example, (A,x),(B,y),(A,z) yields two entries, with A holding both x and z.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < fit_car_list.size(); i++) {//遍历装入
            FitCarBean bean = fit_car_list.get(i);
            String key = bean.getBrand();
            String car_type = map.get(key);
            map.put(key, car_type + ";" + bean.getCar_type());
        }
        List<FitCarBean> list = new ArrayList<>();
        // This always holds once the list has entries, because every bean adds or updates a key.
        // HashMap order means brands may not keep the response order.
        if (map.size() > 0) {
            for (String key : map.keySet()) {
                FitCarBean bean = new FitCarBean();
                bean.setBrand(key);
                bean.setCar_type(map.get(key));
                list.add(bean);
            }
            setAdapterFitCar(list);
        }

    }

    //加载数据
    private void setAdapterFitCar(List<FitCarBean> list) {
        // Each call builds a new adapter and layout manager, replacing any earlier ones.
        FitCarAdapter fitCarAdapter = new FitCarAdapter(this, list);
        // Vertical scrolling is turned off so the list does not scroll on its own inside the
        // YScrollView; the outer view scrolls it along with the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滚动
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_fit_cart_list_agd.setLayoutManager(layoutManager);
        rcv_fit_cart_list_agd.setAdapter(fitCarAdapter);
        // Closes the dialog left open by getFitCarData once the list is attached.
        dialog.dismiss();
    }

    //设置banner
    private void initBanner(String img, String img1, String img2) {
        // Blank or null URLs are skipped and order is kept: img "a", img1 "" and img2 "c" give the
        // list [a, c].
        List<String> img_list = new ArrayList<>();
        if (img != null && !"".equals(img)) {
            img_list.add(img);
        }
        if (img1 != null && !"".equals(img1)) {
            img_list.add(img1);
        }
        if (img2 != null && !"".equals(img2)) {
            img_list.add(img2);
        }
        //设置指示器位置（当banner模式中有指示器时）
        banner_goods_detail.setIndicatorGravity(BannerConfig.CENTER)
                .setImages(img_list)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner_goods_detail.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止轮播
        banner_goods_detail.stopAutoPlay();
    }

}

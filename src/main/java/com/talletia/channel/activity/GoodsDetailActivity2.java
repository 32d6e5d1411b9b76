/*
 * Shows one product's details, loaded once on create, and a collapsible list of vehicle models the
 * product fits, loaded on demand. onCreate binds the views, then initView reads goodsId and
 * warehouseId from the launching intent and shows a loading dialog. loadData then posts them with
 * the user id, fills the text fields and passes up to three image URLs to the banner. Tapping the
 * fit section toggles isShow. The first expand calls getFitCarData with the jfcode text shown on
 * screen, parseData merges the result by brand, and setAdapterFitCar fills the RecyclerView. One
 * dialog field serves both requests, and a scroll listener shows a pinned copy of the fit header
 * once the real one scrolls under the status bar.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 商品详情页面 */
public class GoodsDetailActivity2 extends Activity implements View.OnClickListener, YScrollView.ScrollViewListener {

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
    /**
     * Pinned copy of the fit header. onScrollChanged switches it between visible and gone
     * depending on the scroll position.
     */
    @Bind(R.id.ll_top_fit_car_goods_detail)
    LinearLayout ll_top_fit_car_goods_detail;
    @Bind(R.id.ll_top_car_gd)
    LinearLayout ll_top_car_gd;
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
    @Bind(R.id.tv_self_operated)
    TextView tv_self_operated;
    /**
     * Made visible when the fit list expands and gone when it collapses, in step with the changes
     * to isShow.
     */
    @Bind(R.id.view)
    RelativeLayout view;
    @Bind(R.id.view_state_goods_detail)
    View view_state_goods_detail;
    @Bind(R.id.tv_brand_name_agd)
    TextView tv_brand_name_agd;
    @Bind(R.id.tv_size_agd)
    TextView tv_size_agd;
    @Bind(R.id.rcv_fit_cart_list_agd)
    RecyclerView rcv_fit_cart_list_agd;

    /**
     * One loading dialog shared by the detail load and the fit car fetch. It is created in
     * initView, so it must exist before either request starts.
     */
    private Dialog dialog;
    private boolean isShow = false;                            //匹配车型列表是否展开，false：收起
    /**
     * Recomputed on every scroll event, so it only holds the most recently computed threshold.
     */
    private int location = 0;                                  //匹配车型父布局距离顶部位置
    /**
     * Null until the first successful fit car fetch. onClick fetches again while it is null or
     * empty; otherwise it re-expands using the adapter already set.
     */
    private List<FitCarBean> fit_car_list;
    BaseClient client;
    /**
     * Both ids start empty, but initView overwrites them with getStringExtra, which returns null
     * when the launching intent lacks the extra.
     */
    private String goodsId = "";                               //商品id
    private String warehouseId = "";                           //仓库id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail2);
        // Binding must come before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        initView();
        // loadData needs the client, the dialog and the ids that initView sets up, so it has to
        // run second.
        loadData();
    }

    private void initView() {
        setStatus();
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        dialog.show();
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        warehouseId = intent.getStringExtra("warehouseId");
        ViewGroup.LayoutParams params = banner_goods_detail.getLayoutParams();
        // Sets the banner's height to the screen width; for example, a 1080 px wide screen gives a
        // banner 1080 px tall.
        params.height = ScreenUtil.getScreenWidth(this);
        banner_goods_detail.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = view_state_goods_detail.getLayoutParams();
        // Sized to the status bar height so it fills the strip covered by the transparent status
        // bar, which setStatus configures not to fit system windows.
        params1.height = ScreenUtil.getStatusBarHeight(this);
        view_state_goods_detail.setLayoutParams(params1);
        img_goods_detail_back.setOnClickListener(this);
        ysv_scroll_goods_detail.setScrollViewListener(this);
        ll_fit_cat_goods_detail.setOnClickListener(this);
        ll_top_car_gd.setOnClickListener(this);
    }

    private ImmersionBar immersionBar;
    private void setStatus() {
        immersionBar = ImmersionBar.with(this);   //this代表当前activity
        immersionBar.transparentStatusBar()       //透明状态栏
                .fitsSystemWindows(false)          //不以系统窗口作为间距
                .navigationBarColor(R.color.black) //导航栏颜色
                .statusBarDarkFont(true)           //状态栏字体深色
                .init();
    }

    private void loadData() {
        String url = "http://203.0.113.10:8605/mchIndex/goodsDetail";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("goodsId", goodsId);
        params.put("warehouseId", warehouseId);
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                // Dismissed before parsing, so the dialog closes even when the body is malformed.
                dialog.dismiss();
                try {
                    JSONObject jsonObj = new JSONObject((String) object);
                    int resultCode = jsonObj.optInt("code");
                    // Code 0 means success. Any other code shows the server's msg text instead.
                    if (resultCode == 0) {
                        JSONArray body = jsonObj.getJSONObject("response").getJSONArray("body");
                        if(body.length() >0 ){
                            // Only the first element of body is used.
                            JSONObject obj = body.getJSONObject(0);
                            // getString throws JSONException when a key is missing. The catch
                            // below turns that into the generic data error toast, even if earlier
                            // fields have already been filled.
                            tv_goods_name_agd.setText(obj.getString("name"));
                            tv_jfcode_agd.setText(obj.getString("jfcode"));
                            tv_cPrice_agd.setText(obj.getString("c_price")+"元");
                            tv_first_type_agd.setText(obj.getString("type_name"));
                            tv_second_type_agd.setText(obj.getString("two_type_name"));
                            tv_brand_name_agd.setText(obj.getString("brandName"));
                            String p_price = obj.getString("p_price");
                            // Null, empty or the literal text "null" all count as no price and
                            // show 无 instead of a value followed by 元.
                            if(p_price==null|| "".equals(p_price) || "null".equals(p_price)){
                                tv_price_agd.setText("无");
                            }else {
                                tv_price_agd.setText(p_price+"元");
                            }
                            String img = obj.getString("img");
                            String img1 = obj.getString("img1");
                            String img2 = obj.getString("img2");
                            // The banner is started only from this point, after a successful
                            // response.
                            initBanner(img,img1,img2);
                            String size = obj.getString("size");
                            // Same rule as for the price, but a real size is shown with no unit.
                            if(size == null ||"".equals(size) ||"null".equals(size)){
                                tv_size_agd.setText("无");
                            } else {
                                tv_size_agd.setText(size);
                            }
                        }else {
                            ToastUtil.show(GoodsDetailActivity2.this,"数据异常",false);
                        }
                    } else {
                        ToastUtil.show(GoodsDetailActivity2.this, jsonObj.getString("msg"), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches any failure while parsing, including a ClassCastException if the
                    // response object is not a String.
                    ToastUtil.show(GoodsDetailActivity2.this, "数据异常", false);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(GoodsDetailActivity2.this, "获取数据失败", false);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if a request is pending when the activity closes.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // unbind sets the bound fields to null. The fit car callback checks one of them to detect
        // this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_goods_detail_back:
                finish();
                break;
            case R.id.ll_fit_cat_goods_detail:
                // isShow true means the list is expanded, so this branch collapses it: down arrow,
                // regular 14 sp label and container gone.
                if (isShow) {
                    ll_fit_goods_detail.setVisibility(View.VISIBLE);
                    iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                    tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                    tv_fit_goods_detail.setTextSize(14f);
                    view.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    // On the first expand, or after an empty result, the list is fetched from the
                    // server. The expansion itself then happens in getFitCarData's success
                    // callback, not here.
                    if (fit_car_list == null || fit_car_list.size() == 0) {
                        dialog.show();
                        getFitCarData();
                    } else {
                        // The list was already loaded, so it expands without a request.
                        ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                        iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                        tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_fit_goods_detail.setTextSize(15f);
                        view.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
                break;
            case R.id.ll_top_car_gd:
                // Same collapse as above, followed by a scroll back to the top.
                ll_fit_goods_detail.setVisibility(View.VISIBLE);
                iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                tv_fit_goods_detail.setTextSize(14f);
                view.setVisibility(View.GONE);
                isShow = false;
                ysv_scroll_goods_detail.fullScroll(View.FOCUS_UP); // 滚动到顶部
                break;
            default:
                break;
        }
    }

    /** scrollview滚动监听 */
    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        // For example, if the fit section's top is 900 px and the status bar is 60 px, location is
        // 840. The pinned header shows when y is 840 or more and hides below that.
        location = ll_fit_cat_goods_detail.getTop() - ScreenUtil.getStatusBarHeight(this);
        if (location <= y) {
            ll_top_fit_car_goods_detail.setVisibility(View.VISIBLE);
        } else {
            ll_top_fit_car_goods_detail.setVisibility(View.GONE);
        }
    }

    /** 按商品jfcode获取匹配车型 */
    private void getFitCarData() {
        String url = "http://203.0.113.10:8605/intelligentDirectory/getModelsByJfcode";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Reads the jfcode from the text view that loadData fills, so the result depends on that
        // load having finished.
        params.put("jfcode", tv_jfcode_agd.getText().toString().trim());
        // Asks for page 1 with a page size of 10000, so the whole list comes back in one call. No
        // later pages are ever requested.
        params.put("page", 1);
        params.put("pageSize", 10000);
        client.otherHttpRequest(url, params, new com.solvirio.salesman.utils.Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(GoodsDetailActivity2.this, "获取匹配车型失败");
            }

            @Override
            public void onSuccess(Object object) {
                // Bound views are null after unbind in onDestroy. Returning here keeps a late
                // response from touching them.
                if (ll_fit_goods_detail == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // When success is false, the server's message is shown and the list stays
                    // collapsed.
                    if (jsonObject.getBoolean("success")) {//有匹配车型
                        // The list is read from the "obj" field of the same response.
                        fit_car_list = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<FitCarBean>>() {});
                        ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                        iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                        tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_fit_goods_detail.setTextSize(15f);
                        // parseData closes the dialog itself: directly when the list is empty,
                        // otherwise through setAdapterFitCar.
                        parseData();
                        view.setVisibility(View.VISIBLE);
                        isShow = true;
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(GoodsDetailActivity2.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    //  解析数据，按品牌合并车型
    private void parseData() {
        if (fit_car_list == null || fit_car_list.size() == 0) {
            dialog.dismiss();
            return;
        }
        // Keys are brands. Each value gets every car type for that brand appended after a ";".
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < fit_car_list.size(); i++) {
            FitCarBean bean = fit_car_list.get(i);
            String brand = bean.getBrand();
            String oldCarType = map.get(brand);
            map.put(brand, oldCarType + ";" + bean.getCar_type());
        }
        // Builds one bean per distinct brand. Because iteration follows the HashMap's order,
        // brands do not keep the server's order.
        List<FitCarBean> list = new ArrayList<>();
        if (map.size() > 0) {
            Iterator<String> iterator = map.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                FitCarBean bean = new FitCarBean();
                key = iterator.next();
                bean.setBrand(key);
                bean.setCar_type(map.get(key));
                list.add(bean);
            }
            setAdapterFitCar(list);
        }
    }

    // 设置匹配车型数据
    private void setAdapterFitCar(List<FitCarBean> list) {
        FitCarAdapter adapter = new FitCarAdapter(this, list);
        // Vertical scrolling is turned off so the list lays out at full height inside the page,
        // and the outer YScrollView does all the scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_fit_cart_list_agd.setLayoutManager(manager);
        rcv_fit_cart_list_agd.setAdapter(adapter);
        // The dialog closes only after the adapter is attached.
        dialog.dismiss();
    }

    // 设置商品轮播图片
    private void initBanner(String img, String img1, String img2) {
        List<String> img_list = new ArrayList<>();
        // Null or empty URLs are skipped, so the banner gets zero to three images, in the order
        // img, img1, img2.
        if(img != null && !"".equals(img)){
            img_list.add(img);
        }
        if(img1 != null && !"".equals(img1)){
            img_list.add(img1);
        }
        if(img2 != null && !"".equals(img2)){
            img_list.add(img2);
        }
        banner_goods_detail.setIndicatorGravity(BannerConfig.CENTER); // 指示器位置
        banner_goods_detail.setImages(img_list).setImageLoader(new GlideImageLoader()).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only while the activity is visible and stops again in onStop.
        banner_goods_detail.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner_goods_detail.stopAutoPlay();
    }
}

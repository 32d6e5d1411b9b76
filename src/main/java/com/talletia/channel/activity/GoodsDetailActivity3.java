/*
 * Shows one product's details and, on demand, the car models it fits. onCreate binds the views,
 * and initView sizes the banner and the status-bar spacer and registers the activity as click and
 * scroll listener. loadData then sends goodsId (and warehouseId unless it is "-1") and fills the
 * text fields, image banner and parameter rows from the first record returned. Tapping the
 * fitting-cars header toggles isShow: the first expansion calls getFitCarData, whose result
 * parseData groups by brand for setAdapterFitCar, and later toggles reuse the cached fit_car_list.
 * While scrolling, onScrollChanged pins a copy of that header at the top once its position is
 * reached.
 */
package com.talletia.channel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talletia.channel.adapter.FitCarAdapter;
import com.talletia.channel.bean.FieldListBean;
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
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.GoodsDetailParameterModel;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 */

public class GoodsDetailActivity3 extends Activity implements View.OnClickListener,YScrollView.ScrollViewListener{

    @Bind(R.id.img_goods_detail_back)
    ImageView        img_goods_detail_back;//回退
    @Bind(R.id.iv_fit_flag_goods_detail)
    ImageView        iv_fit_flag_goods_detail;//匹配车型的箭头
    @Bind(R.id.banner_goods_detail)
    Banner           banner_goods_detail;
    @Bind(R.id.ysv_scroll_goods_detail)
    YScrollView      ysv_scroll_goods_detail;
    @Bind(R.id.ll_fit_cat_goods_detail)
    LinearLayout     ll_fit_cat_goods_detail;//点击展开或收起匹配车型
    /**
     * Made INVISIBLE while the car list is expanded and VISIBLE again when it collapses, so it
     * keeps its space in the layout either way.
     */
    @Bind(R.id.ll_fit_goods_detail)
    LinearLayout ll_fit_goods_detail;
    @Bind(R.id.ll_top_fit_car_goods_detail)
    LinearLayout     ll_top_fit_car_goods_detail;//到达匹配车型时标题会固定到屏幕顶部
    @Bind(R.id.ll_size_par_layout)
    LinearLayout     ll_size_par_layout;//尺寸和参数的布局会动态加载
    /**
     * A tap here collapses the car list and scrolls back to the top, whether or not the list was
     * open.
     */
    @Bind(R.id.ll_top_car_gd)
    LinearLayout     ll_top_car_gd; 
    @Bind(R.id.tv_fit_goods_detail)
    TextView         tv_fit_goods_detail;//匹配车型标题
    @Bind(R.id.tv_goods_name_agd)
    TextView         tv_goods_name_agd;//商品名称
    @Bind(R.id.tv_jfcode_agd)
    TextView         tv_jfcode_agd;//jf编码
    @Bind(R.id.tv_price_agd)
    TextView         tv_price_agd;//库存价
    @Bind(R.id.tv_cPrice_agd)
    TextView         tv_cPrice_agd;//参考价
    @Bind(R.id.tv_first_type_agd)
    TextView         tv_first_type_agd;//产品类型
    @Bind(R.id.tv_second_type_agd)
    TextView         tv_second_type_agd;//特征
    @Bind(R.id.view)
    RelativeLayout   view;//展开适配车型时显示
    @Bind(R.id.view_state_goods_detail)
    View   view_state_goods_detail;//状态栏占位
    @Bind(R.id.tv_brand_name_agd)
    TextView tv_brand_name_agd;//品牌
    @Bind(R.id.tv_size_agd)
    TextView tv_size_agd;//尺寸
    @Bind(R.id.rcv_fit_cart_list_agd)
    RecyclerView rcv_fit_cart_list_agd;//适配车型列表
    @Bind(R.id.tv_specification)
    TextView tv_specification;//规格
    @Bind(R.id.tv_figure)
    TextView tv_figure;//花纹
    @Bind(R.id.tv_speed_level)
    TextView tv_speed_level;//速度级别
    @Bind(R.id.tv_explosion_proof)
    TextView tv_explosion_proof;//防爆
    @Bind(R.id.tv_load_index)
    TextView tv_load_index;//载重
    @Bind(R.id.tv_description)
    TextView tv_description;//描述

    /**
     * Stays null until the first successful car-model request. Once filled, later expansions reuse
     * it instead of fetching again.
     */
    private List<FitCarBean>fit_car_list;//适配车型

    protected LayoutInflater mInflater;
    private boolean isShow = false;//是否已处于展开适配车型的状态
    /**
     * Recomputed on every scroll event and read only there, so its starting value of 0 has no
     * effect.
     */
    private int location = 0;//匹配车型的位置
    private String goodsId = "";//商品id
    private String warehouseId = "";//仓库id
    private ImmersionBar immersionBar;
    private Dialog dialog;
    BaseClient client;
    /**
     * The order matters. ButterKnife.bind must come before initView, which uses the bound fields.
     * loadData must come after initView, which creates client and dialog and reads goodsId from
     * the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail3);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        setStatus();
        client = new BaseClient();
        // The dialog is shown before loadData sends its request, and the response handlers dismiss
        // it.
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        mInflater = LayoutInflater.from(this);
        dialog.show();
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        warehouseId = intent.getStringExtra("warehouseId");
        //设置banner的高
        ViewGroup.LayoutParams bLP = banner_goods_detail.getLayoutParams();
        // The banner's height is set to the screen width. For example, on a screen 1080 px wide
        // the banner becomes 1080 px tall.
        bLP.height = ScreenUtil.getScreenWidth(this);
        banner_goods_detail.setLayoutParams(bLP);
        //设置占位
        ViewGroup.LayoutParams slp = view_state_goods_detail.getLayoutParams();
        // setStatus makes the status bar transparent, so this spacer is given the status bar's
        // height to hold the content below it.
        slp.height = ScreenUtil.getStatusBarHeight(this);
        view_state_goods_detail.setLayoutParams(slp);

        // The activity itself handles clicks on these three views and the scroll events. onClick
        // tells the views apart by id.
        img_goods_detail_back.setOnClickListener(this);
        ysv_scroll_goods_detail.setScrollViewListener(this);
        ll_fit_cat_goods_detail.setOnClickListener(this);
        ll_top_car_gd.setOnClickListener(this);
    }


    private void setStatus(){
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar()  //透明状态栏
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.black) //导航栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色
                .init();
    }

    private void loadData(){
        String url = "http://203.0.113.10:8605/mchIndex/goodsDetail";
        BaseClient.NetRequestParams re = BaseClient.NetRequestParams.getNetRequestParams();
        // userId comes from the logged-in user held in App.user and is sent as an Integer.
        re.put("userId", Integer.valueOf(App.user.getUserId()));
        re.put("goodsId", goodsId);
        if (!"-1".equals(warehouseId)){//为-1时不传仓库id
            re.put("warehouseId", warehouseId);
        }
        client.postHttpRequest(url,re,new Response() {
            @Override
            public void onSuccess(Object object) {
                // Dismissed first, so every branch below, including the empty-list return, leaves
                // the dialog closed.
                dialog.dismiss();
                Type type = new TypeToken<ResponseMessage<Body<List<GoodsDetailParameterModel>>>>() {} .getType();
                ResponseMessage<Body<List<GoodsDetailParameterModel>>> rs = JsonUtils.deserialize(object.toString(),type);
                if ("0".equals(rs.getStatusCode())) {
                    List<GoodsDetailParameterModel> goodList = rs.getData().getBody();
                    // With no records, the screen keeps the empty layout and shows no message.
                    if (goodList == null || goodList.isEmpty()) {
                        return;
                    }
                    // Only the first record is shown, even if more are returned.
                    GoodsDetailParameterModel gdp = goodList.get(0);
                    tv_goods_name_agd.setText(gdp.getName());
                    tv_jfcode_agd.setText(gdp.getJfcode());
                    // Both prices are shown with the same currency suffix appended to the value.
                    tv_cPrice_agd.setText(gdp.getC_price() + "元");
                    tv_first_type_agd.setText(gdp.getType_name());
                    tv_second_type_agd.setText(gdp.getTwo_type_name());
                    tv_brand_name_agd.setText(gdp.getBrandName());
                    tv_price_agd.setText(gdp.getEstimatedCost()+"元");
                    // Up to three image URLs are passed; initBanner drops the empty ones.
                    initBanner(gdp.getImg(), gdp.getImg1(), gdp.getImg2());
                    setSizeParLayout(gdp.getFieldList());//动态加载尺寸和参数的布局
                    tv_size_agd.setText(gdp.getSize());
                    tv_specification.setText(gdp.getProduct_id());
                    tv_figure.setText(gdp.getFormula());
                    tv_speed_level.setText(gdp.getSpeedLevel());
                    tv_explosion_proof.setText(gdp.getExplosionProof());
                    tv_load_index.setText(gdp.getLoadIndex());
                    tv_description.setText(gdp.getDescription());
                } else {
                    // Any status code other than "0" is treated as an error, and the server's
                    // message is shown.
                    ToastUtil.show(GoodsDetailActivity3.this,rs.getStatusMessage());
                }
            }
        	
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(GoodsDetailActivity3.this,"获取数据失败", false);
                dialog.dismiss();
            }
        });
    }
    /**
     * Adds one name/value row to ll_size_par_layout for each field. For example, a list of three
     * fields adds three rows. A null or empty list adds nothing.
     */
    private void setSizeParLayout(List<FieldListBean> list){
        // An exception while building the rows ends the loop with no message. Rows already added
        // stay on screen.
        try {
            if (list != null && list.size() > 0 && !list.isEmpty()) {
                FieldListBean f;
                for (int j = 0; j < list.size(); j++) {
                    f = list.get(j);
                    // Inflating with the parent but attachToRoot false gives the row the parent's
                    // layout params without adding it; addView below attaches it.
                    View view = mInflater.inflate(R.layout.item_size_par_layout, ll_size_par_layout, false);
                    TextView tv_name_size = (TextView) view.findViewById(R.id.tv_name_size);
                    TextView tv_value_size = (TextView) view.findViewById(R.id.tv_value_size);
                    tv_name_size.setText(f.getFieldNotes());
                    tv_value_size.setText(f.getValue());

                    ll_size_par_layout.addView(view);
                }
            }
        }catch (Exception e){

        }
    }
    /**
     * The dialog is dismissed and ImmersionBar released before unbind clears the view fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (immersionBar != null)
            immersionBar.destroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_goods_detail_back://回退
                finish();
                break;

            // Restores the collapsed look (arrow down, normal 14 sp title, list hidden) and then
            // jumps the outer scroll view to its top.
            case R.id.ll_top_car_gd:
                ll_fit_goods_detail.setVisibility(View.VISIBLE);
                iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                tv_fit_goods_detail.setTextSize(14);
                view.setVisibility(View.GONE);//收起适配车型列表
                isShow = false;
                ysv_scroll_goods_detail.fullScroll(View.FOCUS_UP);
                break;
            case R.id.ll_fit_cat_goods_detail:
                // Collapsing only changes visibility and style. The adapter and the cached list
                // stay, so the next expansion needs no request.
                if (isShow){//已经展开的状态 就收缩回去
                    ll_fit_goods_detail.setVisibility(View.VISIBLE);
                    iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                    tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                    tv_fit_goods_detail.setTextSize(14);
                    view.setVisibility(View.GONE);//收起适配车型列表
                    isShow = false;
                }else {//展开状态 没有数据时先请求数据
                    // On the first expansion there is no data yet. The view changes are left to
                    // getFitCarData's success handler, so the header does not open before the
                    // models arrive.
                    if (fit_car_list == null || fit_car_list.size() == 0){
                        dialog.show();
                        getFitCarData();
                    }else {
                        // Same expanded look as the fetch path: arrow up, bold 15 sp title, the
                        // other block hidden and the list block shown.
                        ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                        iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                        tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_fit_goods_detail.setTextSize(15);
                        view.setVisibility(View.VISIBLE);
                        isShow = true;
                    }

                }
                break;

        }
    }

    /**
     * The pinned header shows once the scroll offset reaches the section's top minus the status
     * bar height. For example, with a top of 1200 px and a 60 px status bar, location is 1140: y =
     * 1140 shows it and y = 1139 hides it.
     */
    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        location = ll_fit_cat_goods_detail.getTop() - ScreenUtil.getStatusBarHeight(this);
        if (location <= y){
            ll_top_fit_car_goods_detail.setVisibility(View.VISIBLE);//显示固定的标题
        }else {
            ll_top_fit_car_goods_detail.setVisibility(View.GONE);//隐藏固定的标题
        }
    }
    /**
     * Looks up the car models for the product code shown on screen, then expands the list on
     * success. It relies on loadData having already filled tv_jfcode_agd, because the code is read
     * back from that view.
     */
    private void getFitCarData() {
        String url = "http://203.0.113.10:8605/intelligentDirectory/getModelsByJfcode";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("jfcode",tv_jfcode_agd.getText().toString().trim());
        params.put("page",1);
        // Asks for page 1 with a page size of 10000, so all matching models are requested at once.
        params.put("pageSize",10000);
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                // ButterKnife.unbind sets this field to null in onDestroy. A response that arrives
                // after the activity is gone therefore returns here without touching any views.
                if (ll_fit_goods_detail == null) {
                    return;
                }
                try {
                    JSONObject resp = new JSONObject(object.toString());
                    // If the "success" key is missing, getBoolean throws a JSONException, which
                    // the catch below handles by dismissing the dialog.
                    boolean flag = resp.getBoolean("success");
                    if (flag){
                        fit_car_list = JsonUtil.getList(object.toString(),"obj", new TypeToken<List<FitCarBean>>() {});
                        ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                        iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                        tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_fit_goods_detail.setTextSize(15);
                        // parseData runs before the list block becomes visible. It, or
                        // setAdapterFitCar, dismisses the dialog. If the list is empty, the header
                        // still switches to the expanded look.
                        parseData();
                        view.setVisibility(View.VISIBLE);//展开适配车型列表
                        isShow = true;
                    }else {
                        dialog.dismiss();
                        ToastUtil.show(GoodsDetailActivity3.this,resp.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(GoodsDetailActivity3.this,"获取匹配车型失败");
            }
        });
    }
    /**
     * Turns the flat list of models into one entry per brand and hands that list to the
     * RecyclerView. An empty list only dismisses the dialog.
     */
    private void parseData() {
        if (fit_car_list == null || fit_car_list.size() == 0) {
            dialog.dismiss();
            return;
        }
        //根据品牌将车型进行分组
        Map<String, String> brandMap = new HashMap<>();
        String key;
        FitCarBean fit;
        for (int i=0;i<fit_car_list.size();i++){
            fit = fit_car_list.get(i);
            key = fit.getBrand();
            String brandStr = brandMap.get(key);
            // Each model's car type is appended, after a semicolon, to the string already stored
            // for its brand, so one map entry per brand gathers all of its types.
            brandMap.put(key, brandStr+";"+fit.getCar_type());
        }
        List<FitCarBean> fitCarList = new ArrayList<>();
        FitCarBean d;
        if (brandMap.size() > 0){
            // Entries come out in HashMap order, so the brands are not guaranteed to appear in the
            // order the server sent them.
            Iterator<String> it = brandMap.keySet().iterator();
            while (it.hasNext()){
                d = new FitCarBean();
                key = it.next();
                d.setBrand(key);
                d.setCar_type(brandMap.get(key));
                fitCarList.add(d);
            }
            //加载数据
            setAdapterFitCar(fitCarList);
        }
    }

    /**
     * Builds the RecyclerView from the grouped list and closes the loading dialog once the adapter
     * is set.
     */
    private void setAdapterFitCar(List<FitCarBean> fitCarList) {
       //设置适配车型的adapter
        FitCarAdapter adapter = new FitCarAdapter(this,fitCarList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            // Vertical scrolling is switched off so the outer YScrollView alone scrolls the page,
            // and the list moves with it.
            @Override
            public boolean canScrollVertically() {
                return false;//交给外层的scrollview滚动
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_fit_cart_list_agd.setLayoutManager(layoutManager);
        rcv_fit_cart_list_agd.setAdapter(adapter);
        dialog.dismiss();
    }
    private void initBanner(String img,String img1,String img2) {
        List<String> img_list = new ArrayList<>();
        // null or empty URLs are skipped. For example, img and img2 set with img1 empty gives a
        // two-image banner.
        if (img != null && !"".equals(img))
            img_list.add(img);
        if (img1 != null && !"".equals(img1))
            img_list.add(img1);
        if (img2 != null && !"".equals(img2))
            img_list.add(img2);
        //指示器居中
        banner_goods_detail.setIndicatorGravity(BannerConfig.CENTER);
        // The images and the loader must be set before start(), which builds the banner from them.
        banner_goods_detail.setImages(img_list)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    protected void onStart() {//当界面可见的开始调用
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the banner stops cycling while the
        // screen is hidden.
        banner_goods_detail.startAutoPlay();
    }

    @Override
    protected void onStop() {//当界面不可见的时候调用
        super.onStop();
        banner_goods_detail.stopAutoPlay();
    }
}

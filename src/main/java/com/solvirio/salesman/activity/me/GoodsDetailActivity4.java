/*
 * Shows one goods record passed in the launching intent: it fills text fields and a square image
 * banner, and lets the user fold out a list of fitting car models that is fetched on demand.
 * onCreate binds the views, initView reads the record and wires listeners, and initData copies its
 * non-empty values into the views. The fit panel is toggled by onClick and by the network
 * callback, which share isShow, fit_car_list and the loading dialog. Scrolling past the fit header
 * reveals a pinned copy at the top; tapping it collapses the panel and scrolls back up.
 */
package com.solvirio.salesman.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talletia.channel.bean.FitCarBean;
import com.talletia.channel.utils.GlideImageLoader;
import com.talletia.channel.utils.ScreenUtil;
import com.talletia.channel.widget.YScrollView;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LGoodsBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class GoodsDetailActivity4 extends Activity implements View.OnClickListener, YScrollView.ScrollViewListener {

    @Bind(R.id.img_goods_detail_back)
    ImageView img_goods_detail_back;
    @Bind(R.id.iv_fit_flag_goods_detail)
    ImageView iv_fit_flag_goods_detail;
    //滚动面板
    @Bind(R.id.banner_goods_detail)
    Banner banner_goods_detail;
    //regin
    @Bind(R.id.ysv_scroll_goods_detail)
    YScrollView ysv_scroll_goods_detail;

    /**
     * Header of the fit-model section: tapping it toggles the panel, and its top position sets the
     * threshold used in onScrollChanged.
     */
    @Bind(R.id.ll_fit_cat_goods_detail)
    LinearLayout ll_fit_cat_goods_detail;

    @Bind(R.id.ll_fit_goods_detail)
    LinearLayout ll_fit_goods_detail;

    /**
     * Pinned copy of the fit header, visible only while the scroll offset is at or past that
     * threshold.
     */
    @Bind(R.id.ll_top_fit_car_goods_detail)
    LinearLayout ll_top_fit_car_goods_detail;

    @Bind(R.id.ll_size_par_layout)
    LinearLayout ll_size_par_layout;

    @Bind(R.id.ll_top_car_gd)
    LinearLayout ll_top_car_gd;

    @Bind(R.id.tv_fit_goods_detail)
    TextView tv_fit_goods_detail;
    //商品名称
    @Bind(R.id.tv_goods_name_agd)
    TextView tv_goods_name_agd;
    //商品编号
    @Bind(R.id.tv_jfcode_agd)
    TextView tv_jfcode_agd;
    //商品图案
    @Bind(R.id.tv_price_agd)
    TextView tv_price_agd;
    /**
     * initData fills this with the bean's getNewTireratelevelid value, and fills tv_price_agd
     * above with getTirepatternC.
     */
    @Bind(R.id.tv_cPrice_agd)
    TextView tv_cPrice_agd;
    //商品规格
    @Bind(R.id.tv_first_type_agd)
    TextView tv_first_type_agd;
    //商品种类
    @Bind(R.id.tv_second_type_agd)
    TextView tv_second_type_agd;
    //规格、参数、适用车型
    @Bind(R.id.view)
    RelativeLayout view;
    /**
     * Spacer given the status-bar height in initView, because setStatus makes the status bar
     * transparent and lets content draw beneath it.
     */
    @Bind(R.id.view_state_goods_detail)
    View view_state_goods_detail;
    //endregin

    //品牌名称
    @Bind(R.id.tv_brand_name_agd)
    TextView tv_brand_name_agd;
    //适用尺寸
    @Bind(R.id.tv_size_agd)
    TextView tv_size_agd;
    //适用车型
    @Bind(R.id.rcv_fit_cart_list_agd)
    RecyclerView rcv_fit_cart_list_agd;
    //规格
    @Bind(R.id.tv_specification)
    TextView tv_specification;
    //花纹
    @Bind(R.id.tv_figure)
    TextView tv_figure;
    //速度等级
    @Bind(R.id.tv_speed_level)
    TextView tv_speed_level;
    //防爆
    @Bind(R.id.tv_explosion_proof)
    TextView tv_explosion_proof;
    //承重指数
    @Bind(R.id.tv_load_index)
    TextView tv_load_index;
    //产品描述
    @Bind(R.id.tv_description)
    TextView tv_description;


    /**
     * Loading dialog created in initView; it is shown before the fit-model request and dismissed
     * by both request callbacks and, if still showing, in onDestroy.
     */
    private Dialog dialog;
    protected LayoutInflater mInflater;
    /**
     * True while the fit panel is expanded; onClick and the fit-car callback set it only when they
     * actually change the views.
     */
    private boolean isShow = false;
    /**
     * Stays null until a successful fit-model response; while it is null or empty, each expand tap
     * sends a new request instead of reusing it.
     */
    private List<FitCarBean> fit_car_list;
    private int location = 0;
    private LGoodsBean bean = null;
    private ImmersionBar immersionBar;

    /**
     * The order matters: bind must follow setContentView so the ids exist, and initView must run
     * before initData because initView reads bean from the intent. initData dereferences bean
     * without a null check, so the launching intent must carry a Serializable LGoodsBean under the
     * key "ben".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail3);
        ButterKnife.bind(this);
        initView();
        initData(bean);
    }

    /**
     * Copies each value only when it is non-empty, so a null or empty field leaves the layout's
     * own text in place. The pairs follow the code rather than the view names: getCount goes to
     * tv_description, the specification to tv_first_type_agd, and getProductName to
     * tv_brand_name_agd. The banner starts only when a picture URL exists.
     */
    @SuppressWarnings("all")
    private void initData(LGoodsBean bean) {
        if (!TextUtils.isEmpty(bean.getGoodCode())) {
            // getFitCarData later reads this text back as its jfcode request parameter.
            tv_jfcode_agd.setText(bean.getGoodCode());
        }
        if (!TextUtils.isEmpty(bean.getProductName())) {
            tv_brand_name_agd.setText(bean.getProductName());
        }
        if (!TextUtils.isEmpty(bean.getSpecificationsC())) {
            tv_first_type_agd.setText(bean.getSpecificationsC());
        }
        if (!TextUtils.isEmpty(bean.getProductCategory())) {
            tv_second_type_agd.setText(bean.getProductCategory());
        }
        if (!TextUtils.isEmpty(bean.getTirepatternC())) {
            tv_price_agd.setText(bean.getTirepatternC());
        }
        if (!TextUtils.isEmpty(bean.getNewTireratelevelid())) {
            tv_cPrice_agd.setText(bean.getNewTireratelevelid());
        }
        if (!TextUtils.isEmpty(bean.getCount())) {
            tv_description.setText(bean.getCount());
        }
        if (!TextUtils.isEmpty(bean.getInchMouth())) {
            tv_size_agd.setText(bean.getInchMouth());
        }
        if (!TextUtils.isEmpty(bean.getPicUrl())) {
            initBanner(bean.getPicUrl(), "", "");
        }
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        bean = (LGoodsBean) this.getIntent().getExtras().getSerializable("ben");
        setStatus();
        dialog = DialogUtil.createLoadingDialog(this,"正在加载...");
        mInflater = LayoutInflater.from(this);
        ViewGroup.LayoutParams layoutParams = banner_goods_detail.getLayoutParams();
        // Makes the banner as tall as the screen is wide, so it is square on any device; for
        // example, a 1080-pixel-wide screen gives a 1080-pixel-tall banner.
        layoutParams.height = ScreenUtil.getScreenWidth(this);
        banner_goods_detail.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = view_state_goods_detail.getLayoutParams();
        layoutParams1.height = ScreenUtil.getStatusBarHeight(this);
        view_state_goods_detail.setLayoutParams(layoutParams1);

        img_goods_detail_back.setOnClickListener(this);
        ysv_scroll_goods_detail.setScrollViewListener(this);
        ll_fit_cat_goods_detail.setOnClickListener(this);
        ll_top_car_gd.setOnClickListener(this);

    }
    /**
     * Keeps the ImmersionBar instance so onDestroy can release it; fitsSystemWindows(false) lets
     * content extend under the transparent status bar.
     */
    private void setStatus(){
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar().fitsSystemWindows(false).navigationBarColor(R.color.black).statusBarDarkFont(true).init();
    }
    @SuppressWarnings("all")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // unbind comes last and nulls every bound view; the fit-model success callback relies on
        // that null to skip work after teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_goods_detail_back:
                this.finish();

                break;

            case R.id.ll_fit_cat_goods_detail:
                // Collapsing restores the down arrow and the plain 14sp title, hides the detail
                // layout and shows ll_fit_goods_detail again; the expand branch repeats the
                // success callback's steps.
                if (isShow) {
                    ll_fit_goods_detail.setVisibility(View.VISIBLE);
                    iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                    tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                    tv_fit_goods_detail.setTextSize(14);
                    view.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    // With no fit data, the loading dialog is shown while getFitCarData fetches it;
                    // its callback expands the panel.
                    if (fit_car_list==null||fit_car_list.size()==0){
                        dialog.show();
                        getFitCarData();
                    }else{
                        ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                        iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                        tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_fit_goods_detail.setTextSize(15);
                        view.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }

                break;

            case R.id.ll_top_car_gd:
                // Always collapses, whatever isShow is, and then scrolls the YScrollView back to
                // its top.
                ll_fit_goods_detail.setVisibility(View.VISIBLE);
                iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                view.setVisibility(View.GONE);
                isShow = false;
                ysv_scroll_goods_detail.fullScroll(View.FOCUS_UP);
                break;

            default:

                break;

        }

    }

    @SuppressWarnings("all")
    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The threshold is recomputed on every call from the header's current top minus the
        // status-bar height. Example: a header top of 900 px and a status bar of 60 px give 840,
        // so y = 840 shows the pinned header and y = 839 hides it.
        location = ll_fit_cat_goods_detail.getTop() - ScreenUtil.getStatusBarHeight(this);

        if (location <= y) {
            ll_top_fit_car_goods_detail.setVisibility(View.VISIBLE);
        } else {
            ll_top_fit_car_goods_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the models that fit this goods code (getModelsByJfcode, as the channel goods details
     * do), one row per model, and expands the fit panel; closes the loading dialog.
     */
    private void getFitCarData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("jfcode", tv_jfcode_agd.getText().toString().trim());
        params.put("page", 1);
        // Asks for page 1 with a page size of 10000, so up to 10000 models come back in one
        // response; no further pages are requested.
        params.put("pageSize", 10000);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getModelsByJfcode", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                // Dismissed first, so the dialog closes on every outcome, including the early
                // returns below.
                dialog.dismiss();
                // After onDestroy, unbind has nulled the views, so a late response is dropped
                // here.
                if (ll_fit_goods_detail == null) {
                    return;
                }
                try {
                    JSONObject resp = new JSONObject(object.toString());
                    // When success is false, the server's message is shown and fit_car_list stays
                    // unchanged, so the next expand tap asks again.
                    if (!resp.getBoolean("success")) {
                        ToastUtil.show(GoodsDetailActivity4.this, resp.getString("message"));
                        return;
                    }
                    // An empty obj array still expands the panel; because the list is then empty,
                    // the next tap that expands sends the request again.
                    fit_car_list = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<FitCarBean>>() {});
                    rcv_fit_cart_list_agd.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity4.this));
                    rcv_fit_cart_list_agd.setAdapter(new FitCarAdapter(GoodsDetailActivity4.this, fit_car_list));
                    ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                    iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                    tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_fit_goods_detail.setTextSize(15);
                    view.setVisibility(View.VISIBLE);
                    isShow = true;
                } catch (JSONException e) {
                    // On malformed JSON the trace is printed and the panel stays collapsed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(GoodsDetailActivity4.this, "获取匹配车型失败");
            }
        });
    }

    private void initBanner(String img, String img1, String img2){
        // An argument is added only when it is non-null and non-empty, and the given order is
        // kept, so the banner receives zero to three image URLs.
        List<String> img_list = new ArrayList<>();
        if (img !=null && !"".equals(img)){
            img_list.add(img);
        }
        if (img1 !=null && !"".equals(img1)){
            img_list.add(img1);
        }
        if (img2 !=null && !"".equals(img2)){
            img_list.add(img2);
        }

        banner_goods_detail.setIndicatorGravity(BannerConfig.CENTER);
        //设置自定义图片加载器
        banner_goods_detail.setImages(img_list).setImageLoader(new GlideImageLoader()).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play runs only while the activity is visible: it starts here and stops in onStop.
        banner_goods_detail.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner_goods_detail.stopAutoPlay();
    }

}

/*
 * Shows the details of one goods template. initView reads the goods id from the launching intent,
 * creates a loading dialog and calls loadData, whose callback fills in the name, description,
 * price code and images, or shows an error text. Images come from up to three fields of the detail
 * bean. One image goes into a square ImageView as wide as the screen. More than one go into an
 * IndexAdView2 carousel that setScrollImgs creates on first use and adds to item_imgs. The
 * lifecycle methods start and stop the carousel's scrolling once it exists, and tapping the back
 * image finishes the activity.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.bean.GoodsTemplateBean;
import com.talletia.channel.bean.GoodsTemplateDetailBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.newui.IndexAdView2;
import com.drarilor.business.supply.newui.IndexHeaderButton;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsTemplateDetaiActivity extends BaseActivity implements View.OnClickListener {

    @Bind(com.openxu.cview.R.id.scrollView)
    ScrollView scrollView;                  //整体滑动控件
    @Bind(R.id.item_imgs)
    LinearLayout item_imgs;                //详情图片
    @Bind(R.id.tv_itemName)
    TextView item_name;                   //商品名称
    @Bind(R.id.tv_item_price)
    TextView item_price;
    @Bind(R.id.tv_item_sale_info)
    TextView item_sale_info;
    @Bind(R.id.errorTxt)
    TextView errorTxt;                  // 错误提示
    @Bind(R.id.one_img)
    ImageView one_img;                  // 只有一张图片 显示的

    @Bind(R.id.detail_imgs)
    LinearLayout detail_imgs;
    @Bind(R.id.img_goods_details_back)
    ImageView img_goods_details_back;

    Handler handler;
    BaseClient client;
    String goodsId;                         //商品id
    GoodsTemplateBean goodsTemplateBean;
    GoodsTemplateDetailBean goodsTemplateDetailBean;
    ShopCart.ShopCartItem cartItem; // 购物车详情
    /**
     * Created in initView before loadData runs; loadData shows it, and both the success and the
     * failure callbacks dismiss it.
     */
    Dialog dialog = null ;
    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_template_detai;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar(true);
        setCenterTxt("商品详情");
        setLeftBack();

        handler = new Handler();
        client = new BaseClient();
        // No check is made here for a missing extra; the value is passed straight into the request
        // parameters.
        goodsId = getIntent().getStringExtra("goodsId");

        item_name.setText("");
        dialog = DialogUtil. createLoadingDialog(this, "加载中...");
        img_goods_details_back.setOnClickListener(this);
        loadData();
    }
    /**
     * Stays null until setScrollImgs receives more than one image, so each lifecycle method checks
     * it before use.
     */
    IndexAdView2 adView2;
    boolean ad_bool = false, userStore = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the carousel's auto-scroll, which onPause stopped.
        if (adView2 != null)
            adView2.startScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView2 != null)
            adView2.stopScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView2 != null)
            adView2.stopScroll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_goods_details_back:
                finish();
                break;

        }
    }

    /**
     * Posts userId and goodsId to the detail endpoint and handles the reply on the callback passed
     * to otherHttpRequest.
     */
    void loadData() {
        dialog.show();
        String url = "http://203.0.113.1:8605/mchIndex/goodsDetail";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("goodsId", goodsId);
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                // Any exception while parsing the reply or filling the views, such as a missing
                // response object, is caught and shown as a toast. The dialog is dismissed after
                // the try block in every case.
                try {
                    Log.e("cqjf", (String) object);
                    JSONObject jsonObj = new JSONObject((String) object);
                    int code = jsonObj.optInt("code");
                    // A code of 0 means success; any other code shows the server's msg text in
                    // errorTxt.
                    if (code == 0) {
                        JSONObject resObj = jsonObj.optJSONObject("response");
                        resObj.optJSONObject("body");
                        // The bean is parsed from the whole response object through
                        // JsonUtil.getRootBody; a null result leads to the "not found" message
                        // below.
                        goodsTemplateDetailBean = JsonUtil.getRootBody(resObj.toString(), new TypeToken<GoodsTemplateDetailBean>() {});
                        if (goodsTemplateDetailBean != null) {
                            String url = null;
                            List<String> imgUrlList=new ArrayList<>();
                            String oneImgUrl=goodsTemplateDetailBean.getImg();
                            // Each image field that is non-null and non-empty is collected, in the
                            // order img, img1, img2. For example, an empty img with img1 and img2
                            // set gives two entries, which leads to the carousel.
                            if (goodsTemplateDetailBean.getImg() != null && !"".equals(goodsTemplateDetailBean.getImg())) {
                                imgUrlList.add(goodsTemplateDetailBean.getImg());
                            }
                            if (goodsTemplateDetailBean.getImg1() != null && !"".equals(goodsTemplateDetailBean.getImg1())) {
                                imgUrlList.add(goodsTemplateDetailBean.getImg1());
                            }
                            if (goodsTemplateDetailBean.getImg2() != null && !"".equals(goodsTemplateDetailBean.getImg2())) {
                                imgUrlList.add(goodsTemplateDetailBean.getImg2());
                            }
                            // The single-image layout is set first; setScrollImgs switches to the
                            // carousel only when it creates that view.
                            item_imgs.setVisibility(View.GONE);
                            one_img.setVisibility(View.VISIBLE);
                            // With no usable image, url takes the raw img value; with exactly one,
                            // it takes that entry; with more than one, it stays null.
                            if (imgUrlList.size() == 0) {
                                url = oneImgUrl;
                            } else if (imgUrlList.size() == 1) {
                                url = imgUrlList.get(0);
                            } else if (imgUrlList.size() > 1) {
                                setScrollImgs(imgUrlList);
                            }
                            // Makes the image square: on a screen 1080 pixels wide, the ImageView
                            // becomes 1080 by 1080. The cast requires one_img's parent to be a
                            // FrameLayout.
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            int pw = dm.widthPixels;
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) one_img.getLayoutParams();
                            lp.width = pw;
                            lp.height = pw;
                            one_img.setLayoutParams(lp);
                            ImageLoaders.display(GoodsTemplateDetaiActivity.this, one_img, url);
                            item_name.setText(goodsTemplateDetailBean.getName());
                            item_sale_info.setText(goodsTemplateDetailBean.getDescription());
                            item_price.setText(goodsTemplateDetailBean.getJfcode());
                            // Scrolls back to the top before the content is made visible.
                            scrollView.smoothScrollTo(0, 0);
                            errorTxt.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                        } else {
                            errorTxt.setVisibility(View.VISIBLE);
                            errorTxt.setText("没有搜索到相关商品");
                        }
                    } else {
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText(jsonObj.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(GoodsTemplateDetaiActivity.this, "数据异常", false);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(GoodsTemplateDetaiActivity.this, "网络异常", false);
                dialog.dismiss();
            }
        });
    }

    /**
     * Wraps each URL in an IndexHeaderButton as its pic. On the first call it builds the carousel
     * with width and height both equal to the screen width and adds it to item_imgs. Later calls
     * reuse the same view without adding it again, replacing its data and restarting the scroll.
     */
    void setScrollImgs(List<String> imagesList) {
        List<IndexHeaderButton> list = new ArrayList<>(1);
        for (int i = 0; i < imagesList.size(); i++) {
            IndexHeaderButton ihb = new IndexHeaderButton();
            ihb.setPic(imagesList.get(i));
            list.add(ihb);
        }
        if (adView2 == null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int pw = dm.widthPixels;
            int ph = pw;
            adView2 = new IndexAdView2(this, pw, ph);
            one_img.setVisibility(View.GONE);
            item_imgs.setVisibility(View.VISIBLE);
            item_imgs.addView(adView2.getRootView());
        }
        adView2.setDatas(list);
        adView2.startScroll();
    }

    private static final String ITEM_DESC = "温馨提示：图片仅供参考，请以实物为准；高峰时段及恶劣天气，请提前下单";


  
}

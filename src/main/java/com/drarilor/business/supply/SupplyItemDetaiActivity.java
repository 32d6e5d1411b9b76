/*
 * Shows the detail page of one restock product and lets the user change how many of it sit in the
 * shared ShopCart. initView takes either a SupplyItem or a numeric id from the Intent. loadData
 * then requests the details, and refreshData turns the reply into supplyitem, images, prices and
 * text, and also starts getPrices. Changes to the count go through add, del and onClickNum, which
 * change cartItem, the ShopCart entry for this product. Each then calls refreshCart, which redraws
 * the cart bar and, through refreshSellPrice, the unit price. add and the count dialog read
 * supplyitem, so they need the item to be known first.
 */
package com.drarilor.business.supply;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.SupplyItem;
import com.drarilor.business.supply.newui.IndexAdView2;
import com.drarilor.business.supply.newui.IndexHeaderButton;
import com.drarilor.business.util.BaiduLocationManager;
import com.drarilor.business.util.BuyCountInputDialog;
import com.drarilor.business.util.NumInputView;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//补货，商品详情页
public class SupplyItemDetaiActivity extends BaseActivity implements View.OnClickListener, NumInputView.NumInputListener {

    private static final String ITEM_DESC = "温馨提示：图片仅供参考，请以实物为准；高峰时段及恶劣天气，请提前下单";

    /**
     * These fields are assigned by the companion ViewBinder's bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.item_imgs)
    LinearLayout item_imgs;
    @Bind(R.id.tv_itemName)
    TextView item_name;
    @Bind(R.id.tv_item_price)
    TextView item_price;
    @Bind(R.id.tv_item_src_price)
    TextView item_src_price;
    @Bind(R.id.tv_item_proposal_price)
    TextView tv_item_proposal_price;
    @Bind(R.id.tv_sale_count)
    TextView item_sale;
    @Bind(R.id.tv_item_sale_info)
    TextView item_sale_info;
    @Bind(R.id.ll_add)
    View ll_add;
    @Bind(R.id.tv_name)
    TextView tv_num;
    @Bind(R.id.ll_sub)
    View ll_sub;

    @Bind(R.id.shopcart_allcount)
    TextView shopCartCountTxt;
    @Bind(R.id.shopcart_allprice)
    TextView shopCartPriceTxt;
    @Bind(R.id.errorTxt)
    TextView errorTxt;
    @Bind(R.id.shopcart_myorders)
    View shopcart_myorders;
    @Bind(R.id.shopcart_okBtn)
    View shopcart_okBtn;
    @Bind(R.id.shopcart_okBtn_txt)
    TextView shopcart_okBtn_txt;

    /**
     * one_img and item_imgs are shown one at a time: refreshData shows one_img for a single
     * picture, and setScrollImgs shows item_imgs for several.
     */
    @Bind(R.id.one_img)
    ImageView one_img;//只有一张
    @Bind(R.id.detail_imgs)
    LinearLayout detail_imgs;//商品详情，多张
    @Bind(com.openxu.cview.R.id.scrollView)
    ScrollView scrollView;


    /**
     * Created in initView before loadData, which shows it; both response callbacks dismiss it.
     */
    Dialog dialog = null;

    /**
     * null until the Intent supplies it or refreshData builds it from the reply; supplyItemId is
     * the id sent to the server either way.
     */
    SupplyItem supplyitem;
    int supplyItemId;

    /**
     * null while the product has no cart entry; del and onClickNum reset it to null when ShopCart
     * reports the entry removed.
     */
    ShopCart.ShopCartItem cartItem;

    BuyCountInputDialog buyCountInputDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_item_detail;
    }

    /**
     * Created by setScrollImgs only when there are two or more preview images, so the lifecycle
     * methods check it for null before starting or stopping scrolling.
     */
    IndexAdView2 adView2;

    BaseClient client;
    /**
     * Read from the Intent only when no SupplyItem was passed; when true, loadData uses the other
     * endpoint and sends the id as itemTemplateId.
     */
    boolean ad_bool = false;
    boolean userStore = false;//是否有门店，可用来判断是否能拿到经纬度

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("商品详情");
        setLeftBack();

        // For these users, location is started only when no address is cached yet; loadData sends
        // whatever address is cached at that moment, or zero coordinates.
        userStore = App.user.isSelfCreator();
        if(userStore){
            LocationAddress now_location = BaiduLocationManager.getInitSelectAddress();
            if(now_location==null)
                BaiduLocationManager.startLocation(null);
        }

        handler = new Handler();
         buyCountInputDialog = new BuyCountInputDialog(this,this,4);

        // All five views share onClick, which dispatches on the view id.
        ll_add.setOnClickListener(this);
        ll_sub.setOnClickListener(this);
        shopcart_myorders.setOnClickListener(this);
        shopcart_okBtn.setOnClickListener(this);
        tv_num.setOnClickListener(this);
        client = new BaseClient();

        // A serialized SupplyItem under "item" takes priority, and its cart entry is looked up at
        // once; otherwise the id comes from "supplyItemId", defaulting to 0.
        Object o = getIntent().getSerializableExtra("item");
        if (o != null) {
            supplyitem = (SupplyItem) o;
            supplyItemId = supplyitem.getId();
            cartItem = ShopCart.getCartItem(supplyitem.getId());
        } else {
            supplyItemId = getIntent().getIntExtra("supplyItemId", 0);
            ad_bool = getIntent().getBooleanExtra("ad", false);
        }

        item_name.setText("");
        // Draws the cart bar before the details arrive; refreshSellPrice inside it returns early
        // while supplyitem and cartItem are both null.
        refreshCart();

        dialog = DialogUtil.createLoadingDialog(this, "加载中...");
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cart entry on each resume because ShopCart is shared and can change while
        // the cart or order screens are open; if supplyitem is still null, cartItem is kept as it
        // was.
        if (tv_num != null) {
            if (supplyitem != null)
                cartItem = ShopCart.getCartItem(supplyitem.getId());
            if (cartItem != null)
                tv_num.setText(cartItem.count + "");
            else
                tv_num.setText("0");
        }
        refreshCart();
        if (adView2 != null)
            adView2.startScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scrolling stops on pause and destroy, and onResume starts it again.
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
            case R.id.ll_add://添加
                add();
                break;
            case R.id.ll_sub://删除
                del(view);
                break;
            case R.id.shopcart_okBtn://确定
                // An empty cart makes the confirm button do nothing.
                if(ShopCart.getCartCount()<1)
                    return;
                Intent intent = new Intent(this, ShopCartActivity2.class);
                startActivity(intent);
                break;
            case R.id.shopcart_myorders://我的订单
                intent = new Intent(this, SupplyOrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_name://输入
                // The dialog starts from the current count, or 0 without an entry, and gets the
                // inventory as its second argument.
                if(cartItem==null)
                    buyCountInputDialog.setTxtValue("0",supplyitem.getInventory());
                else
                    buyCountInputDialog.setTxtValue(""+cartItem.count,supplyitem.getInventory());
                buyCountInputDialog.show();
                break;
        }
    }
    /**
     * Builds one IndexHeaderButton per image URL. The carousel is a square the width of the
     * screen, for example 1080 by 1080 on a 1080-pixel screen. Its root view is added to item_imgs
     * only on the first call; later calls just replace its data and restart scrolling.
     */
    void setScrollImgs(String[] images){
        List<IndexHeaderButton> list = new ArrayList<>(1);
        for (int i = 0; i < images.length; i++) {
            IndexHeaderButton ihb = new IndexHeaderButton();
            ihb.setPic(images[i]);
            list.add(ihb);
        }
        if (adView2 == null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int pw = dm.widthPixels;
            adView2 = new IndexAdView2(this, pw, pw);
            one_img.setVisibility(View.GONE);
            item_imgs.setVisibility(View.VISIBLE);
            item_imgs.addView(adView2.getRootView());
        }
        adView2.setDatas(list);
        adView2.startScroll();
    }

    /**
     * The cart entry's show price, formatted by ShopCart.getTowDouble, takes precedence over the
     * product's sell price; the text is "¥ price/unit".
     */
    void refreshSellPrice(){
        String sellPrice;
        if (cartItem != null)//目前团购价
            sellPrice = ShopCart.getTowDouble(cartItem.getShowPrice());
        else if (supplyitem != null)
            sellPrice = supplyitem.getSellPrice();
        else
            return;//商品信息尚未加载
        item_price.setText("¥ " + sellPrice+"/"+supplyitem.getUnitName());
    }
    //更新信息
    void refreshData(JSONObject json) throws JSONException {
        // The item is built from the reply only when none came with the Intent. optInt and
        // optString give 0 and "" for missing keys. A passed-in item keeps its own fields; only
        // the name, images and cart count are taken from the reply.
        if (supplyitem == null) {
            supplyitem = new SupplyItem();
            supplyitem.setId(json.optInt("warehouseGoodsId"));
            supplyitem.setImgURL(json.optString("img"));//主图
            supplyitem.setUnitName(json.optString("unitName"));
            supplyitem.setName(json.optString("name"));
            supplyitem.setSellPrice(json.optString("discountPrice"));//终端价
            supplyitem.setHidePrice(json.optString("marketPrice"));//传统批发价
            supplyitem.setBuyControl(json.optInt("discountRemaining"));//每日限购=剩余优惠产品
            supplyitem.setParentStock(json.optInt("inventory"));//当日库存
            supplyitem.setMark(json.optString("mark"));
            supplyitem.setSales(json.optInt("sales"));//月销量

            supplyitem.setProposalPrice(json.optString("proposalPrice"));//建议零售价
            cartItem = ShopCart.getCartItem(supplyitem.getId());
        }
        // Starts the ladder-price request, which finishes asynchronously and only writes into
        // supplyitem.
        getPrices();

        String oneImgPath = null;

        JSONArray array = json.optJSONArray("previewImages");


        // With no previews, the main image is used. With exactly one preview, that image goes to
        // one_img. With two or more, the carousel is used and oneImgPath stays null, so one_img
        // stays hidden.
        if (array != null && array.length() > 0) {
            if (array.length() == 1) {
                oneImgPath = array.optString(0);
            } else {
                //商品图片
                String[] imgs = new String[array.length()];
                for (int i = 0; i < array.length(); i++)
                    imgs[i] = array.optString(i);
                setScrollImgs(imgs);
            }
        } else {
            oneImgPath = supplyitem.getImgURL();
        }
        if (oneImgPath != null) {
            item_imgs.setVisibility(View.GONE);
            one_img.setVisibility(View.VISIBLE);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int pw = dm.widthPixels;
            //只有一张时，继续保持正方形效果
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) one_img.getLayoutParams();
            lp.width = pw;
            lp.height = pw;
            one_img.setLayoutParams(lp);
            ImageLoaders.display(SupplyItemDetaiActivity.this, one_img, oneImgPath);

        }
        //终端价
        refreshSellPrice();
        //传统批发价
        String marketPrice = supplyitem.getHidePrice();
        // Falls back to getMarketPrice when the hidden price is null or empty.
        if (marketPrice == null || marketPrice.length() < 1)
            marketPrice = supplyitem.getMarketPrice();
        String name = json.optString("name");
        item_name.setText("                "+name);
        item_sale.setText("月销 " + supplyitem.getSales() + "笔");
        item_src_price.setText("传统批发价：¥ " + marketPrice+"/"+supplyitem.getUnitName());
        // Sets exactly these two flags, replacing any other paint flags the view had.
        item_src_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        item_sale_info.setText("                    "+supplyitem.getMark());
        // A null or exactly "0" proposal price clears the text; any other string, even "0.00", is
        // shown.
        if(supplyitem.getProposalPrice()==null||"0".equals(supplyitem.getProposalPrice())){
            tv_item_proposal_price.setText("");
        }else{
            tv_item_proposal_price.setText("建议零售价：¥ " + supplyitem.getProposalPrice());
        }
        if(cartItem!=null)
            tv_num.setText(cartItem.count+"");
        else{
            tv_num.setText(0+"");
        }
        // Each detail image gets a square ImageView the width of the screen, added after any views
        // already in detail_imgs.
        array = json.optJSONArray("detailImages");
        if (array != null && array.length() > 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int pw = dm.widthPixels;
            for(int i=0;i<array.length();i++){
                ImageView iv = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pw, pw);
                iv.setLayoutParams(lp);
                ImageLoaders.display(this,iv,array.optString(i));
                detail_imgs.addView(iv);
            }
        }
        // Returns to the top once the content has been laid out anew.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Sends only itemId. A code other than 0 shows the server's msg. Otherwise the list is stored
     * on supplyitem. Parse errors are printed and network failures ignored, so supplyitem keeps
     * whatever ladder prices it had.
     */
    void getPrices(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("itemId", supplyitem.getId());
        client.otherHttpRequest("http://203.0.113.10:8605/ItemOpenApiController/itemLadderPrices", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject((String) object);
                    int code = json.optInt("code");
                    if (code != 0) {
                        ToastUtil.show(SupplyItemDetaiActivity.this, json.optString("msg"));
                        return;
                    }
                    // body is a JSON string nested inside response, so Gson parses it a second
                    // time into ItemLadderPrice objects.
                    String body = json.optJSONObject("response").optString("body");
                    Gson gson = new Gson();
                    List<ItemLadderPrice> items = gson.fromJson(body, new TypeToken<List<ItemLadderPrice>>() {}.getType());
                    supplyitem.setItemLadderPrices(items);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }
        });
    }

    //购物车信息更新
    void refreshCart() {
        // For example, 3 items costing "25.00" show "共3件" and "¥ 25.00" with the blue button. A
        // count of 0 or less shows fixed zero text and line_color, whatever getCartPrice returns.
        int count = ShopCart.getCartCount();
        String price = ShopCart.getCartPrice();
        if (count > 0) {
            shopCartCountTxt.setText("共" + count + "件");
            shopCartPriceTxt.setText("¥ " + price);
            shopcart_okBtn.setBackgroundColor(getResources().getColor(R.color.blue_color));
        }else {
            shopCartCountTxt.setText("共0件");
            shopCartPriceTxt.setText("¥ 0");
            shopcart_okBtn.setBackgroundColor(getResources().getColor(R.color.line_color));
        }
        refreshSellPrice();
    }

    Handler handler;
    /**
     * The ad flag chooses both the endpoint and the id's parameter name, itemTemplateId or
     * warehouseGoodId. Without a cached address, lat and lon are sent as "0". On code 0, the
     * details are rendered and the error text is hidden; otherwise msg is read from the top-level
     * object. dialog.dismiss comes after the try block, so it runs whether parsing succeeds or
     * fails.
     */
    void loadData() {
        dialog.show();
        String url = "http://203.0.113.10:8606/goodsController.do?getGoodDetails";
        if(ad_bool)
            url = "http://203.0.113.10:8606/goodsController.do?getGoodDetails4AD";//广告产品
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        if(ad_bool)
            params.put("itemTemplateId", supplyItemId);
        else
            params.put("warehouseGoodId", supplyItemId);
        LocationAddress now_location = BaiduLocationManager.getInitSelectAddress();
        if(now_location==null){
            params.put("lat", "0");
            params.put("lon", "0");
        }else{
            params.put("lat", now_location.getLatitude());
            params.put("lon",now_location.getLongtitude());
        }
        Log.e("cqjf","userId="+ App.user.getUserId()+", warehouseGoodId="+supplyItemId+", ");
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("cqjf",(String)object);
                    JSONObject jsonObj = new JSONObject((String) object);
                    int code = jsonObj.optInt("code");
                    if (code == 0) {
                        jsonObj = jsonObj.optJSONObject("response");
                        JSONObject details_json = jsonObj.optJSONObject("details");
                        //更新信息
                        refreshData(details_json);
                        errorTxt.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }else {
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText(jsonObj.optString("msg"));
                    }
                } catch (Exception e) {
                    //异常
                    e.printStackTrace();
                    ToastUtil.show(SupplyItemDetaiActivity.this, "数据异常", false);
                }
                dialog.dismiss();
            }
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                //异常
                ToastUtil.show(SupplyItemDetaiActivity.this, "网络异常", false);
                dialog.dismiss();
            }
        });
    }

    //添加
    void add() {
        // Checks run in order: the item must be for sale, its inventory must be above 0, and the
        // count must be below the inventory. For example, with inventory 5 and count 5, add is
        // refused before cartItem.add is called. A false result from cartItem.add is also shown as
        // over stock.
        if(!supplyitem.isCanSale()){
            ToastUtil.show(ll_sub.getContext(), "测试产品，非工厂价，我们会有更优惠的价格，敬请期待！", false);
            return;
        }
        if (supplyitem.getInventory() <= 0) {
            ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
            return;
        }
        if (cartItem == null)
            cartItem = ShopCart.newShopCartItem(supplyitem);
        if (cartItem.count >= supplyitem.getInventory()) {
            ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
            return;
        }
        if (!cartItem.add()) {
            ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
            return;
        }

        // After a successful add, the count and the minus button are shown.
        tv_num.setText(cartItem.count + "");
        tv_num.setVisibility(View.VISIBLE);
        ll_sub.setVisibility(View.VISIBLE);

        refreshCart();
        return;
    }

    //删除
    void del(View view) {
        // Nothing happens without an entry or at count 0.
        if (cartItem == null)
            return;
        if (cartItem.count == 0)
            return;
        // del reports whether ShopCart removed the entry. At a count below 1, the minus button
        // becomes INVISIBLE, so it keeps its layout space.
        boolean remove = cartItem.del();
        if (cartItem.count < 1) {
            ll_sub.setVisibility(View.INVISIBLE);
        }
        // The count is read before cartItem may be set to null below.
        tv_num.setText(cartItem.count + "");
        if (remove)
            cartItem = null;
        refreshCart();
    }

    @Override
    public boolean onClickNum(String v) {

        try{
            int iv =  Integer.parseInt(v);
            if(cartItem==null)
                cartItem = ShopCart.newShopCartItem(supplyitem);
            if(iv>supplyitem.getInventory()){
                ToastUtil.showDebug(this,"已超出库存");
                return false;
            }
            boolean remove = cartItem.set(iv);
            if (remove)
                cartItem = null;
            tv_num.setText(iv+"");
            refreshCart();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onMax() {
        // Listener callback for exceeding the maximum; it only shows a debug toast quoting 9999
        // and changes no state.
        ToastUtil.showDebug(this, "购买数量不能超过 "+9999+" 哦！");
    }
}

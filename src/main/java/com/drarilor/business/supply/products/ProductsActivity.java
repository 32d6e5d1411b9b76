/*
 * Shows one product's details, lets the user edit prices, stock and description, and posts them to
 * the server as a save-or-update request. getIntentData picks one of three entry paths by the
 * intent's intoFlag: 0 for a scanned product, 1 for editing an existing one, 2 for stock entry
 * without a barcode. Each path fills the views and sets warehouseId, goodId, warehouseGoodId and
 * stock_update. saveGoodsInfoHttp later reads those fields. On a successful save the activity
 * returns result code 101 with the entered prices and goodId, then finishes.
 */
package com.drarilor.business.supply.products;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:          商品入库
 */
public class ProductsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.i_img)
    ImageView i_img;
    @Bind(R.id.i_name)
    TextView i_name;
    @Bind(R.id.i_unin)
    TextView i_unin;
    @Bind(R.id.i_type)
    TextView i_type;
    @Bind(R.id.src_price)
    EditText srcPrice;
    @Bind(R.id.sale_price)
    EditText salePrice;
    @Bind(R.id.pro_price)
    EditText pro_price;
    @Bind(R.id.inventory)
    EditText inventory;
    @Bind(com.openxu.cview.R.id.info)
    EditText sinfo;
    @Bind(R.id.code_ll)
    View code_ll;
    @Bind(R.id.i_code)
    TextView code_txt;
    @Bind(R.id.i_scrollview)
    View i_scrollview;
    @Bind(R.id.error_txt)
    TextView error_txt;
    @Bind(R.id.save_btn)
    View save_btn;

    /**
     * Only getIntentData assigns this: true for intoFlag 1, false for 0 and 2. It is sent as
     * overwriteInventory.
     */
    boolean stock_update = false; //0不覆盖，直接添加数量1覆盖库存

    /**
     * Read from the intent with default 0. A value other than 0, 1 or 2 fills nothing, and the ids
     * stay empty strings.
     */
    int intoFlag;
    SearchProductsActivity.SItem sItem;

    CleanReturnGoodsInfoBean goodsInfo;
    GoodsDetailBean goodsBean;

    BaseClient baseClient;

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_add;
    }

    String encodeId = "";

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("无码商品入库");
        save_btn.setOnClickListener(this);
        // The client is created before getIntentData and is reused for every save request.
        baseClient = new BaseClient();
        getIntentData();
    }


    @Override
    public void onClick(View v) {
        // Disabling the button blocks a second submit while a request is pending. A false return
        // means nothing was sent, so the button is re-enabled here. A true return leaves
        // re-enabling to the response callbacks.
        if (v.getId() == R.id.save_btn) {
            save_btn.setEnabled(false);
            if (!saveGoodsInfoHttp()) {
                save_btn.setEnabled(true);
            }
        }
    }

    /**
     * Fills the form for the scan path. The image URL gets a resize query for a 500x500 fill.
     * Stock starts at "0", since on this path overwriteInventory is 0 and the entered amount is
     * not a replacement count.
     */
    void refreshGoodsInfo(CleanReturnGoodsInfoBean goodsInfo) {
        ImageLoaders.display(this, i_img, goodsInfo.getImg() + "?x-oss-process=image/resize,m_fill,w_500,h_500", R.mipmap.app_icon);
        code_txt.setText(goodsInfo.getBarcode());
        i_type.setText(goodsInfo.getTypeName());
        i_name.setText(goodsInfo.getName());
        i_unin.setText(goodsInfo.getUnitName());
        srcPrice.setText(goodsInfo.getCostPrice());
        // Moves the cursor to the end of the cost price, so a cost of "12.50" puts the caret after
        // the last digit.
        srcPrice.setSelection(goodsInfo.getCostPrice().length());
        salePrice.setText("" + goodsInfo.getMarketPrice());
        pro_price.setText(goodsInfo.getProposalPrice());
        inventory.setText("0");
        // An empty or missing description only shows a hint and leaves the text blank. The save
        // check at the description field then refuses to send until the user types one.
        if (goodsInfo.getDescription() != null && goodsInfo.getDescription().length() >= 1) {
            sinfo.setText(goodsInfo.getDescription());
        } else {
            sinfo.setHint("暂无商品描述");
            sinfo.setText("");
        }

        warehouseId = "" + goodsInfo.getWarehouseId(); //仓库id
        goodId = "" + goodsInfo.getId();
        warehouseGoodId = "" + goodsInfo.getWarehouseGoodsId(); //仓库中的商品（不一样）
    }

    String warehouseGoodId = "";

    private void getIntentData() {
        Intent intent = getIntent();
        intoFlag = intent.getIntExtra("intoFlag", 0);
        if (intoFlag == 0) {
            //扫码
            encodeId = intent.getStringExtra("encodeId");
            warehouseId = intent.getStringExtra("warehouseId");
            // This runs after warehouseId is read from the intent, and it replaces that value with
            // the goods info's own warehouse id.
            refreshGoodsInfo((CleanReturnGoodsInfoBean) intent.getSerializableExtra("goodsInfo"));
            setCenterTxt("扫码入库");
            stock_update = false;
        } else if (intoFlag == 1) {
            //编辑商品
            goodsBean = (GoodsDetailBean) intent.getSerializableExtra("goodsBean");
            ImageLoaders.display(this, i_img, goodsBean.getImg() + "?x-oss-process=image/resize,m_fill,w_500,h_500", R.mipmap.app_icon);
            code_txt.setText(goodsBean.getBarcode());
            i_type.setText(goodsBean.getTypeName());
            i_name.setText(goodsBean.getName());
            i_unin.setText(goodsBean.getUnitName());
            pro_price.setText(goodsBean.getProposalPrice());
            salePrice.setText("" + goodsBean.getMarketPrice());
            srcPrice.setText(goodsBean.getCostPrice());
            srcPrice.setSelection(goodsBean.getCostPrice().length());
            // The current stock is prefilled because stock_update is true on this path, so the
            // number entered replaces the stored inventory.
            inventory.setText("" + goodsBean.getInventory());
            if (goodsBean.getDescription() != null && goodsBean.getDescription().length() >= 1) {
                sinfo.setText(goodsBean.getDescription());
            } else {
                sinfo.setHint("暂无商品描述");
                sinfo.setText("");
            }
            warehouseGoodId = "" + goodsBean.getWarehouseGoodsId();
            warehouseId = "" + goodsBean.getWarehouseId();
            goodId = "" + goodsBean.getId();
            setCenterTxt("编辑商品信息");
            stock_update = true;
        } else if (intoFlag == 2) {
            //无码入库
            code_ll.setVisibility(View.GONE);

            sItem = (SearchProductsActivity.SItem) getIntent().getSerializableExtra("item");
            i_name.setText(sItem.getName());
            i_unin.setText(sItem.getItemUnitName());
            i_type.setText(sItem.getItemTypeName());
            String cPrice = ShopCart.getTowDouble(sItem.getCostPrice());
            srcPrice.setText(cPrice);
            srcPrice.setSelection(cPrice.length());
            salePrice.setText(ShopCart.getTowDouble(sItem.getMarketPrice()));
            pro_price.setText(sItem.getProposalPrice());
            ImageLoaders.display(this, i_img, sItem.getIcon() + "?x-oss-process=image/resize,m_fill,w_500,h_500", R.mipmap.app_icon);

            warehouseId = "" + sItem.getWarehouseId(); //仓库id
            goodId = "" + sItem.getItemTemplateId();
            // No warehouse goods id is sent on this path; "0" is the same value saveGoodsInfoHttp
            // substitutes for a blank id.
            warehouseGoodId = "0"; //仓库中的商品（不一样）
            if (sItem.getDescription() != null && sItem.getDescription().length() >= 1) {
                sinfo.setText(sItem.getDescription());
            } else {
                sinfo.setHint("暂无商品描述");
                sinfo.setText("");
            }
            setCenterTxt("无码入库");
            stock_update = false;
        }
    }

    String warehouseId = "";
    String goodId = ""; //goods_id

    /**
     * Returns false when a field is empty or the JSON cannot be built. Returns true once the
     * request is issued, with the result handled asynchronously. The checks run in order and stop
     * at the first failure, so blank cost and sale prices show only the cost price message.
     */
    private boolean saveGoodsInfoHttp() {

        final String src_price = srcPrice.getText().toString().trim();
        final String sale_price = salePrice.getText().toString().trim();
        String proposal_price = pro_price.getText().toString().trim();
        String kc = inventory.getText().toString().trim();
        String info = sinfo.getText().toString().trim();

        if ("".equals(src_price)) {
            ToastUtil.show(this, "请输入原价");
            return false;
        }
        if ("".equals(sale_price)) {
            ToastUtil.show(this, "请输入售价");
            return false;
        }
        if ("".equals(proposal_price)) {
            ToastUtil.show(this, "请输入建议零售价");
            return false;
        }

        if ("".equals(info)) {
            ToastUtil.show(this, "请输入商品描述");
            return false;
        }
        if ("".equals(kc)) {
            ToastUtil.show(this, "请输入库存");
            return false;
        }
        // Blank or null ids are sent as "0" rather than empty, which the scan path can hit when
        // the intent carried no ids.
        if (warehouseId == null || warehouseId.trim().length() < 1) {
            warehouseId = "0";
        }
        if (warehouseGoodId == null || warehouseGoodId.trim().length() < 1) {
            warehouseGoodId = "0";
        }
        JSONObject datas = new JSONObject();
        try {
            datas.put("desc", info);                //商品描述
            datas.put("inventory", kc);             //商品库存
            datas.put("costPrice", src_price);      //商品成本价(进价)
            datas.put("marketPrice", sale_price);   //市场价(售价)
            datas.put("goodId", goodId);   //item_template_id
            datas.put("warehouseId", warehouseId);
            datas.put("warehouseGoodId", warehouseGoodId);
            datas.put("proposalPrice", proposal_price);
            // The boolean becomes 1 on the edit path and 0 otherwise.
            datas.put("overwriteInventory", (stock_update ? 1 : 0));
            datas.put("industryId", String.valueOf(App.user.getProfessionType()));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, "保存失败");
            return false;
        }
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        // The whole JSON object travels as one string parameter named "datas", not as separate
        // form fields.
        nrp.put("datas", datas.toString());
        String url = "http://203.0.113.10:8606/saleGoodsController.do?saleSaveOrUpdateGoods";

        // The request is asynchronous, so this method returns before either callback runs. Both
        // callbacks re-enable the save button.
        baseClient.otherHttpRequest(HttpRequest.HttpMethod.POST, url,
                nrp, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        save_btn.setEnabled(true);
                        try {
//                            success	判断接口请求是否成功	boolean	正确	true
//                            msg	返回的信息	string	正确	返回的信息
                            JSONObject jsonObject = new JSONObject((String) object);
                            // optBoolean yields false when "success" is absent, so a reply without
                            // it is treated as a failure. The toast then shows "msg", or an empty
                            // string if that is absent too.
                            if (jsonObject.optBoolean("success")) {
                                ToastUtil.show(ProductsActivity.this, "入库成功", true);
                                // The caller receives the prices as the trimmed text the user
                                // typed, e.g. "12.50", not as numbers.
                                Intent intent = new Intent();
                                intent.putExtra("src_price", src_price);
                                intent.putExtra("sale_price", sale_price);
                                intent.putExtra("goodId", goodId);
                                setResult(101, intent);
                                finish();
                            } else {
                                ToastUtil.show(ProductsActivity.this, jsonObject.optString("msg"), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(ProductsActivity.this, "保存失败", true);
                        }

                    }

                    @Override
                    public void onFailure(HttpException exception,
                                          String strMsg) {
                        save_btn.setEnabled(true);
                        Log.e("添加供应商商品错误==", String.valueOf(strMsg));
                        // The message is always logged but only shown to the user when it is
                        // non-empty.
                        if (strMsg != null && strMsg.length() > 0) {
                            ToastUtil.show(ProductsActivity.this, strMsg);
                        }
                    }
                });
        return true;
    }

}

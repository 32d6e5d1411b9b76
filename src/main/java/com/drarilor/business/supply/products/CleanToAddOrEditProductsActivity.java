/*
 * Shows a product form in one of two modes chosen by the "intoFlag" intent extra. In mode 0 it
 * sends a scanned barcode to the server, prefills the form from the reply and sets the inventory
 * to 0. In mode 1 it prefills the form from a GoodsDetailBean passed in the intent. onCreate reads
 * the intent, binds the views, wires the save button and only then fills the form, because the
 * fill writes into views that must already exist. Saving checks the price, posts every field as
 * one JSON "datas" parameter, shows the server's message and closes. In edit mode, leaving asks
 * for confirmation first.
 */
package com.drarilor.business.supply.products;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加商品信息（编辑商品信息）
 *
 */
public class CleanToAddOrEditProductsActivity extends BaseActivity {

    /**
     * Holds this activity so the request callbacks can show toasts.
     */
    private Activity mContext;

    /**
     * Set only by resultGoodsInfo in mode 0 and reset to null when the reply can't be parsed. In
     * mode 0, saveGoodsInfoHttp reads the cost price and id from it.
     */
    private CleanReturnGoodsInfoBean goodsInfo;
    /**
     * Set only in mode 1, from the "goodsBean" intent extra.
     */
    private GoodsDetailBean goodsBean;
    private Gson gson;

    /**
     * 0 means add by scanned barcode and 1 means edit. Because getIntExtra defaults to 0, a
     * missing extra behaves as add. Any other value skips both fill branches, and saving then
     * takes the edit branch.
     */
    private int intoFlag;
    /**
     * Barcode from the intent, sent as the "barcode" request parameter.
     */
    private String encodeId = "";
    /**
     * Each request has its own client, so the lookup and the save never share one instance.
     */
    private BaseClient getGoodsInfoWithEcode = new BaseClient();
    private BaseClient saveGoodsInfoHttp = new BaseClient();

    /**
     * These ids are kept as strings because they go straight into the JSON payload. In edit mode
     * initHttp fills them from goodsBean. In add mode warehouseId comes from the intent and the
     * other two stay empty.
     */
    private String goodId = "";
    private String warehouseGoodId = "";
    private String warehouseId = "";

    /**
     * The scroll view and the error text are always toggled opposite each other: a successful
     * lookup shows the form and a failed one shows the error.
     */
    private ScrollView activity_add_product_scrollview;
    private TextView activity_add_product_tv_error;
    private ImageView add_or_edit_product_iv;
    private EditText add_or_edit_product_barcode,
                     add_or_edit_product_type,
                     add_or_edit_product_name,
                     add_or_edit_product_rule,
                     add_or_edit_product_price,
                     add_or_edit_product_count,
                     add_or_edit_product_desc;
    private Button add_or_edit_product_save;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_clean_to_add_or_edit_product);
        mContext = this;
        gson = new Gson();
        // Must run before initView, which picks the title from intoFlag.
        getIntentData();
        initView();
        setListener();
        initHttp();
    }

    /**
     * Mode 0 waits for the server reply to fill the form. Mode 1 fills it at once. Numbers are
     * turned into text by joining them with "".
     */
    private void initHttp() {
        if(intoFlag == 0) {
            getGoodsInfo();
        }else if(intoFlag == 1) {
            ImageLoaders.display(this, add_or_edit_product_iv, goodsBean.getImg(), R.drawable.upload_menu);
            add_or_edit_product_barcode.setText(goodsBean.getBarcode());
            add_or_edit_product_type.setText(goodsBean.getTypeName());
            add_or_edit_product_name.setText(goodsBean.getName());
            add_or_edit_product_rule.setText(goodsBean.getUnitName());
            add_or_edit_product_price.setText(""+goodsBean.getMarketPrice());
            add_or_edit_product_count.setText(""+goodsBean.getInventory());
            add_or_edit_product_desc.setText(goodsBean.getDescription());
            // These ids are kept so that an edit save sends back the same warehouse item.
            warehouseGoodId = ""+goodsBean.getWarehouseGoodsId();
            warehouseId = ""+goodsBean.getWarehouseId();
            goodId = ""+goodsBean.getId();
        }
    }

    /**
     * 根据扫描得到的条码获取商品信息
     */
    private void getGoodsInfo() {
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        nrp.put("barcode", encodeId);
        nrp.put("userId", App.user.getUserId());
        Log.e("扫码获取商品信息参数","encodeId="+encodeId);
        // A successful GET reveals the form and the save button, and resultGoodsInfo fills them. A
        // failed GET hides both and shows the error text instead.
        getGoodsInfoWithEcode.httpRequest(this, HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8606/saleGoodsController.do?saleAddGoodsByBarcode", nrp, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        Log.e("扫码获取商品信息==", object.toString());
                        activity_add_product_scrollview.setVisibility(View.VISIBLE);
                        add_or_edit_product_save.setVisibility(View.VISIBLE);
                        activity_add_product_tv_error.setVisibility(View.GONE);
                        resultGoodsInfo(object);
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        Log.e("扫码获取商品信息错误==", strMsg);
                        activity_add_product_scrollview.setVisibility(View.GONE);
                        add_or_edit_product_save.setVisibility(View.GONE);
                        activity_add_product_tv_error.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 获取商品信息结果
     * @param object 返回的商品信息
     */
    private void resultGoodsInfo(Object object) {
        // The reply must hold an object at "obj", and inside it an object at "map". getJSONObject
        // throws when either key is missing, so a missing key ends in the same error view as a
        // parse failure.
        try {
            JSONObject objJson = new JSONObject(object.toString());
            goodsInfo = gson.fromJson(objJson.getJSONObject("obj").getJSONObject("map").toString(), CleanReturnGoodsInfoBean.class);

            ImageLoaders.display(this, add_or_edit_product_iv, goodsInfo.getImg(), R.drawable.upload_menu);
            add_or_edit_product_barcode.setText(goodsInfo.getBarcode());
            add_or_edit_product_type.setText(goodsInfo.getTypeName());
            add_or_edit_product_name.setText(goodsInfo.getName());
            add_or_edit_product_rule.setText(goodsInfo.getUnitName());
            add_or_edit_product_price.setText(""+goodsInfo.getMarketPrice());
            // A scanned product starts with inventory 0 rather than any count from the server.
            add_or_edit_product_count.setText("0");
            add_or_edit_product_desc.setText(goodsInfo.getDescription());
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing goodsInfo keeps stale data from a lookup that failed.
            goodsInfo = null;
            activity_add_product_scrollview.setVisibility(View.GONE);
            add_or_edit_product_save.setVisibility(View.GONE);
            activity_add_product_tv_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存商品信息
     */
    private void saveGoodsInfoHttp() {
        // In add mode the payload sends the looked-up cost price and product id, with an empty
        // warehouse item id. In edit mode it sends the stored ids and adds overwriteInventory "1".
        // Either way the description, inventory and price are the trimmed field text.
        JSONObject datas = new JSONObject();
        try {
            if(intoFlag == 0) {
                datas.put("costPrice", ""+goodsInfo.getCostPrice());
                datas.put("desc", add_or_edit_product_desc.getText().toString().trim());
                datas.put("inventory", add_or_edit_product_count.getText().toString().trim());
                datas.put("marketPrice", add_or_edit_product_price.getText().toString().trim());
                datas.put("goodId", ""+goodsInfo.getId());
                datas.put("warehouseGoodId", "");
                datas.put("warehouseId", warehouseId);
            }else {
                datas.put("desc", add_or_edit_product_desc.getText().toString().trim());
                datas.put("inventory", add_or_edit_product_count.getText().toString().trim());
                datas.put("marketPrice", add_or_edit_product_price.getText().toString().trim());
                datas.put("goodId", goodId);
                datas.put("warehouseGoodId", warehouseGoodId);
                datas.put("warehouseId", warehouseId);
                // Only edit saves carry this flag. Add saves never send it.
                datas.put("overwriteInventory", "1");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // If building the payload fails, the method stops here and no request is sent.
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.e("添加供应商商品参数==", datas.toString());

        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        // The whole payload travels as one form parameter holding the JSON text.
        nrp.put("datas", datas.toString());

        saveGoodsInfoHttp.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8606/saleGoodsController.do?saleSaveOrUpdateGoods", nrp, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        Log.e("添加供应商商品==", object.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            ToastUtil.show(mContext, jsonObject.getString("msg"), true);
                        } catch (JSONException e) {
                           e.printStackTrace();
                        }
                        // Called outside the try, so the screen closes after any successful reply,
                        // even one with no readable "msg".
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        Log.e("添加供应商商品错误==", strMsg.toString());
                        // On failure the screen stays open so the user can retry.
                        ToastUtil.show(mContext, strMsg.toString(), true);
                    }
                });
    }

    private void setListener(){
        // The activity handles the click itself, in onClick.
        add_or_edit_product_save.setOnClickListener(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        intoFlag = intent.getIntExtra("intoFlag", 0);
        /**
         * 0-扫码添加商品
         * 1-编辑商品
         **/
        if(intoFlag == 0) {
            encodeId = intent.getStringExtra("encodeId");
            warehouseId = intent.getStringExtra("warehouseId");
        }else if(intoFlag == 1) {
            goodsBean = (GoodsDetailBean)intent.getSerializableExtra("goodsBean");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saving starts only if the price check passes.
     */
    @Override
    public void onClick(View v) {
        if (v == add_or_edit_product_save) {
            if(checkAddGoodsInfo()) {
                saveGoodsInfoHttp();
            }
        }
    }

    /**
     * 添加商品信息缺失填写提示
     * @return 信息是否有效
     */
    private boolean checkAddGoodsInfo() {
        if("".equalsIgnoreCase(add_or_edit_product_price.getText().toString().trim())) {
            ToastUtil.show(mContext, "请输入商品单价", true);
            return false;
        }

        double price;
        try {
            price = Double.parseDouble(add_or_edit_product_price.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.show(mContext, "请输入商品单价", true);
            return false;
        }

        if(price <= 0) {
            ToastUtil.show(mContext, "商品单价必须大于零", true);
            return false;
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so in edit mode only the dialog's confirm button
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(intoFlag == 1) {
                dialog.show();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {

        // The title-bar back button follows the same rule as the hardware back key.
        setLeftBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(intoFlag == 1) {
                    dialog.show();
                }else {
                    finish();
                }
            }
        });
        if(intoFlag == 0) {
            setCenterBtn("添加商品");
        }else if(intoFlag == 1) {
            setCenterBtn("编辑商品");
        }
        // Built before any view is looked up. Its confirm button discards the edits by finishing
        // the activity.
        dialog = DialogUtil.createTiDialog(this, "如果放弃编辑，商品信息将不会保存",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "确定");

        activity_add_product_scrollview = (ScrollView) findViewById(R.id.activity_add_product_scrollview);
        activity_add_product_tv_error = (TextView) findViewById(R.id.activity_add_product_tv_error);

        add_or_edit_product_iv = (ImageView) findViewById(R.id.add_or_edit_product_iv);
        add_or_edit_product_barcode = (EditText) findViewById(R.id.add_or_edit_product_barcode);
        add_or_edit_product_type = (EditText) findViewById(R.id.add_or_edit_product_type);
        add_or_edit_product_name = (EditText) findViewById(R.id.add_or_edit_product_name);
        add_or_edit_product_rule = (EditText) findViewById(R.id.add_or_edit_product_rule);
        add_or_edit_product_price = (EditText) findViewById(R.id.add_or_edit_product_price);
        add_or_edit_product_count = (EditText) findViewById(R.id.add_or_edit_product_count);
        add_or_edit_product_desc = (EditText) findViewById(R.id.add_or_edit_product_desc);
        add_or_edit_product_save = (Button) findViewById(R.id.add_or_edit_product_save);
    }
}

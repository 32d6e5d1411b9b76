/*
 * Shows one product for a stock count and submits the counted quantity. initView reads the product
 * bean and a code string from the launching intent, and fills the header views through
 * updateViews. It also keeps the difference label in step with the edit box as the user types.
 * saveClick hands off to saveStock, which posts the count and closes the screen when the reply
 * reports success. backClick and onBackPressed ask before leaving while the edit box holds text.
 * now_stock, set from the bean, is the base every difference is measured against.
 */
package com.drarilor.business.merchant.goods;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class InventoryGoodsActivity extends BaseActivity{
	
	private String encodeId="";
	@Bind(R.id.title_left_img)
	View title_left_img;
	@Bind(R.id.img_goods)
	RoundedImageView img_goods;
	@Bind(R.id.tv_now_stock)
	TextView tv_now_stock;
	@Bind(R.id.et_now_stock)
	EditText et_now_stock;
	@Bind(R.id.tv_diff_stock)
	TextView tv_diff_stock;
	@Bind(R.id.tv_encodeId)
	TextView tv_encodeId;
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_price)
	TextView tv_price;
	
	/**
	 * Stock taken from the bean in updateViews; it stays 0 when no bean arrives, so the difference
	 * then equals the typed value.
	 */
	private int now_stock=0;
	
	@Override
	public int getContentViewId() {
		return R.layout.activity_inventory_goods;
	}
	
	
	@Override
	public void initView() {
		setTranslucentStatus();
		// bean must be assigned before updateViews runs, because updateViews fills nothing when
		// bean is null.
		bean = (ProductBean) getIntent().getSerializableExtra("bean");
		updateViews();
		setCenterTxt("盘点商品");
		title_left_img.setVisibility(View.VISIBLE);
		encodeId=getIntent().getStringExtra("cleanCode");

		et_now_stock.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
				    //原理 = 填写的数值 - 当前库存 = 比如：填写的1111 - 当前库存1000 = 111
				    String temp = et_now_stock.getText().toString().trim();
				    // With an empty box n stays 0, so the label shows 0 rather than a negative
				    // difference.
				    long n = 0;
				    if (!TextUtils.isEmpty(temp)) {
                        // Example: stock 1000 and input 950 shows -50. Input that Long.parseLong
                        // rejects, such as a value too large for a long, throws and the catch
                        // shows 0.
                        n = Long.parseLong(temp);
                        tv_diff_stock.setText("" + (n - now_stock));
                    }else {
                        tv_diff_stock.setText("" + n);
                    }
				}catch (Exception e){
					tv_diff_stock.setText("0");
				}
			}
		});


	}

	@OnClick(R.id.btn_svae)
    public void saveClick(){
	    saveStock();
    };

    /**
     * 保存盘点商品库存，提交给后台
     * {
     * 	"instockType" : 3,
     * 	"menuId": 128,
     * 	"merchantId" : 1,
     * 	"repertory" : 99
     * }
     */
	private ProductBean bean;
    private BaseClient client = new BaseClient();

    public void saveStock(){
        // A blank box stops here with a toast, before any request is built.
        if (et_now_stock.getText().toString().trim()==null || et_now_stock.getText().toString().trim().length()==0){
            ToastUtil.showToast(this, "库存不能为空");
            return;
        }
        // Without a bean there is no menu id to send, so the save stops with a toast.
        if (bean == null){
            ToastUtil.showToast(this, "操作失败");
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        JsonObject json = new JsonObject();
        // instockType is fixed at 3; menuId comes from the bean and repertory is the typed count
        // read as an int.
        json.addProperty("instockType",3);
        json.addProperty("menuId",bean.getMenuId());
        json.addProperty("merchantId",App.getMerchantId());
        json.addProperty("repertory",Integer.parseInt(et_now_stock.getText().toString().trim()));
        // The whole JSON body travels as one string parameter named data.
        params.put("data",json.toString());
        client.otherHttpRequest("http://203.0.113.10:8604/menuController.do?createOrUpdateMenu",params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try{
                    JSONObject json = new JSONObject(object.toString());
                    // Both outcomes show the server's msg, but only success closes the screen. A
                    // reply that is not JSON, or that lacks msg, falls into the catch and shows a
                    // generic failure toast.
                    if(json.optBoolean("success")){
                        ToastUtil.showToast(InventoryGoodsActivity.this,json.getString("msg"));
                        finish();
                    }else {
                        ToastUtil.showToast(InventoryGoodsActivity.this,json.getString("msg"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtil.showToast(InventoryGoodsActivity.this,"操作失败");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {
                // On a network failure, the message string from the HTTP library becomes the toast
                // text.
                ToastUtil.showToast(InventoryGoodsActivity.this,s);
            }
        });
    }


	@OnClick(R.id.title_left_img)
	public void backClick(){
        // Any non-blank input counts as unsaved, even after a failed save; the activity finishes
        // only when the dialog reports option true.
        if(!TextUtils.isEmpty(et_now_stock.getText().toString().trim())){
            PublicDialogUitl.showDialog(this, "温馨提示", "商品盘点库存尚未保存，是否放弃？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                @Override
                public void DialogOption(boolean option) {
                    if (option){
                        finish();
                    }
                }
            });
        }else {
            finish();
        }

	};

	
	/**
	 * Copies the bean into the header views. Blank bean fields leave the layout's text as it is,
	 * and the image loads only when an image path is present.
	 */
	private void updateViews() {
		if(bean==null){
			return;
		}
		//加载图片开始
		if(!TextUtils.isEmpty(bean.getMenuImg())){
			ImageLoaders.display(this, img_goods, bean.getMenuImg(), R.drawable.product_menu);
		}
		//加载图片结束
		now_stock=bean.getRepertory();
		tv_now_stock.setText(now_stock+"");
		if(!TextUtils.isEmpty(bean.getBarcode())){
			tv_encodeId.setText(bean.getBarcode());
		}
		if(!TextUtils.isEmpty(bean.getName())){
			tv_name.setText(bean.getName());
		}
		if(!TextUtils.isEmpty(bean.getPrice())){
			tv_price.setText(bean.getPrice());
		}
	}


	/**
	 * Same rule as backClick, so the system back key and the title image behave alike. super is
	 * not called, so leaving happens only through finish().
	 */
	@Override
	public void onBackPressed() {
        if(!TextUtils.isEmpty(et_now_stock.getText().toString().trim())){
            PublicDialogUitl.showDialog(this, "温馨提示", "商品盘点库存尚未保存，是否放弃？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                @Override
                public void DialogOption(boolean option) {
                    if (option){
                        finish();
                    }
                }
            });
        }else {
            finish();
        }
	}
}

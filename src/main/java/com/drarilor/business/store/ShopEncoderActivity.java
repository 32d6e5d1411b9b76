/*
 * Shows the merchant's shop QR code. initView clears the image loader's caches and loads the code
 * image from a server URL built from the merchant id. It also shows the shop name from the
 * "shopname" extra when that name is non-empty. The save button writes the layout holding the code
 * to the phone under a fixed name. getStoreCode is a separate path: it asks the server for a code
 * URL and draws the QR bitmap locally at 40% of the screen height.
 */
package com.drarilor.business.store;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.util.ImageUtil;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.CreateQRImage;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopEncoderActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_store_code;
    private Button savaToPhone;
    private BaseClient client;
    private DisplayMetrics dm;
    private CreateQRImage cq;
    /**
     * Set only by getStoreCode; initView uses its own local url.
     */
    private String url = "";
    private String shopName;
    @Bind(R.id.shop_name)
    TextView shop_name;
    @Bind(R.id.code_get_money_save_to_local_ll)
    LinearLayout code_get_money_save_to_local_ll;
    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_encoder;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("店铺二维码");
        setLeftBack();
        dm = new DisplayMetrics();
        cq = new CreateQRImage();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        client = new BaseClient();
        iv_store_code = (ImageView) findViewById(R.id.iv_store_code);
        savaToPhone = (Button) findViewById(R.id.savaToPhone);
        savaToPhone.setOnClickListener(this);
        ImageLoader loders = ImageLoader.getInstance();
        // The singleton loader's memory and disk caches are cleared entirely, so this code image
        // is fetched again instead of reused, and every other cached image is dropped too.
        loders.clearMemoryCache();
        loders.clearDiskCache();
        String url = "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&type=merchant&content="+ App.getMerchantId();
        ImageLoaders.display(this, iv_store_code, url, R.drawable.bg_error_img);
        shopName = getIntent().getStringExtra("shopname");
        // A null or empty name leaves the layout's default text.
        if(!TextUtils.isEmpty(shopName)){
            shop_name.setText(shopName);
        }
    }

    public void getStoreCode(){
        final BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("type","");
        client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?getTwoDimensionalCodeUrl", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                        JSONObject jsobj = new JSONObject(object.toString());
                        // getJSONObject throws when "obj" is missing; the catch below then
                        // swallows it, even before success is checked.
                        JSONObject obj = jsobj.getJSONObject("obj");
                        if (jsobj.optBoolean("success")) {
                            url = obj.optString("url");
                            // Draws a square QR bitmap whose side is 40% of the screen height,
                            // truncated; for example, 1920 px gives 768 px.
                            iv_store_code.setImageBitmap(CreateQRImage.createQRImage(url, (int)(dm.heightPixels*0.4), (int)(dm.heightPixels*0.4)));
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the image already loaded in initView stays as it is.
            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by reference rather than by id.
        if(v == savaToPhone){
            ImageUtil.saveToPhone(this, code_get_money_save_to_local_ll, "店铺二维码");
        }
    }
}

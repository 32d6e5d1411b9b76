/*
 * Shows the merchant's two-dimensional collection code together with the merchant name, and lets
 * the user save the surrounding layout to the photo album. The image is loaded from a server URL
 * whose content parameter is App.getMerchantId(). Both ImageLoader caches are cleared first, so
 * the code is fetched fresh each time the screen opens rather than reused from an earlier load.
 */
package com.solvirio.salesman.getmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.ImageUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TwoCodeGetActivity extends BaseActivity {

    private LinearLayout code_get_money_save_to_local_ll;
    private ImageView get_money_two_code_iv;
    private TextView code_get_money_shop_name_tv;
    private Button save_to_local_album_bu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_two_code_get_money_layout);
        initView();
    }

    @Override
    public void onClick(View v) {
        // The save button is the only view registered with this listener in initView, so every
        // other click is ignored.
        if (v == save_to_local_album_bu) {//保存到本地相册
            // The code_get_money_save_to_local_ll layout is passed, not just the image view.
            ImageUitl.saveViewToLocalAlbum(this, code_get_money_save_to_local_ll);
        }
    }


    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("二维码收款");
        code_get_money_save_to_local_ll = (LinearLayout) findViewById(R.id.code_get_money_save_to_local_ll);
        get_money_two_code_iv = (ImageView) findViewById(R.id.get_money_two_code_iv);
        code_get_money_shop_name_tv = (TextView) findViewById(R.id.code_get_money_shop_name_tv);
        save_to_local_album_bu = (Button) findViewById(R.id.save_to_local_album_bu);
        save_to_local_album_bu.setOnClickListener(this);
        // 清除imageLoader内存和缓存
        ImageLoader loders = ImageLoader.getInstance();
        // Clearing is global to the ImageLoader singleton, so images cached for other screens are
        // dropped as well.
        loders.clearMemoryCache();
        loders.clearDiskCache();
        String uri = "http://203.0.113.1:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&type=merchant_scan_code_url&content="+App.getMerchantId();
        ImageLoaders.display(this, get_money_two_code_iv, uri, R.drawable.bg_error_img);
        // App.user must already be set when this screen opens; otherwise this line throws a
        // NullPointerException.
        code_get_money_shop_name_tv.setText(App.user.getMerchantName());


    }
}

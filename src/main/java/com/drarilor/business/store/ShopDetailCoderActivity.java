/*
 * Shows one payment-code record that the caller passes in as the "CodeBean" extra: its name, its
 * id and its image, which is loaded from the record's URL. The image is sized from the screen
 * width. The user can save the layout that holds the code to the phone, or open
 * ShopAlertCoderActivity to rename the record. A confirmed rename comes back through
 * onActivityResult, which updates codeBean and the name label. The back button then returns that
 * same codeBean to the caller with RESULT_OK.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.bean.CodeBean;
import com.drarilor.business.util.ImageUtil;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.CreateQRImage;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Util;

public class ShopDetailCoderActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_store_code)
    ImageView iv_store_code;
    @Bind(R.id.savaToPhone)
    Button savaToPhone;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.code_tv)
    TextView code_tv;
    @Bind(R.id.name_alert_l)
    RelativeLayout name_alert_l;
    private BaseClient client;
    private DisplayMetrics dm;
    private CreateQRImage cq;
    private String url = "";
    @Bind(R.id.code_get_money_save_to_local_ll)
    LinearLayout code_get_money_save_to_local_ll;

    private String name;
    /**
     * The record received from the caller; onActivityResult edits it in place and the back
     * listener sends it back.
     */
    private CodeBean codeBean;
    /**
     * Tags the rename request so that onActivityResult only handles that reply.
     */
    private final int REQUEST_CODE = 10;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_detail_encoder;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("收款码详情");
        setLeftBack();
        // Always answers RESULT_OK with the current record, even when nothing was renamed, so the
        // caller can pick up a changed name.
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CodeBean", codeBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        dm = new DisplayMetrics();
        cq = new CreateQRImage();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        client = new BaseClient();
        savaToPhone.setOnClickListener(this);
        name_alert_l.setOnClickListener(this);
        if(getIntent() != null){
            // Every later step in this block reads from this record, so it expects the "CodeBean"
            // extra to be present.
            codeBean = (CodeBean) getIntent().getExtras().get("CodeBean");
            name = codeBean.getCodeName();
            name_tv.setText(codeBean.getCodeName());
            code_tv.setText(codeBean.getCodeId());
            WindowManager wm = getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // The width is 5/7 of the screen and the height keeps a 1134:1890 ratio with integer
            // division; for example, a 1080 px screen gives 5400/7 = 771 wide and 771*1890/1134 =
            // 1285 high.
            int showWidth = metrics.widthPixels * 5 / 7;
            int showHeight = showWidth * 1890 / 1134;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(showWidth, showHeight);
            iv_store_code.setLayoutParams(layoutParams);
            ImageLoaders.display(this, iv_store_code, codeBean.getCodeUrl(), R.mipmap.app_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.savaToPhone:
                // Saves only when the permission check passes; otherwise the click does nothing.
                // The whole code layout is saved, named after the current record name.
                if(Util.isHavaStorPermission(this)) {
                    ImageUtil.saveToPhone(this, code_get_money_save_to_local_ll, name + "收款码");
                }
                break;
            case R.id.name_alert_l:
                // Guards the case where no record was loaded, so there is nothing to rename.
                if(codeBean != null) {
                    Intent it = new Intent(this, ShopAlertCoderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CodeBean", codeBean);
                    it.putExtras(bundle);
                    startActivityForResult(it, REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles a confirmed reply to the rename request; it writes the returned "name"
        // extra into both codeBean and the label, so the back button later returns the new name.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            name = data.getStringExtra("name");
            codeBean.setCodeName(name);
            name_tv.setText(codeBean.getCodeName());
        }
    }
}

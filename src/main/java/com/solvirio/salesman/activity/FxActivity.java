/*
 * Screen that loads the current user's share info from the server and offers two actions on it:
 * opening a QR-code screen or opening a share dialog. initView sets up the header, the loading
 * dialog and the listeners, then shows the dialog and calls getFxDatas. On success, getFxDatas
 * parses the response into fxData and loads its background image. onClick reads fxData, so every
 * click is ignored until a response has parsed. showCodeImg and hideCodeImg switch an overlay
 * (t_view plus code_img) on and off, and they share the cached codeImg bitmap.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.FxData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.CreateQRImage;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ShareDialogUtil;
import com.solvirio.salesman.utils.ViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

public class FxActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.fx_btn1)
    View fx_btn1;
    @Bind(R.id.fx_btn2)
    View fx_btn2;
    @Bind(R.id.bg_img)
    ImageView bg_img;
    @Bind(R.id.t_view)
    View t_view;
    @Bind(R.id.code_img)
    ImageView code_img;
    @Bind(R.id.error_txt)
    TextView error_txt;
    /**
     * The QR bitmap is built on the first showCodeImg call and reused on later calls.
     */
    Bitmap codeImg = null;
    Dialog dialog = null;
    BaseClient client = new BaseClient();
    /**
     * Stays null until a response parses into a non-null FxData. While it is null, onClick returns
     * at once.
     */
    FxData fxData = null;
    @Override
    public int getContentViewId() {
        return R.layout.activity_fx;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("分享赚钱");
        // Created before getFxDatas runs, because both response callbacks dismiss this same
        // dialog.
        dialog = DialogUtil.createLoadingDialog(this,"加载中");
        fx_btn1.setOnClickListener(this);
        fx_btn2.setOnClickListener(this);
        t_view.setOnClickListener(this);
        fx_btn1.setVisibility(View.VISIBLE);
        fx_btn2.setVisibility(View.VISIBLE);
        error_txt.setVisibility(View.GONE);

        dialog.show();
        getFxDatas();
    }

    void getFxDatas(){
        String url = "http://203.0.113.10:8600/appInviteRewardController/getShareInfo.do";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The request is keyed by the logged-in user's id, so App.user must already be set when
        // this screen opens.
        params.put("userId",String.valueOf(App.user.getUserId()));
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                // Dismissing first means every later outcome (error message, empty data, parse
                // exception) leaves the dialog closed.
                dialog.dismiss();
                try{
                    JSONObject jsonObject = new JSONObject((String)object);
                    // optBoolean yields false when "success" is absent, so a reply without that
                    // key is treated as a failure and its "msg" is toasted.
                    boolean isOk = jsonObject.optBoolean("success");
                    if (!isOk){
                        ToastUtil.show(FxActivity.this,jsonObject.optString("msg"));
                        return;
                    }
                    Gson gson = new Gson();
                    // A missing "obj" key gives an empty string from optString, and the null check
                    // below covers a null result.
                    fxData = gson.fromJson(jsonObject.optString("obj"),FxData.class);
                    if (fxData == null){
                        ToastUtil.showToast(FxActivity.this,"没有分享数据");
                        return;
                    }
                    String bgImg = fxData.getBackgroundImg();
                    // Without a background URL, fxData is still set, so both buttons work and the
                    // layout's own image stays.
                    if (bgImg == null || bgImg.length()<1){
                        return;
                    }

                    ImageLoader.getInstance().displayImage(fxData.getBackgroundImg(),
                            bg_img, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    // If the remote image fails to load, the bundled fx_bg
                                    // drawable is shown instead.
                                    bg_img.setImageResource(R.drawable.fx_bg);
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            }
                    );
                }catch (Exception ex){
                    // Any parse error is printed and shown to the user. The dialog is already
                    // dismissed, and fxData keeps its previous value.
                    ex.printStackTrace();
                    ToastUtil.showToast(FxActivity.this,"没有分享数据");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // On a network failure the dialog only closes. fxData stays null, so the buttons
                // stay inert.
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The t_view click that hides the overlay is also ignored while fxData is null.
        if (fxData == null){
            return;
        }
        if (v.getId() == R.id.fx_btn1){ // 二维码
            // The QR content string goes to FxCodeActivity under the "code" extra, which that
            // screen reads and renders.
            startActivity(new Intent(this, FxCodeActivity.class)
                    .putExtra("code",fxData.getShareQrcode()));

        }else if (v.getId() == R.id.fx_btn2){ // 分享
            ShareDialogUtil.showShareDialog(this,fxData.getTitle(),
                    fxData.getContent(),fxData.getShareLink(),fxData.getIcon());
        }else if (v.getId() == R.id.t_view){
            hideCodeImg();
        }

    }

    void showCodeImg(){ // 显示二维码

        t_view.setVisibility(View.VISIBLE);
        // The code is generated once at 300dp square. If createQRImage returns null, nothing is
        // cached, so the next call tries again.
        if (codeImg == null){
            codeImg = CreateQRImage.createQRImage(fxData.getShareQrcode(),
                    // 宽 高
                    ViewUtil.dip2px(this,300),
                    ViewUtil.dip2px(this,300)
            );
        }
        if (codeImg != null){
            code_img.setImageBitmap(codeImg);
        }
        // code_img is made visible even when no bitmap was produced, so it then shows whatever
        // image it had before.
        code_img.setVisibility(View.VISIBLE);

    }
    void hideCodeImg(){ // 隐藏二维码
        // Hiding only changes visibility, and the cached bitmap is kept for the next showCodeImg.
        t_view.setVisibility(View.GONE);
        code_img.setVisibility(View.GONE);
    }
}

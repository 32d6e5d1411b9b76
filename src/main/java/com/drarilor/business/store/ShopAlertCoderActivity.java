/*
 * Renames the QR code record passed in as a CodeBean and reports the current name back to the
 * caller. initView loads the bean's name into the edit box and wires the back button, the save
 * button and the clear icon. Saving calls alertCodeName, which posts the new name. When the
 * reply's success flag is true, it stores the name in saveName and finishes. Both exits return
 * saveName under "name" with RESULT_OK, so backing out returns the last saved name, or the
 * original one if nothing was saved.
 */
package com.drarilor.business.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.bean.CodeBean;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopAlertCoderActivity extends BaseActivity implements View.OnClickListener {
  @Bind(R.id.name_et)
  EditText name_et;
  @Bind(R.id.delete_iv)
  ImageView delete_iv;

  private BaseClient client;
  private Dialog dialog;
  private CodeBean codeBean;
  /**
   * The last name the server accepted, starting as the bean's original name. Both exits hand this
   * value back.
   */
  private String saveName;
  /**
   * The trimmed text from the latest save tap. It is copied into saveName only after the server
   * reports success.
   */
  private String name;


  @Override
  public int getContentViewId() {
    return R.layout.activity_shop_alert_encoder;
  }

  @Override
  public void initView() {
    client = new BaseClient();
    setTranslucentStatus();
    setCenterTxt("修改收款码名称");
    setLeftBack();
    setLeftListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("name", saveName);
        setResult(Activity.RESULT_OK, intent);

        finish();
      }
    });
    setRightTxt("保存");
    dialog = DialogUtil.createLoadingDialog(this, "正在保存...");
    setRightListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        name = name_et.getText().toString().trim();
        // Empty or space-only input is stopped here with a toast, and no request is sent.
        if (TextUtils.isEmpty(name)) {
          ToastUtil.show(ShopAlertCoderActivity.this, "请输入名称");
          return;
        }
        // If the intent carried no bean, tapping save does nothing.
        if (codeBean != null) {
          alertCodeName(codeBean.getId(), name);
        }

      }
    });
    delete_iv.setOnClickListener(this);

    if (getIntent() != null) {
      // Expects a "CodeBean" extra. Its name seeds both saveName and the edit box, and the cursor
      // is placed at the end of the text.
      codeBean = (CodeBean) getIntent().getExtras().get("CodeBean");
      saveName = codeBean.getCodeName();
      name_et.setText(saveName);
      name_et.setSelection(name_et.getText().length());
    }
  }

  public void alertCodeName(String codeId, final String newName) {
    // Both callbacks dismiss the dialog as their first step, so it also closes when parsing the
    // reply throws.
    dialog.show();
    BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
    params.put("merchantId", App.getMerchantId());
    params.put("qrCodeId", codeId);
    params.put("QrCodeName", newName);
    client.httpRequest(this,
        "http://203.0.113.10:8600/ci/merchantController.do?modificationQrCodeName", params,
        new Response() {
          @Override
          public void onSuccess(Object object) {
            dialog.dismiss();
            try {
              JSONObject jsonObject = new JSONObject(object.toString());
              if (jsonObject.optBoolean("success")) {
                // This uses the name field set by the save tap, which equals newName when the call
                // comes from there.
                saveName = name;
                ToastUtil.show(ShopAlertCoderActivity.this, jsonObject.optString("msg"));
                Intent intent = new Intent();
                intent.putExtra("name", saveName);
                setResult(Activity.RESULT_OK, intent);
                finish();
              } else {
                // When the success flag is false, the server's msg is shown and the screen stays
                // open for another attempt.
                ToastUtil.show(ShopAlertCoderActivity.this, jsonObject.optString("msg"));
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onFailure(HttpException exception, String strMsg) {
            dialog.dismiss();
            ToastUtil.show(ShopAlertCoderActivity.this, "保存失败，请重试");
          }
        });
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.delete_iv) {
      // Clears only the text; saveName and the server's copy stay unchanged until the next
      // successful save.
      name_et.setText("");

    }
  }


}

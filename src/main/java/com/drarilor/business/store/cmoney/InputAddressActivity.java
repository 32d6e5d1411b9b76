/*
 * Screen where a merchant confirms a store address and submits it to the store-opening endpoint.
 * On start it requests permissions and a device location, which fills the address, street, city
 * and coordinate fields. Picking a place in the map screen overwrites the same fields through
 * onActivityResult. save sends the address with the typed detail, user and merchant data as one
 * JSON string. When the reply carries a success flag, save marks the user as creator and finishes
 * with result 100. The title back button finishes with 99, and the hardware back key is swallowed.
 */
package com.drarilor.business.store.cmoney;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.BaiduAddressActivity;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.supply.newui.SupplyMainActivity;
import com.drarilor.business.util.BaiduLocationManager;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InputAddressActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.a_address) TextView a_address;
    @Bind(R.id.a_edit) EditText e_txt;
    @Bind(R.id.ok_btn) View ok_btn;
    @Bind(R.id.b_din) View b_din;

    /**
     * Created in initView and shown for the whole network request; both response callbacks dismiss
     * it.
     */
    Dialog loadingDialog;
    BaseClient client;


    /**
     * Location fields written by din's callback and by onActivityResult; whichever writes last
     * wins, and save reads them as they stand at click time.
     */
    String address;
    String street;
    String city;

    String longitude;
    String latitude;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cmoney_inputaddress;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftIco(R.drawable.back);
        setLeftListener(this);
        setCenterTxt("完善地址信息");
        b_din.setOnClickListener(this);
        a_address.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后");
        client = new BaseClient();
        // Starts locating at once so the address label fills without a tap; the b_din button
        // repeats the same call.
        din();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.b_din:
                din();
                break;
            case R.id.ok_btn:
                save();
                break;
            case R.id.a_address:
                Intent intent = new Intent(this, BaiduAddressActivity.class);
                startActivityForResult(intent,1);
                break;
            // title_left is the back icon registered through setLeftListener; result 99 sets
            // leaving apart from the 100 set after a successful save.
            case R.id.title_left:
                setResult(99);
                finish();
                break;
            default:
                break;
        }
    }

    void save(){
        String addressDetail = e_txt.getText().toString();
        // Only a located or picked address allows saving; typed detail alone is not enough, while
        // an empty located string still passes.
        if(address==null){
            DialogUtil.alertDialog(this,"请填写店铺地址",false);
            return;
        }
        loadingDialog.show();


        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        JSONObject json = new JSONObject();
        try{
            String mobile = App.user.getMobile();
            if(mobile == null){
                mobile = "";
            }
            String name = App.user.getMerchantName();
            if(name == null){
                name = "";
            }
            // Detail text is appended with no separator, so address "X Road" and detail "No. 5"
            // give "X RoadNo. 5".
            String fullAddress = address;
            if(addressDetail != null){
                fullAddress = address +addressDetail;
            }
            // Missing values are written back to the fields as empty strings, so later saves send
            // empty strings until a new location arrives.
            if(latitude == null){
                latitude = "";
            }
            if(longitude == null){
                longitude = "";
            }
            if(city == null){
                city = "";
            }
            json.put("address",fullAddress);
            json.put("cityName",city);
            json.put("mobile",mobile);
            json.put("nickname",name);
            json.put("latitude",latitude);
            json.put("longitude",longitude);
            json.put("merchantId",App.getMerchantId());
            json.put("userId",App.getUserId());

            String jsonstr = json.toString();


            Log.e("cqjf",jsonstr);

            // The whole payload travels as one form parameter named datas that holds the JSON
            // text.
            nrp.put("datas", jsonstr);
        }catch (JSONException e){
            e.printStackTrace();
        }


        client.httpRequest(this, "http://203.0.113.10:8600/merchantOpenStoreController.do?openWaimai",nrp,new Response(){
            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try{
                    JSONObject result = new JSONObject(object.toString());
                    // A missing or non-boolean success key counts as failure, and the server's
                    // msg, or a default failure text, is shown instead.
                    if(result.optBoolean("success",false)){
                        if(App.user!=null){
                            App.user.setIsCreator("Y");
                        }
                        ToastUtil.showToast(InputAddressActivity.this,"保存成功!");
                        setResult(100);
                        finish();
                    }else{
                        ToastUtil.showToast(InputAddressActivity.this,result.optString("msg","保存失败!"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtil.showToast(InputAddressActivity.this,"保存失败!");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A null message shows no toast, but the dialog is dismissed either way.
                if (msg != null) {
                    ToastUtil.showToast(InputAddressActivity.this, msg);
                }
                loadingDialog.dismiss();
            }
        });


    }

    void din(){
        // Permissions are requested before asking for a fix; the callback may arrive later and
        // ignores a null location, which keeps the earlier values.
        SupplyMainActivity.getPersimmions(this);
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location) {
                if(location==null) return;

                address = location.getAddress();
                street = location.getStreet();
                city = location.getCity();
                longitude = location.getLongtitude();
                latitude = location.getLatitude();


                a_address.setText(address);

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user here, so the title back button or a successful
        // save finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Each extra is read, so a missing key sets that field to
        // null; save later turns a null city or coordinate into an empty string, while a null
        // address blocks saving.
        if(resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            if(bundle!= null){
                longitude = bundle.getString("longtitude");
                latitude = bundle.getString("latitude");
                address = bundle.getString("address");
                city = bundle.getString("city");
                street = bundle.getString("street");

                a_address.setText(address);
                Log.e("cqjf","传回来了：baidu_longitude="+longitude+",baidu_latitude="+latitude);
            }
        }
    }
}

/*
 * Shows the result of a buyout purchase. On creation it sends the logged-in user's id to the
 * buyout endpoint and fills the subtitle, message, amount, payment type and support phone views
 * from the reply. The phone number lives in phoneStr, which the response callback and the click
 * handler share. Tapping the phone row opens a confirm dialog, and on confirm a direct call
 * starts. The right header button opens BuyPosRepaymentAccount, and the title comes from the
 * launching intent's "title" extra.
 */
package com.drarilor.business.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyPosMotionResultActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout call_ll;
    private TextView call_tv,buy_need,buy_money,buy_type,buy_info,buy_title;
    private BaseClient client;
    /**
     * The support number shown and dialled. It stays null until the response arrives, so onClick
     * falls back to the same fixed number used when the server sends a blank phone.
     */
    private String phoneStr;
    private Context mContext;
    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_pos_result_layout;
    }



    @Override
    public void initView() {
        setTranslucentStatus();
        mContext = this;
        setLeftBack();
        setCenterTxt("购买详情");
        setRightTxt("还款记录");
       // May be null if the caller passes no "title" extra; TextView.setText then shows empty
       // text.
       String title = getIntent().getStringExtra("title");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,BuyPosRepaymentAccount.class));
            }
        });

        call_tv = (TextView) findViewById(R.id.call_tv);
        call_ll= (LinearLayout) findViewById(R.id.call_ll);
        call_ll.setOnClickListener(this);
        buy_info = (TextView) findViewById(R.id.buy_info);
        buy_need = (TextView) findViewById(R.id.buy_need);
        buy_money = (TextView) findViewById(R.id.buy_money);
        buy_type = (TextView) findViewById(R.id.buy_type);
        buy_title = (TextView) findViewById(R.id.buy_title);
        buy_title.setText(title);
      client=new BaseClient();

        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());


        // The request completes asynchronously, and the callback writes straight into the views
        // looked up above, so they must be assigned before this call.
        client.httpRequest(this, "http://203.0.113.10:8600/ci/postBuyoutController.do?buyouted", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("cqjf", object.toString());
                    JSONObject json = new JSONObject(object.toString());
                    // Any exception below, such as a missing "obj" or "items" entry, is caught at
                    // the end and only printed. Views not yet set by then keep their previous
                    // text.
                    if (json.optBoolean("success")) {
                        JSONObject objson = json.optJSONObject("obj");
                        String msg=objson.optString("msg");
                        final String subtitle = objson.optString("subtitle");
                        phoneStr = objson.optString("phone");
                        // optString returns an empty string rather than null for a missing key, so
                        // the trim check is what catches an absent or blank phone; for example " "
                        // trims to length 0 and gets the fallback.
                        if(phoneStr==null ||phoneStr.trim().length()<1){
                            phoneStr=" 4001234567";
                        }
                        buy_need.setText(subtitle);
                        buy_info.setText(msg);
                        call_tv.setText(phoneStr);
                        JSONArray array = objson.optJSONArray("items");
                        // Each item overwrites the same two views, so with items A then B only B's
                        // totalMoney and payTypeTitle stay on screen. payTypeTitle goes through
                        // Html.fromHtml, so tags in it style the text.
                        for (int i=0;i<array.length();i++){
                            JSONObject obj = array.getJSONObject(i);
                            String itemId = obj.optString(("itemId"));
                            String totalMoney = obj.optString(("totalMoney"));
                            String payTypeTitle = obj.optString(("payTypeTitle"));
                            buy_money.setText(totalMoney);
                            buy_type.setText(Html.fromHtml(payTypeTitle));
                        }

                    } else {
                        ToastUtil.show(mContext,json.optString("msg"),false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(mContext,strMsg,false);
            }
        });


    }


    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        if(v==call_ll){
            // Covers taps made before the response has set phoneStr.
            if (phoneStr == null) {
                phoneStr = " 4001234567";
            }
            PublicDialogUitl.showDialog(this, "客服电话", phoneStr, "取消", "呼叫", new PublicDialogUitl.PublicDialogListener() {
                @Override
                public void DialogOption(boolean option) {
                    if (option) {
                        // ACTION_CALL places the call directly instead of opening the dialer, so
                        // the dialog's confirm is the only step before dialling.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + phoneStr));
                        startActivity(callIntent);
                    }
                }
            }, false);
        }
    }
}

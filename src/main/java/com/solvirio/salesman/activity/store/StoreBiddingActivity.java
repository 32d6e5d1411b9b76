/*
 * Lets a merchant place a bid against their account balance. initView fetches the balance and the
 * current bid from the shared execute endpoint and shows them. onClick checks the typed amount
 * against that balance and posts it to the same endpoint, where the "ids" parameter selects which
 * server operation runs. On success the new amount is stored in App.user, which
 * StoreBiddingListActivity reads in onResume, and this screen closes.
 */
package com.solvirio.salesman.activity.store;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.util.Map;

import org.json.JSONException;

public class StoreBiddingActivity extends BaseActivity {

    private static final String TAG = "StoreBiddingActivity";
    private TextView tv_userMoney;              //账户余额
    private TextView tv_biddedMoney;            //已竞价的金额
    private EditText et_biddingMoney;           //填写竞价的金额
    private Button btn_biddingConfirm;          //确认竞价
    /**
     * Stays 0 until the balance reply arrives, so any bid above zero is rejected before then.
     */
    private double userMoney;
    private double biddingMoney;
    private BaseClient client = new BaseClient();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybidding);
        setLeftBtn("竞价");
        initView();
    }
    /*
   * 初始化界面
   * */
    @Override
    public void initView() {
        tv_userMoney = (TextView) findViewById(R.id.tv_user_money);
        tv_biddedMoney = (TextView) findViewById(R.id.tv_bidded_money);
        et_biddingMoney = (EditText) findViewById(R.id.et_bidding_money);
        btn_biddingConfirm = (Button) findViewById(R.id.button_bidding_confirm);
        btn_biddingConfirm.setOnClickListener(this);
        //请求竞价数目
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Both requests share one URL; this value names the query, and the reply's data is looked
        // up under the same key.
        params.put("ids", "getMerchantBiddingByMerchantId");
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params , new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.d(TAG,"Value of object is ....." + object.toString());
                try {
                    Map<String,Object> map = JsonUtil.getValues(object.toString(), "getMerchantBiddingByMerchantId");
                    // The balance is parsed to a double because onClick compares bids against it,
                    // while the current bid below is shown as the text returned.
                    userMoney = Double.valueOf(map.get("money").toString());
                    tv_userMoney.setText(""+userMoney);
                    tv_biddedMoney.setText(map.get("bidding_money").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        String tempStr = et_biddingMoney.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected here too.
        if(tempStr == null || tempStr.equals("")){
            Toast.makeText(this,"请输入金额",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Text that is not a number, such as "12a", throws NumberFormatException and shows the
            // invalid-amount toast.
            biddingMoney = Double.valueOf(tempStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this,"输入金额无效",Toast.LENGTH_SHORT).show();
            return;
        }
        // An equal amount is allowed: with a balance of 50, a bid of 50 passes, while 50.01 is
        // rejected with the same toast as unparsable input.
        if(biddingMoney > userMoney){
            Toast.makeText(this,"输入金额无效",Toast.LENGTH_SHORT).show();
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "updateMerchantBiddingMoney");
        params.put("merchantId",App.getMerchantId());
        params.put("bidding_money", biddingMoney);
        client.httpRequest(this,"http://203.0.113.10:8600/controller.do?execute",params,new Response() {
            @Override
            public void onSuccess(Object object) {
                ToastManager.makeToast(StoreBiddingActivity.this, "竞价成功");
                // App.user is updated only after the server accepts the bid, so the bidding list
                // shows the new value when it resumes after finish.
                App.user.setBidding_money(biddingMoney);
                finish();
            }
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // On failure the screen stays open with the typed amount still in place, so the
                // user can submit again.
                Log.w("StoreBiddingActivity",strMsg);
                ToastManager.makeToast(StoreBiddingActivity.this, "竞价失败");
            }
        });
    }
}

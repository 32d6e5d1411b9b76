/*
 * Shows the merchant's account summary on a pull-to-refresh screen and sends taps to the balance,
 * income, transfer, about, version-check and logout screens. initView binds the views, makes this
 * fragment the click and refresh listener, and calls initData2, which posts the merchant id and
 * passes a successful reply to resultData. resultData keeps the reply's "obj" object in myInfoObj
 * and calls updateView, which fills the labels and saves three values through App.saveData.
 * myInfoObj stays null until a reply is parsed, and two of the taps check it so they only open
 * screens once data is loaded.
 */
package com.drarilor.business.suplierusercenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarilor.business.base.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.account.AccountBalanceActivity;
import com.solvirio.salesman.account.AccountRecordActivity;
import com.solvirio.salesman.account.TodayWillInComeActivity;
import com.solvirio.salesman.account.TransferMoneyActivity2;
import com.solvirio.salesman.activity.AboutOurActivity;
import com.solvirio.salesman.activity.LoginActivity;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.domain.Store;
import com.solvirio.salesman.domain.StoreCount;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JpushAliasUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.UpdateManager;
import com.solvirio.salesman.utils.Util;
import com.solvirio.salesman.widget.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    private static final int LOGOUT = 10202;
    private BaseClient client = new BaseClient();
    private PullToRefreshScrollView storeMain;
    private TextView name, tv_store_type;
    private RoundedImageView img;

    private Store store;
    private StoreCount storeCount;

    private Button logout;
    private TextView message, account_balance;//账户余额
    private EntryView into_accoun, out_to_accoun, ll_about, ll_version;
    private LinearLayout account_balance_ll, today_will_income_ll;
    /**
     * Holds the "obj" object from the last reply that parsed. It is null until one arrives, and it
     * keeps its old value when a later request fails or cannot be parsed.
     */
    private JSONObject myInfoObj;
    @Override
    public void initView() {
        storeMain = (PullToRefreshScrollView) view.findViewById(R.id.scrollView1);
        name = (TextView) view.findViewById(R.id.name);
        img = (RoundedImageView) view.findViewById(R.id.img);
        logout = (Button) view.findViewById(R.id.logout);
        tv_store_type = (TextView) view.findViewById(R.id.tv_store_type);

        account_balance_ll = (LinearLayout) view.findViewById(R.id.account_balance_ll);
        today_will_income_ll = (LinearLayout) view.findViewById(R.id.today_will_income_ll);
        account_balance = (TextView) view.findViewById(R.id.account_balance);
        into_accoun = (EntryView) view.findViewById(R.id.into_accoun);
        out_to_accoun = (EntryView) view.findViewById(R.id.out_to_accoun);
        ll_about = (EntryView) view.findViewById(R.id.ll_about);
        ll_version = (EntryView) view.findViewById(R.id.ll_version);
        into_accoun.setInfo("今日收入");
        out_to_accoun.setInfo("今日到账");
        ll_about.setInfo("关于");
        ll_version.setInfo("版本检测");
        // The hint shows the installed versionName, or empty text if the lookup throws.
        ll_version.setHint(getVersion());
        account_balance_ll.setOnClickListener(this);
        today_will_income_ll.setOnClickListener(this);
        into_accoun.setOnClickListener(this);
        out_to_accoun.setOnClickListener(this);
        logout.setOnClickListener(this);
        storeMain.setOnRefreshListener(this);
        ll_about.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        // Loads merchant data right away, so the screen fills without a pull. The argument is
        // never read by initData2.
        initData2(null);
    }

    /**
     * 查询商家信息
     */
    public void initData2(final Object object) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        params.put("merchantId", App.getMerchantId());

        // onFailure has an empty body, so a failed request changes nothing on screen and shows no
        // message.
        client.httpRequest(getActivity(), "http://203.0.113.10:8604/merchantController.do?getSupplyMyMerchant", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    // Any exception from parsing or from updating the views is caught and printed,
                    // not passed on.
                    resultData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }


    private void resultData(Object object) {
        try {
            // getJSONObject throws JSONException when "obj" is missing or is not an object, so
            // such a reply stops here and myInfoObj is not replaced.
            JSONObject obj = new JSONObject(object.toString());
            myInfoObj = obj.getJSONObject("obj");
            if (myInfoObj != null) {
                updateView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns early when no data has loaded. Otherwise each field falls back to its default when
     * its key is absent.
     */
    private void updateView() {
        if(myInfoObj==null)return;
        // optDouble gives 0 when "money" is absent or not numeric, so Util.GetPrice formats 0
        // instead of failing.
        account_balance.setText(Util.GetPrice(myInfoObj.optDouble("money",0)));//账户余额
        name.setText(myInfoObj.optString("title", ""));
        tv_store_type.setText(myInfoObj.optString("kindName", ""));
        // Sets the bundled app icon as the background before the logo URL is handed to
        // ImageLoaders.display.
        img.setBackgroundResource(R.mipmap.app_icon);
        ImageLoaders.display(getActivity(), img, myInfoObj.optString("logo_url", ""));
        into_accoun.setInfoLeft(Util.GetPrice(myInfoObj.optDouble("today_income",0)));//今日收入
        out_to_accoun.setInfoLeft(Util.GetPrice(myInfoObj.optDouble("today_pay_income",0)));//今日到账

        // Saved under these keys through App.saveData. today_pay_sum defaults to the string 0.00,
        // and the date and timestamp default to empty strings when the reply lacks them.
        App.saveData("today_pay_sum", "" + myInfoObj.optString("today_pay_sum","0.00"));//今日到账 从前置
        App.saveData("today_date", myInfoObj.optString("today_date",""));//当前日期
        App.saveData("today_timestamp", myInfoObj.optString("today_timestamp",""));//提现需要的时间戳

    }


    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {

            case R.id.account_balance_ll://账户余额
                Intent intent = new Intent(getActivity(), AccountBalanceActivity.class);
                // Started for a result with request code 100. onActivityResult checks only the
                // result code for a returned balance.
                startActivityForResult(intent, 100);
                break;

            case R.id.into_accoun://今日收入
                startActivity(new Intent(getActivity(),AccountRecordActivity.class));
                break;

            case R.id.out_to_accoun://今日到账
                // Only opens the screen once merchant data has loaded. Until then a short loading
                // toast is shown.
                if(myInfoObj!=null)
                    startActivity(new Intent(getActivity(), TodayWillInComeActivity.class));
                else Toast.makeText(getActivity(),"正在加载数据，请稍后...",Toast.LENGTH_SHORT).show();
                break;
            case R.id.today_will_income_ll:
                // This if/else wraps the whole try block, so without loaded data the toast is
                // shown instead.
                if(myInfoObj!=null)
                try {
                    // Both branches build the same intent. The balance is passed as the string
                    // extra "money", so 12.5 becomes "12.5" and a missing balance becomes "0.0".
                    // Any exception thrown here, for example when App.user is null, is only
                    // logged.
                    if (App.user.getStoreType() == 4) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("money", myInfoObj.optDouble("money",0)+"");//账户余额
                        intent1.setClass(getActivity(), TransferMoneyActivity2.class);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.putExtra("money", myInfoObj.optDouble("money",0)+"");//账户余额
                        intent1.setClass(getActivity(), TransferMoneyActivity2.class);
                        startActivity(intent1);
                    }
                } catch (Exception e) {
                    Log.i("Mian", e.toString());
                }
                else Toast.makeText(getActivity(),"正在加载数据，请稍后...",Toast.LENGTH_SHORT).show();
                break;
            case R.id.logout://退出
                // Logout runs only when the dialog reports option as true.
                PublicDialogUitl.showDialog(getActivity(), "温馨提示", "您确定要退出吗？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                    @Override
                    public void DialogOption(boolean option) {
                        if (option) {
                            // Clears the session through App.logout, opens LoginActivity, resets
                            // the push alias and then finishes the host activity, so this screen
                            // is gone from the back stack.
                            App.logout();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            new JpushAliasUtil(getActivity()).setAlias("");
                            getActivity().finish();
                        }
                    }
                });
                break;
            case R.id.ll_about://关于
                it = new Intent(getActivity(), AboutOurActivity.class);
                startActivity(it);
                break;
            case R.id.ll_version://版本检测
                // A new UpdateManager is made for each tap, and its listener only logs that the
                // update is done.
                UpdateManager manager = new UpdateManager(getActivity());
                manager.update();
                manager.setmListener(new UpdateManager.onUpdateListener() {
                    @Override
                    public void onUpdate() {
                        Log.e("版本控制：", "更新完毕");
                    }
                });
                break;
            default:
                break;
        }
    }



    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        initData2(null);//商户信息
        // onRefreshComplete is called right after the request is started, not from its callback,
        // so the pull indicator stops without waiting for the reply.
        refreshView.onRefreshComplete();
    }
    /**
     * Returns 当前版本 followed by versionName, so 1.2 gives 当前版本1.2. It returns an empty string if
     * getActivity() or the package lookup throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            return "当前版本" + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts a result only when resultCode is 100, whatever the requestCode. The returned
        // money string is shown as it is, without Util.GetPrice, and a null, missing or empty
        // value leaves the balance label unchanged.
        if (resultCode == 100) {
            if (data == null) {
                return;
            }
            String money = data.getStringExtra("money");
            if (money != null && !"".equals(money)) {
                account_balance.setText(money);
            }

        }
    }
}

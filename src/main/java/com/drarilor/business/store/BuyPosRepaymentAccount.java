/*
 * Lists the user's instalment repayment records. initView shows a loading dialog and starts a GET
 * request with the user id and state 1. The success callback parses the reply into list and
 * attaches a RepaymentAccountAdapter, and either callback dismisses the dialog. The adapter reads
 * list directly, so it is created only after list is known to be non-null. Each row shows the
 * record's title, description line and amount, plus its due time formatted twice: once as year and
 * month, once as month, day and time.
 */
package com.drarilor.business.store;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

/**
 * POS机还款记录
 */
public class BuyPosRepaymentAccount extends BaseActivity {

    private Dialog loadingDialog;
    private ArrayList<RepaymentAccountBean> list;
    private RepaymentAccountAdapter adapter;
    /**
     * Both patterns format in the device's default time zone, because the Calendar values come
     * from Calendar.getInstance and the formatters are built without a zone.
     */
    private SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月");
    private SimpleDateFormat df2 = new SimpleDateFormat("MM-dd HH:mm:ss");


    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_pos_repayment_account_layout;
    }

    @Bind(R.id.buy_pos_repayment_lv)
    ListView buy_pos_repayment_lv;
    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("分期还款记录");
        // Created before the request starts so that both callbacks can dismiss it.
        loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
        loadingDialog.show();
        getData();
    }

    private void getData() {
        BaseClient bc = new BaseClient();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        nrp.put("userId", App.getUserId());
        nrp.put("state", 1);
        bc.httpRequest(this, HttpRequest.HttpMethod.GET, "http://203.0.113.10:8600/ci/postBuyoutController.do?getBuyoutLogs", nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // A null list and a JSONException both count as a load failure and show a
                    // toast, and in both cases the dialog is still dismissed below.
                    list = JsonUtil.getRootList(object.toString(), new TypeToken<ArrayList<RepaymentAccountBean>>() {
                    });
                    if (null != list) {
                        adapter = new RepaymentAccountAdapter();
                        buy_pos_repayment_lv.setAdapter(adapter);
                    } else {
                        Toast.makeText(BuyPosRepaymentAccount.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BuyPosRepaymentAccount.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                Toast.makeText(BuyPosRepaymentAccount.this, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    class RepaymentAccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // list is non-null here, because the adapter is built only after a non-null list has
            // been assigned.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A recycled row reuses the ViewHolder kept in its tag, so findViewById runs only when
            // a new row is inflated.
            if (null == convertView) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(BuyPosRepaymentAccount.this).inflate(R.layout.adapter_repayment_account_layout, null);
                vh.repayment_month_tv = (TextView) convertView.findViewById(R.id.repayment_month_tv);
                vh.repayment_name_tv = (TextView) convertView.findViewById(R.id.repayment_name_tv);
                vh.repayment_date_tv = (TextView) convertView.findViewById(R.id.repayment_date_tv);
                vh.repayment_count_tv = (TextView) convertView.findViewById(R.id.repayment_count_tv);
                vh.repayment_money = (TextView) convertView.findViewById(R.id.repayment_money);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            RepaymentAccountBean rab = list.get(position);
            // needPayTime is read as seconds since the epoch, multiplied into milliseconds and
            // turned back into a string for the two formatters; e.g. "1500000000" becomes
            // "1500000000000". A null or non-numeric value throws NumberFormatException here.
            String dataStr = Long.parseLong(rab.getNeedPayTime()) * 1000l+"";
            vh.repayment_month_tv.setText(getYearAndMonthFromTimeMillis(dataStr));
            vh.repayment_name_tv.setText(rab.getTitle());
            vh.repayment_count_tv.setText(rab.getDescLine());
            vh.repayment_date_tv.setText(getMonthAndDateFromTimeMillis(dataStr));
            vh.repayment_money.setText(rab.getNumber());
            return convertView;
        }

        class ViewHolder {
            public TextView repayment_month_tv;
            public TextView repayment_name_tv;
            public TextView repayment_date_tv;
            public TextView repayment_count_tv;
            public TextView repayment_money;
        }
    }

    /**
     * Holds one record from the response list. The adapter displays only needPayTime, title,
     * descLine and number.
     */
    class RepaymentAccountBean {
        private String needPayTime;
        private String realPayTime;
        private String title;
        private String descLine;
        private String number;
        private int state;

        public String getNeedPayTime() {
            return needPayTime;
        }

        public void setNeedPayTime(String needPayTime) {
            this.needPayTime = needPayTime;
        }

        public String getRealPayTime() {
            return realPayTime;
        }

        public void setRealPayTime(String realPayTime) {
            this.realPayTime = realPayTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescLine() {
            return descLine;
        }

        public void setDescLine(String descLine) {
            this.descLine = descLine;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Parses the millisecond string and formats it with df1 as year and month. The argument must
     * be a decimal long, or parseLong throws.
     */
    public String getYearAndMonthFromTimeMillis(String timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timeMillis));
        return df1.format(calendar.getTime());
    }

    /**
     * Works the same way as the year-and-month helper but uses df2, giving month-day and a 24-hour
     * HH:mm:ss time.
     */
    public String getMonthAndDateFromTimeMillis(String timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timeMillis));
        return df2.format(calendar.getTime());
    }
}

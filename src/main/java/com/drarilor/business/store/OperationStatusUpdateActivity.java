/*
 * Shows and edits a store's single opening-hours range. On setup it builds four wheels (start
 * hour, start minute, end hour, end minute), hides the edit panel and asks the server for the
 * stored time list. The first record's id and times fill the labels, the wheels and four string
 * fields, and finishing a scroll on a wheel overwrites the matching string. Tapping either time
 * label opens the panel and cancel hides it. Save sends the four strings plus the record id to the
 * server and, on success, copies them into the labels.
 */
package com.drarilor.business.store;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.AbstractWheelTextAdapter;
import com.solvirio.salesman.adapter.OnWheelScrollListeners;
import com.solvirio.salesman.adapter.Operation;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationStatusUpdateActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shared by the load request and the save request; it is created in initView, so neither
     * request may run before that.
     */
    private BaseClient client;
    private View view = null;
    private boolean isMonthSetted = false;
    private boolean isDaySetted = false;

    @Bind(R.id.aab_start)
    TextView add_time_txt;
    @Bind(R.id.aab_end)
    TextView end_time_txt;
    @Bind(R.id.start_hour)
    Operation start_hour;
    StringWheelTextAdapter start_hour_adapter;
    @Bind(R.id.start_minute)
    Operation start_minute;
    StringWheelTextAdapter start_minute_adapter;
    @Bind(R.id.end_hour)
    Operation end_hour;
    StringWheelTextAdapter end_hour_adapter;
    @Bind(R.id.end_minute)
    Operation end_minute;
    StringWheelTextAdapter end_minute_adapter;
    @Bind(R.id.data_no)
    View data_no;
    @Bind(R.id.data_ok)
    View data_ok;
    @Bind(R.id.data_layout)
    View data_layout;
    /**
     * Two-digit labels picked on the wheels or loaded from the server; null means not yet known,
     * and saving is blocked until all four are set.
     */
    String start_hour_str = null;
    String start_minute_str =null;
    String end_hour_str = null;
    String end_minute_str = null;
    /**
     * Id of the first stored opening-time record; it stays null when the server returns none, and
     * saving is then skipped.
     */
    String time_id = null;

    @Override
    public void initView() {
        setTranslucentStatus();
        client =new BaseClient();
        setLeftBack();
        setLeftTxt("店铺");
        setCenterTxt("营业时间");
        Calendar calendar = Calendar.getInstance();
        add_time_txt.setOnClickListener(this);
        end_time_txt.setOnClickListener(this);
        // start_hour
        start_hour_adapter = new StringWheelTextAdapter(this,0,24);
        // The hours wheel holds 24 labels, 00 to 23; cyclic, so scrolling past 23 wraps to 00.
        start_hour.setViewAdapter(start_hour_adapter);
        start_hour.setCyclic(true);
        start_hour.addScrollingListener(new OnWheelScrollListeners() {
            @Override
            public void onScrollingStarted(Operation wheel) {
            }

            @Override
            public void onScrollingFinished(Operation wheel) {
                // Updates only when a scroll ends; values loaded from the server are copied into
                // the strings separately in getStoreTime.
                start_hour_str= start_hour_adapter.getObjectValue(wheel.getCurrentItem());
            }
        });
        // start_minute
        start_minute_adapter = new StringWheelTextAdapter(this,0,60);
        // The minute wheels hold 60 labels, 00 to 59.
        start_minute.setViewAdapter(start_minute_adapter);
        start_minute.setCyclic(true);
        start_minute.addScrollingListener(new OnWheelScrollListeners() {
            @Override
            public void onScrollingStarted(Operation wheel) {
            }

            @Override
            public void onScrollingFinished(Operation wheel) {
                start_minute_str = start_minute_adapter.getObjectValue(wheel.getCurrentItem());
            }
        });
        // end_hour
        end_hour_adapter = new StringWheelTextAdapter(this,0,24);
        end_hour.setViewAdapter(end_hour_adapter);
        end_hour.setCyclic(true);
        end_hour.addScrollingListener(new OnWheelScrollListeners() {
            @Override
            public void onScrollingStarted(Operation wheel) {
            }

            @Override
            public void onScrollingFinished(Operation wheel) {
                end_hour_str = end_hour_adapter.getObjectValue(wheel.getCurrentItem());
            }
        });
        // end_minute
        end_minute_adapter = new StringWheelTextAdapter(this,0,60);
        end_minute.setViewAdapter(start_minute_adapter);
        end_minute.setCyclic(true);
        end_minute.addScrollingListener(new OnWheelScrollListeners() {
            @Override
            public void onScrollingStarted(Operation wheel) {
            }

            @Override
            public void onScrollingFinished(Operation wheel) {
                end_minute_str= end_minute_adapter.getObjectValue(wheel.getCurrentItem());
            }
        });
        // The edit panel starts hidden and is shown by tapping either time label.
        data_layout.setVisibility(View.GONE);
        data_ok.setOnClickListener(this);
        data_no.setOnClickListener(this);
        // Loading comes last, after every wheel has an adapter, because the response handler moves
        // the wheels to the loaded positions.
        getStoreTime();
    }

    @Override
    public void onClick(View v) {
        // Both time labels open the same panel, which edits start and end together; cancel only
        // hides it, so strings already changed by scrolling stay and are used by the next save.
        switch(v.getId())
        {
            case R.id.aab_end://结束时间
                data_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.aab_start://开始时间
                data_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.data_ok://保存
                updateTime();
                break;
            case R.id.data_no://取消
                data_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateTime(){
        // Any missing value returns with no message, for example before the first load completes
        // or when the store has no record.
        if(start_hour_str==null || start_minute_str==null || end_hour_str==null || end_minute_str==null || time_id == null){
            return;
        }
        try{
            int int_start_hour = Integer.parseInt(start_hour_str);
            int int_end_hour = Integer.parseInt(end_hour_str);
            // Only hours are compared: 09:30 to 10:00 passes, while 09:00 to 09:45 and 18:00 to
            // 09:00 are rejected with a toast.
            if(int_end_hour<=int_start_hour){
                ToastUtil.showDebug(OperationStatusUpdateActivity.this,"输入有误");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // The request body is a one-element array holding a single record, sent as a string under
        // the params key.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("merchantId", App.getMerchantId());
            // Times are sent as HH:mm:00; for example, start wheels at 08 and 30 give 08:30:00.
            jsonObject.put("startTime",start_hour_str+":"+start_minute_str+":00");
            jsonObject.put("endTime",end_hour_str+":"+end_minute_str+":00");
            jsonObject.put("id",time_id);
            jsonArray.put(jsonObject);
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("params",jsonArray.toString());
            client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?saveOpenTime", params, new Response() {

                // A failed request leaves the panel open and the labels unchanged.
                @Override
                public void onFailure(HttpException exception, String strMsg) {

                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONObject obj = new JSONObject(object.toString());
                        // Labels change only after the server answers, then the panel closes and
                        // the toast shows the response's msg field.
                        add_time_txt.setText(start_hour_str+":"+start_minute_str);
                        end_time_txt.setText(end_hour_str+":"+end_minute_str);
                        data_layout.setVisibility(View.GONE);
                        ToastUtil.showDebug(OperationStatusUpdateActivity.this,obj.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取店铺营业时间
     */
    public void getStoreTime() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The merchant id is read from the logged-in user and sent as an Integer here, while
        // saving uses App.getMerchantId().
        params.put("merchantId", Integer.valueOf(App.user.getMerchantId()));
        client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?findTimeList", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }

            @Override
            public void onSuccess(Object object) {
                Log.e("获取的时间段", object.toString());
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // The obj field is parsed as a JSON array of records, and its length is stored
                    // in App.openTimeCount even when it is zero.
                    JSONArray array = new JSONArray(obj.optString("obj"));
                    App.openTimeCount = array.length();
                    if (App.openTimeCount > 0) {
                        JSONObject jsonObject1 = array.getJSONObject(0);//只获取第一个数据即可
                        String id = jsonObject1.getString("id");
                        String obj_startTime = jsonObject1.getString("startTime");
                        String obj_endTime = jsonObject1.getString("endTime");
                        Log.e("cqjf", "obj_startTime=" + obj_startTime + ", obj_endTime=" + obj_endTime);
                        time_id = id;
                        if (obj_startTime != null) {
                            // A value like 08:30:00 splits into 08, 30 and 00; the label shows
                            // 08:30 and the wheels move to items 8 and 30, which match because
                            // item i holds the label for i.
                            String[] strs = obj_startTime.split(":");
                            if ( strs!=null && strs.length==3 ) {
                                add_time_txt.setText(strs[0] + ":" + strs[1]);
                                start_hour.setCurrentItem(Integer.parseInt(strs[0]));
                                start_minute.setCurrentItem(Integer.parseInt(strs[1]));
                                start_hour_str=strs[0];
                                start_minute_str = strs[1];
                            }else{
                                add_time_txt.setText(obj_startTime);
                                start_hour_str=null;
                                start_minute_str = null;
                            }
                        }

                        // The end time follows the same rules as the start time.
                        if (obj_endTime !=null) {
                            String[] strs = obj_endTime.split(":");
                            if( strs!=null && strs.length==3 ){
                                end_time_txt.setText(strs[0] + ":" + strs[1]);
                                end_hour.setCurrentItem(Integer.parseInt(strs[0]));
                                end_minute.setCurrentItem(Integer.parseInt(strs[1]));
                                end_hour_str=strs[0];
                                end_minute_str = strs[1];
                            }else{
                                end_time_txt.setText(obj_endTime);
                                end_hour_str=null;
                                end_minute_str = null;
                            }
                        }

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    public void deleteStoreOpenTime(int index) {
    }

    public void showTimePicture() {
    }

    @Override
    public int getContentViewId() {
        // Layout resource for this screen; it must contain every id the binder looks up.
        return R.layout.operation_status_update_layout;
    }

    /**
     * Wheel adapter over zero-padded number labels; the array holds end minus start entries, and
     * both uses here pass start 0, so index i holds the label for i.
     */
    private class StringWheelTextAdapter extends AbstractWheelTextAdapter {
        String [] times = null;
        protected StringWheelTextAdapter(Context context,int start,int end) {
            super(context);
            times = new String[end-start];
            for(int i=start;i<end;i++){
                // Values below 10 get a leading zero, so 7 becomes 07, which keeps the HH:mm text
                // built from these labels two digits wide.
                if(i<10){
                    times[i]="0"+i;
                }else{
                    times[i]=i+"";
                }
            }
        }

        @Override
        public int getItemsCount() {
            return times.length;
        }

        /**
         * Returns the label text that the wheel displays at that position.
         */
        @Override
        protected CharSequence getItemText(int index) {
            return  times[index];
        }

        /**
         * Same text as getItemText but as a String, used by the scroll listeners to fill the time
         * strings.
         */
        public String getObjectValue(int index) {
            return times[index];
        }
    }
}

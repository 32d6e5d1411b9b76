/*
 * Switches the shop between open ("Y") and closed ("N"). The starting status arrives in the
 * "display" extra and passes through the handler, which highlights the matching button; for "S" it
 * shows a panel and disables both buttons instead. A click highlights the chosen button at once
 * and posts the new value with the merchant id. On success the value goes back to the caller and
 * the screen finishes. On a network failure the highlights are restored from isopen, the status
 * the handler last stored.
 */
package com.drarilor.business.store;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatingStatusActivity extends BaseActivity implements View.OnClickListener {
	
	private RadioButton store_open,store_close;
	private BaseClient client;
    private NotificationManager notificationManager;
    private Notification notification;
    private LinearLayout ll_store_open ;
    /**
     * A copy of this Message is what a successful status update sends. onClick sets what to 2 or
     * 3, and handleMessage does nothing for those values. obj is never set here.
     */
    private Message msg= Message.obtain();
    /**
     * The obj of the last message handled. It holds the initial "display" value until a success
     * copy of msg arrives, which carries no obj and sets it to null.
     */
    private String isopen;
    /**
     * This Handler is built without a Looper argument, so it uses the looper of the thread that
     * constructs the activity.
     */
    private Handler handler=new Handler(){

    	public void handleMessage(android.os.Message msg) {
    		isopen=(String)msg.obj;
    		if(msg.what==1){
    			// A what of 1 needs a non-null obj, so a missing "display" extra would throw here.
    			if (isopen.equals("Y")) {
    				store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
				}else if(isopen.equals("N")){
					store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
				}else if(isopen.equals("S")){
					// The "S" status disables both buttons, so no update can be sent from this
					// screen.
					ll_store_open.setVisibility(View.VISIBLE);
					store_open.setClickable(false);
					store_close.setClickable(false);
				}
    		}else if(msg.what==2){
    			
    		}else{
    			
	    	}
    	}
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.operationstatus_layout);
		initView();
	}
	@Override
	public int getContentViewId() {
		return R.layout.operationstatus_layout;
	}
	@Override
	public void initView() {
		client=new BaseClient();
		setLeftBack();
		setLeftTxt("店铺");
		setCenterTxt("营业状态管理");  
		initNotification(); 
		store_open= (RadioButton) findViewById(R.id.store_open);
		store_close= (RadioButton)findViewById(R.id.store_close);
		ll_store_open = (LinearLayout) findViewById(R.id.ll_store_open);
		store_open.setOnClickListener(this);
		store_close.setOnClickListener(this);
		Intent intent =getIntent();
		// This local Message hides the field msg. The initial status is posted, not applied
		// directly, so it is handled after initView returns.
		Message msg = Message.obtain();
		msg.what=1;
		msg.obj=intent.getStringExtra("display");
		handler.sendMessage(msg);
		
	}
	 /**
	  * Fetches the system NotificationManager and creates an empty Notification, both kept in
	  * fields.
	  */
	 private void initNotification() {    
	        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);    
	        notification = new Notification();
	    }

	@Override
	public void onClick(View v) {
		// The highlight changes before the server answers. msg.what is assigned after the request
		// is issued, and the success copy carries whatever value it holds at that moment.
		if(v==store_open){
			store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
			store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_none));
			updateStoreStatus("Y");
			msg.what=2;
		} else if(v==store_close){
			store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
			store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_none));
			updateStoreStatus("N");
		    msg.what=3;
		}
		
	}
	public void updateStoreStatus(final String display) {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("id",App.getMerchantId());
		params.put("display", display);
		client.httpRequest(OperatingStatusActivity.this, "http://203.0.113.10:8600/ci/merchantController.do?save", params, new Response() {
			
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject obj= new JSONObject(object.toString());
					if (obj.optBoolean("success")) {
						// A copy is sent so the field Message is never queued itself and can be
						// reused on a later click.
						handler.sendMessage(Message.obtain(msg));
						Intent intent = new Intent();
						intent.putExtra("display", display);
						OperatingStatusActivity.this.setResult(RESULT_OK, intent);
						OperatingStatusActivity.this.finish();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This is reached when the reply is not JSON or "success" is false. The optimistic
				// highlight is left in place and the screen stays open.
				ToastUtil.show(OperatingStatusActivity.this, "服务器异常!", false);
			}
			
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// The highlights are rebuilt from isopen. For example, "Y" highlights open and
				// clears close, while null or "S" leaves both cleared.
				store_open.setBackgroundDrawable(getResources().getDrawable("Y".equals(isopen)
						? R.drawable.shop_button_choice_click : R.drawable.shop_button_choice_none));
				store_close.setBackgroundDrawable(getResources().getDrawable("N".equals(isopen)
						? R.drawable.shop_button_choice_click : R.drawable.shop_button_choice_none));
				ToastUtil.show(OperatingStatusActivity.this, "服务器异常!"+strMsg, false);
			}
		});
	}
	

}

/*
 * Changes the user's withdrawal password after an SMS code check. getCode requests a code, starts
 * a 60-second countdown on its button and keeps the code returned by the server in codeStr.
 * TextChange enables the confirm button only when all three passwords are 6 characters and the
 * code is 4. On a confirm tap, onClick checks the inputs and calls existPayPass. existPayPass
 * shows a loading dialog, posts the old and new passwords hashed with MD5, and closes the screen
 * when the server answers code 1. The countdown state lives in time and is advanced by
 * TimeCountRunnable and handler taking turns.
 */
package com.solvirio.salesman.activity.store;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePayPassWordActivity extends BaseActivity implements View.OnClickListener {
	private EditText prePwd, nowPwd, nowPwdAgain;
	private Button confirm_pwd_acp;
	private ImageView iv_clear_old_pass_acp, iv_clear_new_pass_acp, iv_clear_again_new_pass_acp;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTraditionalTitleBar();
		setLeftBack();
		setCenterTxt("修改提现密码");
		initView();
		dialog=CustomDialog.setLoading(this, "修改中...");
		// Dismissing this dialog cancels the pending request held in httpHandler, which sendCode
		// sets.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(httpHandler!=null){
					httpHandler.cancel();
				}
			}
		});
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_change_paypassword;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_pwd_acp:
			String prePassword = prePwd.getText().toString().trim();
			String nowPassword = nowPwd.getText().toString().trim();
			String nowPasswordAgain = nowPwdAgain.getText().toString().trim();
			String code = tv_code.getText().toString().trim();
			
			// Checks run in order: all three fields filled, new password exactly 6 characters,
			// both new entries equal, then the typed code equal to codeStr. Only the first failing
			// check shows its message. codeStr is null until a code has been sent, so equals
			// returns false and the code is reported as wrong.
			if (prePassword.length() == 0 || nowPassword.length() == 0 || nowPasswordAgain.length() == 0) {
				ToastManager.showShortText(this, "输入密码不能为空");
			} else {
				if (nowPassword.length() != 6) {
					ToastManager.showShortText(this, "密码长度不正确，付款密码长度为6位");
				} else {
					if (nowPassword.equals(nowPasswordAgain)) {
						if(code.trim().equals(codeStr)){
							existPayPass(prePassword, nowPassword);
						}else{
							ToastManager.showShortText(this, "验证码不正确");
						}
					} else {
						ToastManager.showShortText(this, "两次密码不正确");
					}
				}
			}
			break;
		case R.id.getCode:
			// The button stays unclickable until the countdown finishes or the send fails, which
			// prevents a second request while one is running.
			getCode.setClickable(false);
			sendCode();
			break;
		case R.id.iv_clear_old_pass_acp:
			prePwd.setText("");
			iv_clear_old_pass_acp.setVisibility(View.GONE);
			break;
		case R.id.iv_clear_new_pass_acp:
			nowPwd.setText("");
			iv_clear_new_pass_acp.setVisibility(View.GONE);
			break;
		case R.id.iv_clear_again_new_pass_acp:
			nowPwdAgain.setText("");
			iv_clear_again_new_pass_acp.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Seconds left in the resend countdown. TimeCountRunnable decrements it, and only FINISH_TIME
	 * sets it back to 60, so the next countdown starts from 60 again.
	 */
	private int time = 60;

	// 倒数方法
	class TimeCountRunnable implements Runnable {
		/**
		 * Each run sends one message: CIRCLE_TIME after decrementing while time is above 0, or
		 * FINISH_TIME once time has reached 0. The handler posts the next run, so the runnable
		 * never reschedules itself.
		 */
		public void run() {
			if (time > 0) {
				time--;
				Message message = handler.obtainMessage();
				message.what = CIRCLE_TIME;
				handler.sendMessage(message);
			} else {
				Message message = handler.obtainMessage();
				message.what = FINISH_TIME;
				handler.sendMessage(message);
			}
		}
	}
	
	// 获取验证码
	private void sendCode() {
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		params.put("phone", App.user.getMobile());
		params.put("content", "");
		params.put("second", "");
		params.put("length", "");
		httpHandler=client.httpRequest(ChangePayPassWordActivity.this, "http://203.0.113.10:8600/ci/smsController.do?sendSmsValidateCode", params,
				new Response() {
					@Override
					public void onSuccess(Object object) {
						LogUtils.i("object12---->>>" + object.toString());
						try {
							// A true success flag starts the countdown one second later and stores
							// the code from obj. A false flag re-enables the button, and so does
							// any exception thrown while parsing.
							if (new JSONObject(object.toString()).getBoolean("success")) {
								handler.postDelayed(new TimeCountRunnable(), 1000);
								// stateCode is read only so that it can be logged.
								String stateCode = JsonUtil
										.getRootValueByAction(
												object.toString(),
												"stateCode").toString();
								LogUtils.i("stateCode12---->>>"
										+ stateCode);
								codeStr=new JSONObject(object.toString()).getString("obj");
								ToastUtil.show(ChangePayPassWordActivity.this,
										"发送成功");
							} else {
								getCode.setClickable(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
							getCode.setClickable(true);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						LogUtils.i("exception12---->>>" + exception);
						LogUtils.i("strMsg12---->>>" + strMsg);
						getCode.setClickable(true);
						dialog.dismiss();
						ToastManager.showShortText(ChangePayPassWordActivity.this, strMsg);
					}
				});
		// If no handler came back, the button is made clickable again at once so it does not stay
		// locked.
		if(httpHandler==null){
			getCode.setClickable(true);
		}
	}

	private String codeStr;
	private HttpHandler<String> httpHandler;
	private BaseClient client=new BaseClient();
	
	public void existPayPass(String prePassword, String nowPassword) {
		// A new loading dialog replaces the field, so the dismiss listener set in onCreate belongs
		// to the earlier dialog, not to this one.
		dialog=CustomDialog.setLoading(this, "设置中...");
		dialog.show();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("userId", App.user.getUserId());
		// 密码加盐后取 MD5 再提交
		params.put("password", MD5.GetMD5Code(prePassword+"<PAY_PASSWORD_SALT>"));
		params.put("newPassword", MD5.GetMD5Code(nowPassword+"<PAY_PASSWORD_SALT>"));
		params.put("type", "2");
		params.put("sessionkey", App.getSessionKey());
		client.otherHttpRequest("http://203.0.113.10:8600/ci/wUserController.do?updatePayPassword", params,
				new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject obj = new JSONObject(object.toString());
							// code 1 means success: a toast and finish(). Any other code shows the
							// server's msg and leaves the screen open. optInt gives 0 when code is
							// absent, which counts as failure.
							if (1 == obj.optInt("code")) {
								Toast.makeText(ChangePayPassWordActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(ChangePayPassWordActivity.this,
										obj.optString("msg"), Toast.LENGTH_SHORT).show();
							}
							dialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						dialog.dismiss();
						ToastManager.showShortText(ChangePayPassWordActivity.this, strMsg);
					}
				});
	}

	@Override
	public void initView() {
		prePwd = (EditText) findViewById(R.id.prePwd);
		nowPwd = (EditText) findViewById(R.id.nowPwd);
		nowPwdAgain = (EditText) findViewById(R.id.nowPwdAgain);
		getCode = (Button) findViewById(R.id.getCode);
		confirm_pwd_acp = (Button) findViewById(R.id.confirm_pwd_acp);
		tv_code = (EditText) findViewById(R.id.tv_code);
		phone = (EditText) findViewById(R.id.phone);

		iv_clear_old_pass_acp = (ImageView) findViewById(R.id.iv_clear_old_pass_acp);
		iv_clear_new_pass_acp = (ImageView) findViewById(R.id.iv_clear_new_pass_acp);
		iv_clear_again_new_pass_acp = (ImageView) findViewById(R.id.iv_clear_again_new_pass_acp);
		phone.setText(App.user.getMobile());
		phone.setEnabled(false);
		phone.setFocusable(false);
		getCode.setOnClickListener(this);
		iv_clear_old_pass_acp.setOnClickListener(this);
		iv_clear_new_pass_acp.setOnClickListener(this);
		iv_clear_again_new_pass_acp.setOnClickListener(this);
		confirm_pwd_acp.setOnClickListener(this);
		TextChange textChange = new TextChange();
		tv_code.addTextChangedListener(textChange);
		prePwd.addTextChangedListener(textChange);
		nowPwd.addTextChangedListener(textChange);
		nowPwdAgain.addTextChangedListener(textChange);
	}

	class TextChange implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			int code_length = tv_code.getText().toString().trim().length();
			int old_length = prePwd.getText().toString().trim().length();
			int new_length = nowPwd.getText().toString().trim().length();
			int again_new_length = nowPwdAgain.getText().toString().trim()
					.length();
			if (old_length > 0) {
				iv_clear_old_pass_acp.setVisibility(View.VISIBLE);
			} else {
				iv_clear_old_pass_acp.setVisibility(View.GONE);
			}
			if (new_length > 0) {
				iv_clear_new_pass_acp.setVisibility(View.VISIBLE);
			} else {
				iv_clear_new_pass_acp.setVisibility(View.GONE);
			}
			if (again_new_length > 0) {
				iv_clear_again_new_pass_acp.setVisibility(View.VISIBLE);
			} else {
				iv_clear_again_new_pass_acp.setVisibility(View.GONE);
			}
			// Lengths count trimmed text. Example: old 6, new 6, again 6 and code 4 enables the
			// button with the btn_commit background; old 5 with the rest unchanged keeps it
			// disabled and gray.
			if(old_length==6&&new_length==6&&again_new_length==6&&code_length==4){
				confirm_pwd_acp.setEnabled(true);
				confirm_pwd_acp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_commit));
				confirm_pwd_acp.setTextColor(getResources().getColor(R.color.white));
			}else{
				confirm_pwd_acp.setEnabled(false);
				confirm_pwd_acp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_gray_cor));
				confirm_pwd_acp.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}
	private Button getCode;
	private EditText tv_code, phone;
	/**
	 * Message codes that tell a countdown tick apart from the end of the countdown.
	 */
	private static final int CIRCLE_TIME = 11;
	private static final int FINISH_TIME = 12;
	/**
	 * Created while the activity is constructed, so its messages and the runnables it posts run on
	 * that thread and may touch views. Example: the first tick, 1 s after sending, shows (59). The
	 * tick at 60 s shows (0), and the run one second later sends FINISH_TIME.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CIRCLE_TIME:
				getCode.setText("(" + time + ")重新发送");
				handler.postDelayed(new TimeCountRunnable(), 1000);
				break;
			case FINISH_TIME:
				time = 60;
				// Dropping every pending run and message stops the countdown from continuing past
				// the reset.
				handler.removeCallbacksAndMessages(null);
				getCode.setText("重新发送");
				getCode.setClickable(true);
				break;
			default:
				break;
			}
		}

	};



}

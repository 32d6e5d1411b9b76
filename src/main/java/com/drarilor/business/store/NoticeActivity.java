/*
 * Edits the merchant's shop notice, starting from the text passed in the "notice" extra, with a
 * live count of characters left out of 100. On confirm it posts the text and the merchant id to
 * the server and always shows the server's "msg" reply. When "success" is true, it returns the
 * saved text to the caller and closes.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

	private EditText notice_edit;
	private BaseClient clinet;
	private String notice;
	private TextView tv_tip;
	private TextView announcement_confirm;

	

	@Override
	public void initView() {
		setTranslucentStatus();
		clinet=new BaseClient();
		setLeftBack();
		setLeftTxt("店铺");
		setCenterTxt("设置公告");
		// The caller must supply the "notice" extra, because its length is read below without a
		// null check.
		notice = getIntent().getStringExtra("notice");
		notice_edit = (EditText) findViewById(R.id.notice_edit);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		announcement_confirm= (TextView) findViewById(R.id.announcement_confirm);
		announcement_confirm.setOnClickListener(this);
		notice_edit.setText(notice);
		// The listener is attached after setText, so the initial text does not trigger
		// afterTextChanged, and the count is set by hand below instead.
		notice_edit.addTextChangedListener(this);
		// The remaining count is clamped at zero. For example, 120 characters gives 100-120 = -20,
		// which shows as 0.
		int value = 100 - notice.length();
		value = value < 0 ? 0 : value;
		tv_tip.setText(value + "");
	}

	@Override
	public int getContentViewId() {
		return R.layout.announcement_layout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.announcement_confirm) {
			String str_announcement = notice_edit.getText().toString();
			announcement_confirm(str_announcement);
		}
	}

	public void announcement_confirm(String str_announce) {
		// Only text longer than 100 characters is rejected locally, without a request. Empty text
		// is still sent.
		if (str_announce.length() > 100 && str_announce.length() > 0) {
			Toast.makeText(NoticeActivity.this, "Tip:公告长度在0-100之间!", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		// App.user must already be set, because its merchant id is read without a check.
		params.put("id", App.user.getMerchantId());
		params.put("notice", str_announce);
		clinet.httpRequest(NoticeActivity.this, "http://203.0.113.10:8600/ci/merchantController.do?save", params, new Response() {

			@Override
			public void onSuccess(Object object) {
				try {
					final JSONObject obj = new JSONObject(object.toString());
					// The server's message is shown before success is checked, so it appears on
					// both outcomes.
					Toast.makeText(NoticeActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
					if (obj.optBoolean("success")) {
						Intent intent = new Intent();
						intent.putExtra("notice", str_announce);
						// The saved text goes back to the caller under "notice".
						NoticeActivity.this.setResult(RESULT_OK, intent);
						NoticeActivity.this.finish();
					}

				} catch (JSONException e) {
					// A reply that is not valid JSON only logs the error: no toast is shown and
					// the screen stays open.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				Toast.makeText(NoticeActivity.this, "网络异常，公告保存失败", Toast.LENGTH_SHORT).show();
			}

		});
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every edit and repeats the clamped count from initView.
		int value = 100 - s.length();
		value = value < 0 ? 0 : value;
		tv_tip.setText(value + "");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	
}

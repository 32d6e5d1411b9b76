/*
 * Builds the pay-password dialog in code: a title, the amount line, a numeric password field, an
 * optional forgot-password link, and cancel and OK buttons side by side. Callers construct it,
 * call setShowMoney, then show it. Each button and the link dismisses the dialog before calling
 * back, so the callback can open another screen or dialog without this one still showing. With
 * setCancelable(false), the back key and outside taps don't close it.
 */
package com.drarilor.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;

/**
 * Asks for the 6-digit pay password of a payment: shows the amount, hands the typed password to the callback
 * on OK and null on cancel; "忘记密码" (when the callback shows it) calls findPass.
 */
public class InputPayPasswordDialog extends Dialog {

	public interface InputPasswordCallBack {
		/** The typed password, or null when the user cancelled. */
		void inputPassword(String password);

		void findPass();

		boolean showFindPass();
	}

	/**
	 * The only view kept as a field, because setShowMoney fills it after construction.
	 */
	private final TextView moneyTxt;

	public InputPayPasswordDialog(Activity activity, final InputPasswordCallBack callBack) {
		super(activity, R.style.Dialog);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		layout.setPadding(24, 24, 24, 24);
		TextView title = new TextView(activity);
		title.setText("请输入支付密码");
		title.setGravity(Gravity.CENTER);
		layout.addView(title);
		moneyTxt = new TextView(activity);
		moneyTxt.setGravity(Gravity.CENTER);
		moneyTxt.setTextSize(20);
		layout.addView(moneyTxt);
		final EditText password = new EditText(activity);
		// The number class with the password variation hides the digits and brings up a numeric
		// keyboard. LengthFilter stops typing at six characters but does not require six, so OK
		// can pass a shorter or empty string.
		password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		layout.addView(password);
		TextView find = new TextView(activity);
		find.setText("忘记密码?");
		find.setGravity(Gravity.RIGHT);
		// showFindPass is asked once, here, so a later change in its answer does not affect this
		// dialog.
		find.setVisibility(callBack.showFindPass() ? View.VISIBLE : View.GONE);
		find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				callBack.findPass();
			}
		});
		layout.addView(find);
		LinearLayout buttons = new LinearLayout(activity);
		Button cancel = new Button(activity);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				callBack.inputPassword(null);
			}
		});
		Button ok = new Button(activity);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				callBack.inputPassword(password.getText().toString());
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
		layout.addView(buttons);
		setContentView(layout);
		setCancelable(false);
	}

	/** The amount to pay, in yuan. */
	public void setShowMoney(String money) {
		moneyTxt.setText("¥" + money);
	}
}

package com.drarilor.business.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;

/**
 * Number pad: the typed number shows in wni_num, keys 0-9, a delete key and (when point is set) a decimal point;
 * wni_no and wni_ok are left for the dialog that holds it. Each key hands the new text to the listener, and a
 * number longer than maxLength calls onMax instead.
 */
public class NumInputView implements View.OnClickListener {

	public interface NumInputListener {
		/** The number typed so far (a dialog's OK hands it on); false rejects it. */
		boolean onClickNum(String value);

		void onMax();
	}

	private static final String DEL = "←";
	private final NumInputListener listener;
	private final int maxLength;
	private final LinearLayout view;
	private String value = "0";

	public NumInputView(Context context, NumInputListener listener, boolean point, int maxLength) {
		this.listener = listener;
		this.maxLength = maxLength;
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(0xFFFFFFFF);
		TextView num = new TextView(context);
		num.setId(R.id.wni_num);
		num.setGravity(Gravity.CENTER);
		num.setTextSize(22);
		num.setTextColor(0xFF333333);
		view.addView(num);
		String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", point ? "." : "", "0", DEL};
		for (int r = 0; r < 4; r++) {
			LinearLayout row = new LinearLayout(context);
			for (int c = 0; c < 3; c++) {
				row.addView(key(context, keys[r * 3 + c], View.NO_ID), new LinearLayout.LayoutParams(0, -2, 1));
			}
			view.addView(row);
		}
		LinearLayout row = new LinearLayout(context);
		row.addView(key(context, "取消", R.id.wni_no), new LinearLayout.LayoutParams(0, -2, 1));
		row.addView(key(context, "确定", R.id.wni_ok), new LinearLayout.LayoutParams(0, -2, 1));
		view.addView(row);
	}

	private Button key(Context context, String text, int id) {
		Button b = new Button(context);
		b.setText(text);
		b.setId(id);
		if (id == View.NO_ID && text.length() > 0) {
			b.setOnClickListener(this);
		}
		return b;
	}

	public View getView() {
		return view;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		String key = ((Button) v).getText().toString();
		String next;
		if (DEL.equals(key)) {
			next = value.length() > 1 ? value.substring(0, value.length() - 1) : "0";
		} else if (".".equals(key)) {
			next = value.contains(".") ? value : value + ".";
		} else {
			next = "0".equals(value) ? key : value + key;
		}
		if (next.length() > maxLength) {
			listener.onMax();
			return;
		}
		if (listener.onClickNum(next)) {
			value = next;
		}
	}
}

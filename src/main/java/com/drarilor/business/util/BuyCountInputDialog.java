package com.drarilor.business.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;

/**
 * Bottom number pad for a purchase count: setTxtValue puts the present count and the stock in; typing past the
 * stock is refused; OK hands the count to the caller's listener, which closes the dialog by returning true.
 */
public class BuyCountInputDialog extends Dialog implements View.OnClickListener {
	TextView tview;
	NumInputView.NumInputListener listener;
	NumInputView numInputView;
	int max;

	public BuyCountInputDialog(final Context context, NumInputView.NumInputListener listener, int maxLength) {
		super(context, R.style.Dialog);
		this.listener = listener;
		this.numInputView = new NumInputView(context, new NumInputView.NumInputListener() {

			@Override
			public boolean onClickNum(String text) {
				if (Integer.parseInt(text) > max) {
					ToastUtil.showDebug(context, "已超出库存");
					return false;
				}
				tview.setText(text);
				return true;
			}

			@Override
			public void onMax() {
				ToastUtil.showDebug(context, "购买数量不能超过 9999 哦!");
			}
		}, false, maxLength);
		setContentView(numInputView.getView());
		tview = (TextView) numInputView.getView().findViewById(R.id.wni_num);
		numInputView.getView().findViewById(R.id.wni_no).setOnClickListener(this);
		numInputView.getView().findViewById(R.id.wni_ok).setOnClickListener(this);

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** The count shown when the dialog opens and the stock it may not pass. */
	public void setTxtValue(String value, int max) {
		this.max = max;
		numInputView.setValue(value);
		tview.setText(value);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wni_no) {
			dismiss();
		} else if (v.getId() == R.id.wni_ok && listener.onClickNum(tview.getText().toString())) {
			dismiss();
		}
	}
}

/*
 * Bottom-anchored, full-width dialog wrapping a NumInputView keypad. The keypad's own listener
 * mirrors each entry into the wni_num text. The OK button passes that text to the caller's
 * listener and closes only when it returns true. The cancel button just dismisses.
 */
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

public class NumInputDialog extends Dialog implements View.OnClickListener{
	TextView tview;
	View no_btn;
	View ok_btn;
	NumInputView.NumInputListener listener;
	NumInputView numInputView;
	
	public NumInputDialog(final Context context,NumInputView.NumInputListener listener,int maxLength){
		super(context,R.style.Dialog);
		this.listener=listener;
		// This internal listener always accepts and only updates the display; maxLength goes to
		// the keypad, and onMax only shows a debug toast.
		this.numInputView = new NumInputView(context,new NumInputView.NumInputListener(){

			@Override
			public boolean onClickNum(String text) {
				tview.setText(text);
				return true;
			}

			@Override
			public void onMax() {
				ToastUtil.showDebug(context, "购买数量不能超过 9999 哦!");
				
			}
			
		},false,maxLength);
		// Keypad and display both start at "0", so OK before any entry hands "0" to the caller.
		numInputView.setValue("0");
		this.setContentView(numInputView.getView());
		
		tview = (TextView)numInputView.getView().findViewById(R.id.wni_num);
		no_btn = (View)numInputView.getView().findViewById(R.id.wni_no);
		ok_btn = (View)numInputView.getView().findViewById(R.id.wni_ok);
		no_btn.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		tview.setText("0");

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.wni_no){
			this.dismiss();
		}else if(v.getId()==R.id.wni_ok){
			boolean isDone = this.listener.onClickNum(tview.getText().toString());
			// A false return keeps the dialog open for another entry.
			if(isDone) this.dismiss();
		}
		
	}
	
}

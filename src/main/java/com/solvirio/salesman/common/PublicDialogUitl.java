/*
 * Static helpers that each build and show a one-off dialog and report the user's choice through a
 * callback interface. Both showDialog overloads fill public_dialog_layout and pass true or false
 * to PublicDialogListener. The password dialog calls InputPassCallBack once the typed text reaches
 * the input view's password length. The image-source picker passes 0 or 1 to
 * GetImageMethodListener. The AlertDialog-based helpers call show() before setting the window's
 * content view, because AlertDialog installs its own content when first shown and would replace a
 * layout set earlier.
 */
package com.solvirio.salesman.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.ui.PasswordInputView;

public class PublicDialogUitl {
	//封装的基本dialog
	public static void showDialog(Context context, String title, String content, String cancleStr, String tureStr, final PublicDialogListener pdl){
		final AlertDialog ad = new AlertDialog.Builder(context).create();
		// The back key cannot close this dialog, so only the two buttons end it.
		ad.setCancelable(false);
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.public_dialog_layout);
		TextView public_dialog_title = (TextView) window.findViewById(R.id.public_dialog_title);
		TextView public_dialog_content = (TextView) window.findViewById(R.id.public_dialog_content);
		TextView public_dialog_cancle = (TextView) window.findViewById(R.id.public_dialog_cancle);
		TextView public_dialog_true = (TextView) window.findViewById(R.id.public_dialog_true);
		// Title and content are set unconditionally, but views become visible only for non-empty
		// strings, so an empty title or label keeps whatever visibility the layout declares.
		public_dialog_title.setText(title);
		public_dialog_content.setText(content);
		
		if(!TextUtils.isEmpty(title)){
			public_dialog_title.setText(title);
			public_dialog_title.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(cancleStr)){
			public_dialog_cancle.setText(cancleStr);
			public_dialog_cancle.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(tureStr)){
			public_dialog_true.setText(tureStr);
			public_dialog_true.setVisibility(View.VISIBLE);
		}
		// Runs after the visibility check, so the confirm label always ends up as tureStr, even
		// when it is empty or null.
		public_dialog_true.setText(tureStr);
		// The callback gets false before dismiss(), and the dialog closes whatever the listener
		// does.
		public_dialog_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pdl!=null){
					pdl.DialogOption(false);
				}
				ad.dismiss();
			}
		});
		// Reports true, then closes the dialog the same way.
		public_dialog_true.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pdl!=null){
					pdl.DialogOption(true);
				}
				ad.dismiss();
			}
		});
	}
	
	/**
	 * 可以选择是否触摸外部取消对话框
	 * @param context
	 * @param title
	 * @param content
	 * @param cancleStr
	 * @param tureStr
	 * @param pdl
	 * @param cancerAble
	 */
	public static void showDialog(Context context, String title, String content, String cancleStr, String tureStr, final PublicDialogListener pdl, boolean cancerAble){
		LayoutInflater inflater = LayoutInflater.from(context);
		final AlertDialog ad = new AlertDialog.Builder(context).create();
		// cancerAble decides whether the back key closes the dialog, and a close that way invokes
		// no PublicDialogListener callback.
		ad.setCancelable(cancerAble);
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.public_dialog_layout);
		TextView public_dialog_title = (TextView) window.findViewById(R.id.public_dialog_title);
		TextView public_dialog_content = (TextView) window.findViewById(R.id.public_dialog_content);
		TextView public_dialog_cancle = (TextView) window.findViewById(R.id.public_dialog_cancle);
		TextView public_dialog_true = (TextView) window.findViewById(R.id.public_dialog_true);
		public_dialog_title.setText(title);
		// Unlike the first overload, content here is parsed as HTML, so tags such as <br> are
		// rendered.
		public_dialog_content.setText(Html.fromHtml(content));
		
		if(!TextUtils.isEmpty(title)){
			public_dialog_title.setText(title);
			public_dialog_title.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(cancleStr)){
			public_dialog_cancle.setText(cancleStr);
			public_dialog_cancle.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(tureStr)){
			public_dialog_true.setText(tureStr);
			public_dialog_true.setVisibility(View.VISIBLE);
		}
		public_dialog_true.setText(tureStr);
		public_dialog_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pdl!=null){
					pdl.DialogOption(false);
				}
				ad.dismiss();
			}
		});
		public_dialog_true.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pdl!=null){
					pdl.DialogOption(true);
				}
				ad.dismiss();
			}
		});
	}
	
	/**
	 * 支付密码弹窗
	 * @param payValue	付款金额value
	 * @param ipcb		回调输入密码
	 */
	public static void showPassWordInputDialog(Context mContext, String payValue, final InputPassCallBack ipcb){
		// Any null argument returns without showing a dialog or calling back.
		if(mContext==null||payValue==null||ipcb==null){
			return;
		}
		final AlertDialog ad = new AlertDialog.Builder(mContext).create();
		ad.setCancelable(false);
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_input_pass_layout);
		TextView balance_pay_value = (TextView) window.findViewById(R.id.balance_pay_value);
		// The amount is shown as given, prefixed with the currency sign.
		balance_pay_value.setText("¥："+payValue);
		final PasswordInputView dialog_input_pass_piv = (PasswordInputView) window.findViewById(R.id.dialog_input_pass_piv);
		dialog_input_pass_piv.setFocusable(true);
		dialog_input_pass_piv.setFocusableInTouchMode(true);
		// Clearing these flags lets the dialog window take focus and receive the soft keyboard,
		// and the next line asks for the keyboard to open.
		ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);    
		ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);    
		ImageView balance_pay_cancle = (ImageView) window.findViewById(R.id.balance_pay_cancle);
		Button balance_pay_btn = (Button) window.findViewById(R.id.balance_pay_btn);
		// Closing with this icon dismisses without calling inputPassFinish.
		balance_pay_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		dialog_input_pass_piv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// afterTextChanged fires on every edit, and the trimmed text is compared with
				// getPasswordLength(), e.g. with a length of 6 the sixth character triggers the
				// callback and then the dismiss.
				String inputPass = dialog_input_pass_piv.getText().toString().trim();
				if(inputPass.length()==dialog_input_pass_piv.getPasswordLength()){
					ipcb.inputPassFinish(inputPass);
					ad.dismiss();
				}
			}
			
		});
		ad.show();
	}
	
	/**
	 * 输入密码完成之后回调
	 *
	 */
	public interface InputPassCallBack{
		public void inputPassFinish(String PASSWORD);
	}
	
	
	
	
	
	public static void showSelectImageMethodDialog(Context mContext,final GetImageMethodListener getImageMethodListener) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// A plain Dialog with R.style.Dialog, shown by the last call in this method.
		final Dialog dialog = new Dialog(mContext,R.style.Dialog);
		View view = View.inflate(mContext, R.layout.layout_camera, null);
		LinearLayout camera = (LinearLayout)view.findViewById(R.id.camera);
		LinearLayout takepictures = (LinearLayout)view.findViewById(R.id.takepictures);
		LinearLayout dialog_cancel = (LinearLayout)view.findViewById(R.id.dialog_cancel);
		// Outside touches do not close the picker, so only the three rows end it.
		dialog.setCanceledOnTouchOutside(false);
		
		// Width is two thirds of the screen in pixels, e.g. 1080 gives 720, with height matching
		// the parent.
		dialog.setContentView(view,new ViewGroup.LayoutParams(dm.widthPixels * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT));
		camera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getImageMethodListener!=null){
					// The camera row reports index 0 and the takepictures row reports 1, and each
					// then dismisses.
					getImageMethodListener.selectMethodId(0);
				}
				dialog.dismiss();
			}
		});
		takepictures.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getImageMethodListener!=null){
					getImageMethodListener.selectMethodId(1);
				}
				dialog.dismiss();
			}
		});
		// The cancel row dismisses without calling selectMethodId.
		dialog_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	
	/**
	 * Receives the index of the chosen row, 0 or 1.
	 */
	public static interface GetImageMethodListener{
		/**
		 * 选择的方式
		 * @param index
		 */
		public void selectMethodId(int index);
	}
	
	
	/**
	 * 回调
	 */
	public interface PublicDialogListener{
		/**
		 * 两个按钮的操作，一般true为确定
		 * @param isAgree
		 */
		public void DialogOption(boolean isAgree);
	}
}

/*
 * A Dialog subclass whose nested Builder collects a title, a message, two button labels, optional
 * text colours and one click listener. Builder.create() then inflates common_dialog, fills its
 * four text views, swaps in defaults for empty texts, and sizes the window from the Activity's
 * display. Each button asks the listener whether to stay open: a true return keeps the dialog
 * showing, while a false return, or no listener at all, dismisses it. Builder.show() is create()
 * followed by show(), and each call builds a new dialog.
 */
package com.solvirio.salesman.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvirio.salesman.R;

/**
 * 自定义dialog,需要在代码中new CommonDialog.Builder(mContext).show(),自动展示在屏幕中心位置 1. setTitle() title
 * 如果为空，则弹框没有"提示" 2. message 弹框的提示内容，如，确定删除该xx信息？ 3. Dialog 的点击事件, 像setOnCancelListener 和
 * dialog.dismiss() 需要在new OnCustomClickListener()的接口下实现 (如果该接口返回true,则点击后，弹框自动不消失，)
 */

public class CommonDialog extends Dialog {

	/**
	 * Kept from the constructor; the Builder uses its own context for inflation and window sizing.
	 */
	private Context context;

	/**
	 * create() uses this constructor with R.style.DialogWindowTitle.
	 */
	public CommonDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public CommonDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		super.show();

	}

	public static class Builder {

		private Context context;
		/**
		 * A null or empty value in any of these means the default text is chosen at create() time.
		 */
		private CharSequence negativeButtonRight, positiveButtonLeft, Message,
				Title;
		private OnCustomClickListener mActionListener;// 点击弹框左右按钮的监听
		/**
		 * -1 is the sentinel for keeping the layout's colour; since -1 is also 0xFFFFFFFF, passing
		 * opaque white leaves the layout colour in place.
		 */
		private int messageColor = -1, titleColor = -1,
				negativeButtonTextColor = -1, positiveButtonTextColor = -1;

		public Builder(Context context) {
			this.context = context;
		}
		// --------------------------提示标题------和颜色 不用title区域位置就不显示
		// ---------------------------//

		public Builder setTitle(int color, CharSequence title) {
			this.titleColor = color;
			this.Title = title;
			return this;
		}

		public Builder setTitle(String title) {
			this.Title = title;
			return this;
		}

		// --------------------------弹框内容标题--------------------------//
		public Builder setMessage(int color, CharSequence message) {
			this.messageColor = color;
			this.Message = message;
			return this;
		}

		/**
		 * Leaves messageColor as it was, so a colour from an earlier setMessage(int, CharSequence)
		 * still applies.
		 */
		public Builder setMesage(CharSequence message) {
			this.Message = message;
			return this;
		}

		// ---------------------弹框点击左右按钮的事件---------------------//
		public Builder addOnCustomClickListener(
				OnCustomClickListener actionListener) {
			this.mActionListener = actionListener;
			return this;
		}

		// ---------------------弹框左边按钮信息和颜色---------------------//
		public Builder setPositiveButton(int color,
				CharSequence positiveButtonLeft) {
			this.positiveButtonTextColor = color;
			this.positiveButtonLeft = positiveButtonLeft;
			return this;
		}

		public Builder setPositiveButton(CharSequence positiveButtonLeft) {
			this.positiveButtonLeft = positiveButtonLeft;
			return this;
		}

		// ---------------------弹框右边按钮信息和颜色---------------------//
		public Builder setNegativeButton(int color,
				CharSequence negativeButtonRight) {
			this.negativeButtonTextColor = color;
			this.negativeButtonRight = negativeButtonRight;
			return this;
		}

		public Builder setNegativeButton(CharSequence negativeButtonRight) {
			this.negativeButtonRight = negativeButtonRight;
			return this;
		}

		public CommonDialog show() {
			CommonDialog dg = create();
			dg.show();
			return dg;
		}

		/**
		 * The context must be an Activity, because the window size is read through its
		 * WindowManager. Empty message and button texts get defaults here, and those defaults are
		 * written back into the builder's fields.
		 */
		public CommonDialog create() {
			final CommonDialog dialog;

			// 初始化控件文本
			// Get the layout inflater
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflate and set the layout for the dialog
			// Pass null as the parent view because its going in the dialog
			// layout

			dialog = new CommonDialog(context, R.style.DialogWindowTitle);
			// A touch outside the window cancels the dialog without reaching the button listener.
			dialog.setCanceledOnTouchOutside(true);
			View dialogView = inflater
					.inflate(R.layout.common_dialog, null);
			TextView titleText = (TextView) dialogView
					.findViewById(R.id.common_dialog_title);
			TextView contentText = ((TextView) dialogView.findViewById(R.id.common_dialog_content));
			TextView leftText = ((TextView) dialogView.findViewById(R.id.common_dialog_left));
			TextView rightText = ((TextView) dialogView.findViewById(R.id.common_dialog_right));
			// With no title, the view is hidden, so the placeholder text set here never shows.
			if (isNull(Title)) {
				titleText.setText("提示");
				titleText.setVisibility(View.GONE);
			} else {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(Title);
				if (this.titleColor != -1) {
					titleText.setTextColor(this.titleColor);
				}
			}

			// The default is written back into Message, and the text is then passed through
			// String.valueOf and Html.fromHtml, so HTML tags are rendered and any styling spans on
			// a CharSequence are dropped.
			if (isNull(Message)) {
				Message = "提示信息不明确!";
			}
			// 设置内容
			contentText.setText(Html.fromHtml(String.valueOf(Message)));
			contentText.setVisibility(View.VISIBLE);
			if (this.messageColor != -1)
				contentText.setTextColor(this.messageColor);

			if (isNull(positiveButtonLeft)) {
				positiveButtonLeft = "确定";
			}
			leftText.setText(positiveButtonLeft);
			if (this.positiveButtonTextColor != -1)
				leftText.setTextColor(positiveButtonTextColor);
			// The listener runs first, and only a false return lets dismiss() run, e.g. returning
			// true after a failed check keeps the dialog up.
			leftText.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mActionListener != null) {
								if (!mActionListener
										.onPositiveButtonClick()) {
									dialog.dismiss();
								}
							} else {
								dialog.dismiss();
							}
						}
					});
			if (isNull(negativeButtonRight)) {
				negativeButtonRight = "取消";
			}
			rightText.setText(negativeButtonRight);
			if (this.negativeButtonTextColor != -1) {
				rightText.setTextColor(negativeButtonTextColor);
			}

			// Same rule as the left button, but driven by onNegativeButtonClick().
			rightText.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mActionListener != null) {
								if (!mActionListener
										.onNegativeButtonClick()) {
									dialog.dismiss();
								}
							} else {
								dialog.dismiss();
							}
						}
					});
			dialog.setContentView(dialogView);

			// Set dialog size for width
			Window dialogWindow = dialog.getWindow();
			// The content view is set before the window attributes are read, so the size below
			// applies to the inflated layout.
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			WindowManager windowManager = ((Activity) context)
					.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int displayWidth = display.getWidth();
			int displayHeight = display.getHeight();

			// Set window size
			lp.width = displayWidth * 2 / 3;

			// set window size for height
			if (Title == null || "".equals(Title)) {
				// Height is two ninths of the display whether or not a title is set, e.g. 1920 px
				// gives 3840 / 9 = 426 after integer division.
				lp.height = displayHeight * 2 / 9;
			} else {
				lp.height = displayHeight * 2 / 9;
			}

			// Apply the newly created layout parameters
			dialogWindow.setAttributes(lp);

			dialog.setContentView(dialogView);
			return dialog;
		}

		// 判断字符是否为空
		private boolean isNull(CharSequence str) {
			// "".equals matches only a String of length zero, so an empty non-String CharSequence
			// such as an empty StringBuilder counts as present.
			return str == null ||"".equals(str);
		}

		/**
		 * A true return from either method keeps the dialog open after the click.
		 */
		public interface OnCustomClickListener {
			/**
			 * @Description: 左边按钮的实现，如果return true,则点击后不消失弹框
			 * @return
			 */
			public boolean onPositiveButtonClick();

			/**
			 * @Description: 右边按钮的实现，如果return true,则点击后不消失弹框
			 * @return
			 */
			public boolean onNegativeButtonClick();
		}

	}

}

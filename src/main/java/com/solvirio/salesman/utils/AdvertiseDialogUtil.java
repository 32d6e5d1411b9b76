/*
 * Shows a full-screen advertising popup over parentView. The image is sized to a 3:4
 * width-to-height ratio from the screen width and loaded through ImageLoaders; the enter button is
 * restyled once the bitmap arrives. Tapping the image or the button records the "main_pop"
 * analytics event, starts targetIntent and closes the popup, while tapping the background only
 * closes it. With a null targetIntent, taps on the image and the button do nothing.
 */
package com.solvirio.salesman.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solvirio.salesman.R;
import com.solvirio.salesman.ui.RoundAngleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

public class AdvertiseDialogUtil {
	
	public static void showAdvPop(final Activity mContext,String ImageUrl,final Intent targetIntent,View parentView) {
		View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_advertise_layout, null);
		final Button pop_go_into_bu = (Button) popView.findViewById(R.id.pop_go_into_bu);
		final RoundAngleImageView pop_adv_iv = (RoundAngleImageView) popView.findViewById(R.id.pop_adv_iv);
		final PopupWindow advPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置广告图片的宽高比为3:4
		float width = mContext.getWindowManager().getDefaultDisplay().getWidth() - 180 ;
		float height = 4*width/3;
		// The cast requires pop_adv_iv to sit inside a RelativeLayout in pop_advertise_layout;
		// otherwise it throws ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pop_adv_iv.getLayoutParams();
		lp.width = (int) width;
		lp.height = (int) height;
		pop_adv_iv.setLayoutParams(lp);
		ImageLoaders.display(mContext, pop_adv_iv, ImageUrl, R.drawable.adv_loading_and_error, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				// A null bitmap falls back to the same drawable used as the loading placeholder.
				if(bitmap!=null){
					pop_go_into_bu.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_back_with_corner));
					pop_go_into_bu.setTextColor(mContext.getResources().getColor(R.color.white));
				}else{
					pop_adv_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.adv_loading_and_error));
				}
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
			}
		});
		// The popup fills the screen, so this listener takes taps outside the image and button and
		// closes the popup.
		popView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View z) {
                advPop.dismiss();
            }
        });
		pop_go_into_bu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if(targetIntent!=null){
                    MobclickAgent.onEvent(mContext, "main_pop");
                    mContext.startActivity(targetIntent);
                    advPop.dismiss();
                }
			}
		});
		pop_adv_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if(targetIntent!=null){
                    MobclickAgent.onEvent(mContext, "main_pop");
                    mContext.startActivity(targetIntent);
                    advPop.dismiss();
                }
			}
		});
		// parentView supplies the window token, so it must already be attached to a window; the
		// popup is centered with no offset.
		advPop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}
}

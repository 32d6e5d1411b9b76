/*
 * Shows a full-screen popup that pages through image ads in a ViewPager, with a row of dots
 * marking the current page. Tapping an ad's image or button calls showAdClick, which opens the
 * screen matching the ad's type id and then closes the popup. Tapping the cancel icon or the
 * backdrop only closes it. The dots, the pages and the ad list are all built from multiAdvList in
 * the same order, so a page position indexes all three.
 */
package com.solvirio.salesman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talletia.channel.activity.MsgWebActivity;
import com.drarilor.business.store.NewsModle;
import com.drarilor.business.supply.SupplyActivity;
import com.drarilor.business.supply.SupplyItemDetaiActivity;
import com.solvirio.salesman.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MultAdvertiseDialogUtil {

	/**
	 * @param mContext
	 * @param view 弹窗依附的父视图
	 * @param multiAdvList(有图片的广告)
	 */
	public static void showMultAdvPop(final Activity mContext, View view,
			final ArrayList<NewsModle> multiAdvList) {
		LayoutInflater li = LayoutInflater.from(mContext);
		View outerView = li.inflate(R.layout.pop_mult_advertise_layout, null);
		final ArrayList<ImageView> dotViewList = new ArrayList<ImageView>();
		RelativeLayout pop_adv_rl = (RelativeLayout) outerView
				.findViewById(R.id.pop_adv_rl);
		final LinearLayout pop_adv_dot_ll = (LinearLayout) outerView
				.findViewById(R.id.pop_adv_dot_ll);
		final ViewPager pop_adv_vp = (ViewPager) outerView
				.findViewById(R.id.pop_adv_vp);
		ImageView pop_adv_cancer = (ImageView) outerView
				.findViewById(R.id.pop_adv_cancer);
		// MATCH_PARENT on both sides makes the popup cover the whole screen, so outerView acts as
		// a backdrop around the ad panel.
		final PopupWindow advPop = new PopupWindow(outerView,
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The panel is the screen width minus 180 pixels wide and four thirds of that high, so a
		// 1080-pixel screen gives 900 by 1200.
		float width = mContext.getWindowManager().getDefaultDisplay()
				.getWidth() - 180;
		float height = width * 4 / 3;
		// The cast throws ClassCastException unless pop_adv_rl's parent is a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pop_adv_rl.getLayoutParams();
		lp.width = (int) width;
		lp.height = (int) height;
		pop_adv_rl.setLayoutParams(lp);
		for (int i = 0; i < multiAdvList.size(); i++) {
			View view2 = li.inflate(R.layout.dot_image_layout, null);
			ImageView iv = (ImageView) view2.findViewById(R.id.dot_view);
			// 默认第一张为白点
			if (i == 0) {
				iv.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.dot_white));
			}
			pop_adv_dot_ll.addView(view2, i);
			dotViewList.add(iv);
		}
		pop_adv_cancer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				advPop.dismiss();
			}
		});
		outerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				advPop.dismiss();
			}
		});
		pop_adv_vp.setAdapter(new MultAdvertiseAdapter(mContext, multiAdvList,
				advPop));
		pop_adv_vp.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Every dot is reset to black before the selected page's dot is set white, so
				// exactly one dot is white after each page change.
				for (ImageView imageView : dotViewList) {
					imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.dot_black));
				}
				dotViewList.get(arg0).setImageDrawable(
						mContext.getResources().getDrawable(
								R.drawable.dot_white));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// The anchor view only supplies the window, and the popup is centred on screen with no
		// offset.
		advPop.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * @param mContext
	 * @param nm
	 */
	public static void showAdClick(Context mContext, NewsModle nm) {
		Intent intent = null;
		int adTypeId = nm.getTypeId();
		// Types 1 and 4 open a web page with the ad's title and URL, type 2 opens a supply item
		// list, and type 3 opens a supply item detail. Types 2 and 3 also record an analytics
		// event.
		switch (adTypeId) {
		case 1:
		case 4:
			intent = new Intent(mContext, MsgWebActivity.class);
			intent.putExtra("title", nm.getTitle());
			intent.putExtra("url", nm.getBodyUrl());
			break;
		case 2:
			MobclickAgent.onEvent(mContext, "supply_items", "广告进入商品列表页");
			// refId is cast to long for secondItemTypeId, while preType and firstItemTypeId are
			// both 0.
			intent = new Intent(mContext, SupplyActivity.class).putExtra(
					"preType", 0).putExtra("firstItemTypeId", 0)
					.putExtra("secondItemTypeId", (long) nm.getRefId())
					.putExtra("intoFlag", 1);
			break;
		case 3:
			MobclickAgent.onEvent(mContext, "supply_item_details", "广告进入商品详情页");
			intent = new Intent(mContext, SupplyItemDetaiActivity.class)
					.putExtra("supplyItemId", nm.getRefId()).putExtra("ad",
							true);
			break;
		default:
			break;
		}
		// Any other type id builds no intent, so the tap starts nothing.
		if (intent != null) {
			mContext.startActivity(intent);
		}
	}

	/**
	 * Serves the popup's pages and also handles taps on each page's image and button.
	 */
	static class MultAdvertiseAdapter extends PagerAdapter implements
			OnClickListener {
		Context mContext;
		ArrayList<NewsModle> multiAdvList;
		// view数组
		ArrayList<View> multiAdvListView;
		PopupWindow pw;

		public MultAdvertiseAdapter(Context context,
				ArrayList<NewsModle> multiAdvList, PopupWindow pw) {
			this.mContext = context;
			this.multiAdvList = multiAdvList;
			this.pw = pw;
			initView();
		}

		private void initView() {
			multiAdvListView = new ArrayList<View>();
			// Every page is inflated once, up front, so instantiateItem and destroyItem only
			// attach and detach these cached views.
			for (int i = 0; i < multiAdvList.size(); i++) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.adapter_viewpager_mult_adv_layout, null);
				ImageView iv = (ImageView) view
						.findViewById(R.id.adapter_mult_adv_iv);
				Button bu = (Button) view
						.findViewById(R.id.adapter_mult_adv_bu);
				String ipath = multiAdvList.get(i).getBombImgUrl();
				// An ad without a popup image URL keeps the default image from the layout.
				if (ipath != null && ipath.length() > 0) {
					ImageLoaders.display(mContext, iv, ipath,
							R.mipmap.shake_nothing_bg);
				}
				// The list index is stored as a string tag on both the button and the image, so
				// the shared onClick can find the ad again.
				bu.setTag(i + "");
				bu.setOnClickListener(this);
				iv.setTag(i + "");
				iv.setOnClickListener(this);
				multiAdvListView.add(view);
			}
		}

		// 获取当前要显示的数量
		@Override
		public int getCount() {
			return multiAdvListView.size();
		}

		// 判断是否对象来自实例化对象
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 实例化条目
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(multiAdvListView.get(position));
			return multiAdvListView.get(position);
		}

		// 从父容器中移除对象
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(multiAdvListView.get(position));
		}

		@Override
		public void onClick(View v) {
			// Parses the tag back to a list index, routes that ad through showAdClick, then closes
			// the popup.
			int index = Integer.parseInt(v.getTag().toString());
			MultAdvertiseDialogUtil.showAdClick(mContext,
					multiAdvList.get(index));
			pw.dismiss();
		}
	}
}

/*
 * Builds an auto-rotating image banner for the supply index header. getView must run first: it
 * inflates the layout once, sizes the pager from the screen width, and installs the click handler,
 * and it sets vpAd and bannerHeight, which setImgPaths relies on. setImgPaths then creates one
 * image view per button and hands them to a looping adapter. A click goes to AdUrlJumpHandler
 * first and otherwise opens the URL in WebViewActivity, using the button list from the last
 * setImgPaths call.
 */
package com.drarilor.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarilor.business.store.WebViewActivity;
import com.drarilor.business.util.AdUrlJumpHandler;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.ImageLoaders;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class IndexAdView {
	RollPagerView vpAd;

	LinearLayout llIndexContainer;

	View view=null;

	/**
	 * Reused across setImgPaths calls: cleared and refilled, and each new adapter holds this same
	 * list instance.
	 */
	List<ImageView> ivList = new ArrayList<>();
	List<IndexHeaderButton> list;
	Context mContext;
	/**
	 * Stays 0 until getView runs, so image views created before that get height 0.
	 */
	int bannerHeight = 0;

	public IndexAdView(Context context) {
		this.mContext = context;
	}

	/**
	 * Needs getView to have run, since vpAd is only assigned there.
	 */
	public void setImgPaths(Context cxt, List<IndexHeaderButton> ss) {
		list = ss;
		ivList.clear();
		// An empty list sets an empty adapter and returns.
		if(ss.size()<1){
			vpAd.setAdapter(new ImageLoopAdapter(vpAd, ivList));
			return;
		}
		int len = ss.size();
		for (int i = 0; i < len; i++) {
			ivList.add(createImageView(cxt, ss.get(i).getPic()));
		}

		vpAd.setAdapter(new ImageLoopAdapter(vpAd, ivList));

	}

	public ImageView createImageView(Context cxt, String url) {

		ImageView iv = new ImageView(cxt);
		// Each page gets bannerHeight so it matches the pager's own height.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
		params.height = bannerHeight;
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoaders.display(cxt, iv, url);
		Log.e("cqjf","======================>"+url);
		return iv;
	}


	public View getView(Context context) {
		if (view == null){
			view = View.inflate(context, R.layout.widget_supply_index_header_ad,
					null);

			vpAd = (RollPagerView) view.findViewById(R.id.vp_ad);

			llIndexContainer = (LinearLayout) view.findViewById(R.id.ll_index_container);

			Resources resources = context.getResources();

			DisplayMetrics dm = resources.getDisplayMetrics();

			// Example: a screen 1080 px wide gives (int)(340 × 1.44) = 489 px of banner height.
			int pw = dm.widthPixels;

			// banner is 340 high on a 750 wide design
			bannerHeight = (int) (340.0 * (pw / 750.0));
			// The cast requires the pager's parent in the layout to be a FrameLayout, or a
			// ClassCastException is thrown.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vpAd.getLayoutParams();
			params.height = bannerHeight;
			vpAd.setLayoutParams(params);
			vpAd.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					Log.e("position:" + position);
					// Position indexes the list from the last setImgPaths call, which has one
					// entry per image view.
					IndexHeaderButton button = list.get(position);
					String url = button.getUrl();
					if (url == null || url.length() < 1) {
						return;
					}
					// A true result means the handler dealt with the URL itself, so no analytics
					// event or web page follows.
					if(AdUrlJumpHandler.handler(mContext,url,"supply_banner",button)){
						return;
					}
					// The analytics label carries the zero-based page position.
					MobclickAgent.onEvent(mContext, "supply_banner", "第" + position + "个广告");
					String title = button.getName();
					// An empty or missing name falls back to a fixed page title.
					if (title == null || "".equals(title)) {
						title = "活动详情";
					}
					mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
				}
			});
		}
		return view;
	}
	/**
	 * The null check lets pause and resume be called before getView has created the pager.
	 */
	public void  stopADRotate(){
		if (vpAd != null){
			vpAd.pause();
		}
	}

	public void startADRotate(){
		if (vpAd != null){
			vpAd.resume();
		}
	}


	private class ImageLoopAdapter extends LoopPagerAdapter {
		private List<ImageView> imageViews;

		public ImageLoopAdapter(RollPagerView viewPager,
								List<ImageView> mImagSrc) {
			super(viewPager);
			imageViews = mImagSrc;
		}

		@Override
		public View getView(ViewGroup container, int position) {
			// The same ImageView instance returns each time the loop shows a page, and a view can
			// have only one parent, so it is detached first.
			ImageView view = imageViews.get(position);
			container.removeView(view);
			return view;
		}

		@Override
		public int getRealCount() {
			// Number of real images, independent of how often the loop repeats them.
			return imageViews.size();
		}
	}

}

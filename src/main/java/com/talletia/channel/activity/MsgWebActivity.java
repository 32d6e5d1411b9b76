/*
 * Shows a message page inside a pull-to-refresh web view whose pulling is turned off, with a
 * progress bar while it loads. The user can share the page to a WeChat chat or to the timeline
 * from a bottom popup. The "title" and "url" intent extras are read once in initView and kept in
 * fields, because shareToWX builds its message from them later. initView must run first: it
 * registers the WeChat API instance that shareToWX sends through and installs the web clients that
 * drive the progress bar. The back key moves through the page history before it leaves the screen.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zhouwei.library.CustomPopWindow;
import com.drarilor.business.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.ToastManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class MsgWebActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.pb_update)
	ProgressBar pb_update;
	@Bind(R.id.main)
	View main;
	@Bind(R.id.ptrsv_main)
	PullToRefreshWebView ptrsv_main;
	@Bind(R.id.tv_bg)
	TextView tv_bg;
	@Bind(R.id.fx_btn)
	TextView fx_btn;
	WebView wv_main;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_webview;
	}

	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private String title;
	private String bodyUrl;
	/**
	 * Holds the popup that is showing, so the button listeners made in handleLogic can dismiss it.
	 * The listeners read this field only when tapped, so it is already set by then.
	 */
	private CustomPopWindow share_pop = null;

	@Override
	public void initView() {
		setTraditionalTitleBar();
		setCenterTxt("消息中心");
		setLeftBack();
		setRightIco(R.mipmap.share_icon);
		setRightListener(this);

		regToWx();
		// Every label and the loading drawable are cleared and the mode is disabled, so the
		// wrapper only hosts the WebView and never shows a pull header.
		ptrsv_main.getLoadingLayoutProxy().setRefreshingLabel(null);
		ptrsv_main.getLoadingLayoutProxy().setPullLabel(null);
		ptrsv_main.getLoadingLayoutProxy().setReleaseLabel(null);
		ptrsv_main.getLoadingLayoutProxy().setLoadingDrawable(null);
		ptrsv_main.setMode(PullToRefreshBase.Mode.DISABLED);
		wv_main = ptrsv_main.getRefreshableView();
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		bodyUrl = intent.getStringExtra("url");
		// The page shown is the address produced by backend.Backend.url from the extra, while the
		// share message uses the raw extra as its link.
		wv_main.loadUrl(backend.Backend.url(bodyUrl));
		WebSettings webSettings = wv_main.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.supportMultipleWindows();
		webSettings.setAllowFileAccess(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// 设置缩放
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		// Mixed-content mode exists only from API 21 on, so older devices keep the WebView
		// default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings
					.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		wv_main.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// A full 100 ends any refresh state on the wrapper; the null check covers a
				// callback that arrives after unbind.
				if (newProgress == 100 && ptrsv_main != null) {
					ptrsv_main.onRefreshComplete();
				}
			}
		});
		// This listener on the wrapper moves the progress bar, and hides it once progress reaches
		// 100.
		ptrsv_main.setProgressChangeListener(new PullToRefreshWebView.ProgressChangeListener() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					pb_update.setVisibility(View.GONE);
				} else {
					pb_update.setProgress(progress);
				}
			}
		});

		wv_main.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// unbind sets the bound fields to null, so each callback checks them before use.
				if (pb_update != null) {
					pb_update.setVisibility(View.VISIBLE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (pb_update != null) {
					pb_update.setVisibility(View.GONE);
				}
				// The tv_bg view becomes visible only after the first page has finished loading.
				if (tv_bg != null) {
					tv_bg.setVisibility(View.VISIBLE);
				}
				super.onPageFinished(view, url);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, back goes to the previous page and the key is consumed;
		// the default back handling runs only when there is no page left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_main.canGoBack()) {
			wv_main.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the view with id title_right opens the share popup; clicks on any other id are
		// ignored.
		case R.id.title_right:
			shareOnClick();
			break;
		default:
			break;
		}
	}

	/**
	 * A new popup is inflated and wired on every tap. It is shown full width at the bottom of
	 * main, with the rest of the screen dimmed to 0.4 alpha, and a touch outside dismisses it.
	 */
	private void shareOnClick() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_share_pop, null);
		handleLogic(contentView);
		share_pop = new CustomPopWindow.PopupWindowBuilder(this)
				.setView(contentView).enableBackgroundDark(true)
				.setBgDarkAlpha(0.4f).setFocusable(true)
				.setOutsideTouchable(true)
				.setAnimationStyle(R.style.share_pop_anim)
				.size(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT)
				.enableOutsideTouchableDissmiss(true).create()
				.showAtLocation(main, Gravity.BOTTOM, 0, 0);
	}

	private void handleLogic(View contentView) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_wechat_friend_share:
					// Passing 1 picks the chat scene in shareToWX; 2 falls to the timeline branch
					// there.
					shareToWX(1);
					share_pop.dissmiss();
					break;
				case R.id.tv_wechat_circle_friends_share:
					shareToWX(2);
					share_pop.dissmiss();
					break;
				case R.id.tv_cancel_share:
					share_pop.dissmiss();
					break;
				}
			}
		};

		contentView.findViewById(R.id.tv_wechat_friend_share).setOnClickListener(
				listener);
		contentView.findViewById(R.id.tv_wechat_circle_friends_share)
				.setOnClickListener(listener);
		contentView.findViewById(R.id.tv_cancel_share).setOnClickListener(
				listener);
	}

	private void shareToWX(int type) {

		// The check makes its own API instance on each call instead of using api.
		if (!isWXAppInstalledAndSupported()) {
			ToastManager.showShortText(this, "未安装微信，或该版本不支持分享功能");
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = bodyUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = bodyUrl;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.mipmap.app_logo);
		// The logo is scaled to a 100×100 thumbnail, and bmpToByteArray recycles that scaled copy
		// after encoding it.
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
		msg.thumbData = bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The id is "cqjfsy" followed by the current time in milliseconds, so requests made in
		// different milliseconds get different ids.
		req.transaction = buildTransaction("cqjfsy");
		req.message = msg;
		// Only type 1 selects a chat session; any other value, including 2, posts to the timeline.
		req.scene = type == 1 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	private boolean isWXAppInstalledAndSupported() {
		IWXAPI localIWXAPI = WXAPIFactory.createWXAPI(this, null);
		localIWXAPI.registerApp("WX_APP_ID_PLACEHOLDER");
		return localIWXAPI.isWXAppInstalled() && localIWXAPI.isWXAppSupportAPI();
	}

	private void regToWx() {
		// This instance is stored in api and used for every send; the true argument asks the SDK
		// to check the app signature.
		this.api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
		this.api.registerApp("WX_APP_ID_PLACEHOLDER");
	}

	private static String buildTransaction(String paramString) {
		// A null prefix gives the bare millisecond count.
		return paramString == null ? String.valueOf(System.currentTimeMillis())
				: paramString + System.currentTimeMillis();
	}

	/**
	 * 
	 * 功能:转二进制图片
	 * 
	 * @param bmp
	 *            图片
	 * @param needRecycle
	 *            是否需要回收
	 * @return 图片的PNG字节数组
	 */
	public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the bytes.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling here is done only after compress has written the pixels into the stream,
			// so the result is not affected.
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}

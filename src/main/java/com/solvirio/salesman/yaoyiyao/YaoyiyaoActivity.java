/*
 * Runs a shake-to-win screen. onCreate builds the title bar, keeps the screen on, registers a
 * shake callback and starts an endlessly bouncing box animation. A shake plays a shake animation
 * and sound and stops listening. After 2000 ms a random result of 0 to 2 either shows a "nothing"
 * panel or opens a dialog whose buttons re-arm the screen. mResultPending links the shake
 * callback, startJumpAnimation and onResume, so resuming never restarts listening while a result
 * is waiting for the user.
 */
package com.solvirio.salesman.yaoyiyao;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilor.business.store.WebViewActivity;
import com.solvirio.salesman.R;

import java.util.Random;

public class YaoyiyaoActivity extends Activity{

	/**
	 * setCompoundDrawablesRelativeWithIntrinsicBounds, called below, needs API 17.
	 */
	@TargetApi(17)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_root);
		
		TextView tv = (TextView) findViewById(R.id.title_back);
		tv.setText("");
		Drawable leftDrawable = getResources().getDrawable(R.drawable.back);
		leftDrawable.setBounds(0, 0, 10, 10);
		tv.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YaoyiyaoActivity.this.finish();
			}
		});
		TextView title_center = (TextView) findViewById(R.id.title_center);
		title_center.setText("摇一摇");
		title_center.setVisibility(View.VISIBLE);
		
		
		// Keeps the display awake while this window is shown, so the user can shake without the
		// screen timing out.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		shake_box_iv = (ImageView) findViewById(R.id.shake_box_iv);
		shake_nothing_l = (RelativeLayout) findViewById(R.id.shake_nothing_l);
		shake_middler_l = (RelativeLayout) findViewById(R.id.shake_middler_l);
		shake_bt = (Button) findViewById(R.id.shake_bt);
		shake_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The retry button hides the "nothing" panel, then restarts the bounce, which
				// clears mResultPending, and resumes listening for shakes.
				shake_nothing_l.setVisibility(View.GONE);
				startScaleSmallAnimation(shake_nothing_l);
				startJumpAnimation();
				mShakeListener.start();
			}
		});
		
		setHandLineVisible(false);
		NeedForSound.getInstance().addSound(this);
		// The listener is created here, before onResume first calls start on it.
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(shakeListener);
		startJumpAnimation();
	}
	
	/**
	 * Message codes switched on in mhHandler's handleMessage.
	 */
	public static final int RESULT_ANIM_VISIBLE_END = 100;
	public static final int RESULT_ANIM_GONE_END = 101;
	public static final int HAND_ANIM_START = 102;
	public static final int HAND_ANIM_END = 103;
	public static final int SET_IMG_SUC = 104;
	
	private ShakeListener mShakeListener = null;
	// True from a shake until startJumpAnimation re-arms the screen for the next try.
	private boolean mResultPending = false;
	ShakeListener.OnShakeListenerCallBack shakeListener = new ShakeListener.OnShakeListenerCallBack() {
		@Override
		public void onShake() {
			// Set before stopping the listener, so that an onResume during the 2000 ms wait or
			// while a result is shown does not restart shake detection.
			mResultPending = true;
			startShakeAnimation();
			// Stopped so that further shakes cannot queue more results while this one is pending.
			mShakeListener.stop();
			NeedForSound.getInstance().playStartSound();
		}
	};
	
	
	/**
	 * 开始执行动画的处理
	 */
	public void startJumpAnimation() {
		clearnAnimation();
		mResultPending = false;
		
		// Moves the box from 150 px above its place down to rest. Under BounceInterpolator with
		// REVERSE and INFINITE repeat, each 1000 ms pass bounces it down and the next pass carries
		// it back up.
		Animation mShakeAnimation = new TranslateAnimation(0.0f, 0.0f, -150.0f,0.0f);
		
		mShakeAnimation.setFillAfter(true);
		mShakeAnimation.setInterpolator(new BounceInterpolator()); 
        mShakeAnimation.setDuration(1000);  
        mShakeAnimation.setRepeatCount(Animation.INFINITE);  
        mShakeAnimation.setRepeatMode(Animation.REVERSE);

		shake_box_iv.startAnimation(mShakeAnimation);
	}
	
	/**
	 * 取消动画效果
	 */
	public void clearnAnimation() {
		shake_box_iv.clearAnimation();
	}
	
	
	/**
	 * 动画执行
	 */
	public void startShakeAnimation() {
		clearnAnimation();
		
		Animation shakeAnimation = AnimationUtils.loadAnimation(YaoyiyaoActivity.this, R.anim.delete);
		shake_box_iv.startAnimation(shakeAnimation);
		// Posted on mhHandler so that onDestroy can drop this delayed result if the screen closes
		// within the 2000 ms.
		mhHandler.postDelayed(new Runnable() {
			public void run() {
				clearnAnimation();
				
				// 随机数生成
				int resultNumber = getRandomNumber();
				// resultNumber is 0, 1 or 2. Cases 1 and 0 (default) build the same dialog, so two
				// of the three values show it and only 2 shows the "nothing" panel.
				switch (resultNumber) {
				case 1: 
					NeedForSound.getInstance().playEndSound();
					LayoutInflater inflaterTwo = LayoutInflater.from(YaoyiyaoActivity.this);
					View viewTwo = inflaterTwo.inflate(R.layout.dialog_hongbao, null);
					viewTwo.findViewById(R.id.dialog_bt).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (myDialog != null)
								myDialog.dismiss();
							// Closing the dialog re-arms the screen: the bounce starts again,
							// mResultPending is cleared and listening resumes.
							startJumpAnimation();
							mShakeListener.start();
						}
					});
					viewTwo.findViewById(R.id.shake_money_open).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (myDialog != null)
								myDialog.dismiss();
							startJumpAnimation();
							mShakeListener.start();
							// The animation is restarted before leaving, so mResultPending is
							// false on return and onResume restarts listening.
							Intent intent = new Intent(YaoyiyaoActivity.this, WebViewActivity.class);
							intent.putExtra("title", "摇一摇");
							intent.putExtra("url", "http://union.rong360.com/c.php?id=989");
							startActivity(intent);
						}
					});
					// Each result replaces myDialog with a new dialog, so the dismiss calls always
					// act on the latest one.
					myDialog = new MyDialog(YaoyiyaoActivity.this);
					myDialog.showDialog(viewTwo, 0, 0);
					
					break;
				case 2:
					NeedForSound.getInstance().playNothingSound();
					
					// This branch does not restart listening; mResultPending stays true until
					// shake_bt is pressed.
					shake_nothing_l.setVisibility(View.VISIBLE);
					startScaleBigAnimation(shake_nothing_l);
					break;
				default:
					NeedForSound.getInstance().playEndSound();
					
					LayoutInflater inflater = LayoutInflater.from(YaoyiyaoActivity.this);
					View view = inflater.inflate(R.layout.dialog_hongbao, null);
					view.findViewById(R.id.dialog_bt).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (myDialog != null)
								myDialog.dismiss();
							startJumpAnimation();
							mShakeListener.start();
						}
					});
					view.findViewById(R.id.shake_money_open).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (myDialog != null)
								myDialog.dismiss();
							startJumpAnimation();
							mShakeListener.start();
							Intent intent = new Intent(YaoyiyaoActivity.this, WebViewActivity.class);
							intent.putExtra("title", "摇一摇");
							intent.putExtra("url", "http://union.rong360.com/c.php?id=989");
							startActivity(intent);
						}
					});
					myDialog = new MyDialog(YaoyiyaoActivity.this);
					myDialog.showDialog(view, 0, 0);
					break;
				}
			}
		}, 2000);
	}
	
	public void startScaleSmallAnimation(View v) {
		v.clearAnimation();
		// Shrinks the view from full size to zero around its centre over 500 ms.
		ScaleAnimation animation_suofang = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation_suofang.setDuration(500);
		v.startAnimation(animation_suofang);
	}
	
	public void startScaleBigAnimation(View v) {
		v.clearAnimation();
		// The opposite of startScaleSmallAnimation: it grows the view from zero to full size
		// around its centre over 500 ms.
		ScaleAnimation animation_suofang = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation_suofang.setDuration(500);
		v.startAnimation(animation_suofang);
	}
	private void initShake() {

	}

	/**
	 * 取随机数
	 * 
	 * @return
	 */
	public int getRandomNumber() {
		int resultNumber = 0;
		// nextInt(3) returns an int from 0 to 2 inclusive.
		Random random = new Random();
		resultNumber = random.nextInt(3);
		Log.e("MainActivity", "resultNumber:" + resultNumber);
		return resultNumber;
	}

	private ImageView shake_box_iv;
	private RelativeLayout shake_nothing_l;
	private Button shake_bt;
	private RelativeLayout shake_middler_l;
	private void setHandLineVisible(boolean isVisible) {
	}
	
	/**
	 * Created during construction on the main thread, so posted runnables such as the delayed
	 * result run on the UI thread.
	 */
	private Handler mhHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case RESULT_ANIM_VISIBLE_END:
				mShakeListener.start();
				break;

			case HAND_ANIM_START:
				setHandLineVisible(true);
				break;

			case HAND_ANIM_END:
				setHandLineVisible(false);
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		// For example, after a shake the user leaves and returns before choosing anything;
		// mResultPending is true, so the shake listener stays stopped.
		if (!mResultPending)
			mShakeListener.start();
	}
	@Override
	public void onPause() {
		// Shake detection stops whenever the screen is not in the foreground.
		mShakeListener.stop();
		super.onPause();
	}
	@Override
	public void onStop() {
		mShakeListener.stop();
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Removes the pending 2000 ms result runnable and any queued messages, so no dialog or
		// panel is shown after the activity is destroyed.
		mhHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/**
	 * The most recently shown result dialog, or null before the first result.
	 */
	private MyDialog myDialog;
}

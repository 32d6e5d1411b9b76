/*
 * Serves as the supplier's main screen, with four bottom tabs: orders, product management,
 * supplier shop and the user centre. A TabViewPager links the NoScrollViewPager to the icon tab
 * bar, using matching lists of fragments, labels and icon pairs. initView also sets up the shared
 * PrintDeviceManager with the user's print code and requests printer ids. The back key must be
 * pressed twice within three seconds to exit the app. Activity results are passed on to a Lifeng
 * printer device when one is in use, and to the user-centre fragment for result code 100.
 */
package com.solvirio.salesman.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.Toast;

import com.drarilor.business.base.ActivityManager;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.supliershop.SupplierShopFragment;
import com.drarilor.business.suplierusercenter.UserCenterFragment;
import com.drarilor.business.supplierlist.SupplyMainFragment;
import com.drarilor.business.supply.products.SupplyBussinessProductManageFragment;
import com.drarilor.business.widget.IconButtonGroupView;
import com.drarilor.business.widget.IconButtonView;
import com.drarilor.business.widget.TabViewPager;
import com.drarilor.waimai_business.printer.PrintDeviceManager;
import com.drarilor.waimai_business.printer.SupplyPrinterHandler;
import com.drarilor.waimai_business.printer.lifeng.LifengPrintManager;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SuplierMainActivity extends com.drarilor.business.base.BaseActivity {

	public static String NEWORDERID = "neworder";

	private BaseFragment menu, supply_bussiness_product_fragment,purchase,mySelf,store;
	public BaseFragment order;

	private String msg;
	/**
	 * A value of 1 means the next back press only arms the exit. After a press it becomes 2 until
	 * the timer puts it back to 1.
	 */
	private int num =1;
	/**
	 * The interval equals the total of 3000 ms, so onTick does no work. onFinish resets num,
	 * closing the window for a second press.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(3000 , 3000) {
		@Override
		public void onTick(long millisUntilFinished) {
		}
		@Override
		public void onFinish() {
			num=1;
		}
	};

	@Override
	public int getContentViewId() {
		return R.layout.activity_home;
	}


	@Override
	public void initView() {
		// windows沉浸式效果
		setTranslucentStatus();
		NoScrollViewPager wmt_viewpager = (NoScrollViewPager) findViewById(R.id.wmt_viewpager);
        IconButtonGroupView wmt_icotablayout = (IconButtonGroupView) findViewById(R.id.wmt_icotablayout);
		order = new SupplyMainFragment();
        supply_bussiness_product_fragment =  new SupplyBussinessProductManageFragment();
        purchase = new SupplierShopFragment();
        mySelf = new UserCenterFragment();

		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		fragments.add(order);
        fragments.add(supply_bussiness_product_fragment);
        fragments.add(purchase);
        fragments.add(mySelf);
        List<String> strings = new ArrayList<String>();

        strings.add(new String("订单"));
		strings.add(new String("商品"));
		strings.add(new String("供应商"));
		strings.add(new String("我的"));
        // There are two drawables per tab, in the same order as the fragments and labels, each
        // plain icon followed by its _pre variant. That makes eight drawables for four tabs.
        List<Drawable> drawables = new ArrayList<Drawable>();
        drawables.add(getResources().getDrawable(R.drawable.order));
        drawables.add(getResources().getDrawable(R.drawable.order_pre));
        drawables.add(getResources().getDrawable(R.drawable.icon_shop));
        drawables.add(getResources().getDrawable(R.drawable.icon_shop_pre));
		drawables.add(getResources().getDrawable(R.drawable.store));
		drawables.add(getResources().getDrawable(R.drawable.store_pre));
		drawables.add(getResources().getDrawable(R.drawable.mine));
		drawables.add(getResources().getDrawable(R.drawable.mine_pre));
		wmt_icotablayout.initTopIconButtons(drawables, strings,getResources().getColor(R.color.font_color_66),getResources().getColor(R.color.blue),12, 12, IconButtonView.ICON_TOP);
		wmt_icotablayout.setPadding(0, 10, 0, 5);

		TabViewPager tabpager = new TabViewPager(this, wmt_viewpager, wmt_icotablayout, fragments);
		// Index 1 opens the app on the product-management tab, not on the orders tab.
		tabpager.setPagerCurrentItem(1);

		wmt_icotablayout.setClickAniOpen(true);
		// 初始化打印管理
		PrintDeviceManager.initManager(this);
		PrintDeviceManager.mger.loadPrintCode(App.user.getPrintCode());
		SupplyPrinterHandler.getPrinterIds(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat count of 0 stops a held back key from counting as a second press.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
				// For example, a press at 0 s arms the exit and shows the toast, and a second
				// press at 2 s exits. A second press at 4 s instead finds num reset to 1 and arms
				// the exit again.
				if(num == 1){
					num++;
					countDownTimer.start();
					Toast.makeText(this,"再按一次退出应用",Toast.LENGTH_SHORT).show();
				}else{
					ActivityManager.AppExit(this.getApplicationContext());
				}
		} 

		// super.onKeyDown is never called, so no key gets the Activity's default key-down
		// handling.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The tabs' own results (started from their fragments) reach them through the base class.
		super.onActivityResult(requestCode, resultCode, data);
		// When the device is a Lifeng printer, its manager is cast to LifengPrintManager so it can
		// receive the result. Nothing happens if no device is set.
		if (PrintDeviceManager.mger.isLefeng()) {
			if (null != PrintDeviceManager.mger.getPrintDevice()) {
				LifengPrintManager lpm = (LifengPrintManager) PrintDeviceManager.mger.getPrintDevice();
				lpm.onActivityResult(requestCode, resultCode, data);
			}
		}
		// Only result code 100 is forwarded to the user-centre fragment, whatever the request
		// code.
		if (resultCode == 100){
			mySelf.onActivityResult(requestCode, resultCode, data);
		}
	}
}

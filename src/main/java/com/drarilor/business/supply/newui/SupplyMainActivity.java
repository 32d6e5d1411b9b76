/*
 * Hosts the supply home screen: three fragments (home, other industries, cart) in a
 * NoScrollViewPager driven by an icon tab bar. Switching tabs sends Umeng analytics events. The
 * screen also asks for coarse location on Android M and above, and pulls the cart from the server
 * when the local cart is empty. onResume opens the order list once whenever the static
 * SupplyActivity.show_my_orders flag is set. The static permission helpers take any Activity:
 * getPersimmions sends the request, and onPermissionsResult handles the answer by offering the
 * system settings screen when location was not granted.
 */
package com.drarilor.business.supply.newui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.supply.SupplyActivity;
import com.drarilor.business.supply.SupplyOrderListActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.widget.IconButtonGroupView;
import com.drarilor.business.widget.IconButtonView;
import com.drarilor.business.widget.TabViewPager;
import com.drarilor.business.widget.TabViewPagerSelectListener;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SupplyMainActivity extends BaseActivity {

    TabViewPager tabViewPager;

    public final static int SDK_PERMISSION_REQUEST=127;


    @Override
    public void initView() {
        setTranslucentStatus();

        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.wmt_viewpager);
        IconButtonGroupView iconButtonGroupView = (IconButtonGroupView) findViewById(R.id.wmt_icotablayout);
        // Fragments, labels and drawables are matched by position, so all three lists must keep
        // the same tab order.
        List<BaseFragment> fragments=new ArrayList<BaseFragment>();
        fragments.add(new SupplyIndexFragment2());
        fragments.add(new SupplyTypeFragment());
        fragments.add(new SupplyCartFragment());

        List<String> strings = new ArrayList<String>();
        strings.add(new String("首页"));
        strings.add(new String("其他行业"));
        strings.add(new String("购物车"));

        // Two drawables per tab in tab order, six for the three tabs; initTopIconButtons receives
        // them together with the normal and highlighted text colors.
        List<Drawable> drawables = new ArrayList<Drawable>();
        drawables.add(getResources().getDrawable(R.drawable.tabbar_home));//1
        drawables.add(getResources().getDrawable(R.drawable.tabbar_home_blue));//2
        drawables.add(getResources().getDrawable(R.drawable.iclass));       //3
        drawables.add(getResources().getDrawable(R.drawable.iclass_blue));  //4
        drawables.add(getResources().getDrawable(R.drawable.supply));       //5
        drawables.add(getResources().getDrawable(R.drawable.supply_pre));   //6
        iconButtonGroupView.initTopIconButtons(drawables, strings,
                getResources().getColor(R.color.font_color_66),
                getResources().getColor(R.color.blue),12,12, IconButtonView.ICON_TOP);

        iconButtonGroupView.setPadding(0, 10, 0, 5);

        tabViewPager = new TabViewPager(this,viewPager,iconButtonGroupView,fragments);
        tabViewPager.setTabViewPageSelectListener(new TabViewPagerSelectListener() {

            @Override
            public void onSelected(int index) {

                Log.e("cqjf","click " + index);
                String event = null;
                // The home tab (0) and any index outside 1 to 3 return without logging; tabs 1 and
                // 2 send their page event.
                switch (index){
                    case 0:
                        return;
                    case 1:
                        event = "supply_type_page";
                        break;
                    case 2:
                        event = "supply_cart_page";
                        break;
                    case 3:
                        break;
                    default:
                        return;
                }
                MobclickAgent.onEvent(SupplyMainActivity.this,event);
            }


        });
        // Starts on the home tab.
        tabViewPager.setPagerCurrentItem(0);
        iconButtonGroupView.setClickAniOpen(true);

        getPersimmions(this);
        // The cart is fetched from the server only when the local count is below 1, so an already
        // filled cart is not reloaded on each creation.
        if (ShopCart.getCartCount() < 1) {
            ShopCart.pullServerCartdData(this);
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onPause() {
        // Turns off the transition animation when this screen is left.
        overridePendingTransition(0,0);
        super.onPause();
        MobclickAgent.onPause(this); //友盟统计数据记录（暂停）
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //友盟统计数据记录（继续）

        // The flag is cleared right after launching the order list, so the list opens once per
        // setting of the flag, not on every resume.
        if(SupplyActivity.show_my_orders){

            Intent intent = new Intent(this,SupplyOrderListActivity.class);
            startActivity(intent);

            SupplyActivity.show_my_orders = false;
        }
    }


    public final static int RESULT_SHOW_SHOPCART = 123;
    public final static int RESULT_SHOW_ORDERS = 125;


    /**
     * On API 23 and above, collects coarse location if it still needs asking and requests it with
     * code SDK_PERMISSION_REQUEST only when the list is non-empty. Example: on first launch it is
     * not granted and no rationale is due, so it is added and requested; after one denial the
     * rationale flag is true, nothing is added, and no request is sent.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void getPersimmions(Activity activity) {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            addPermission(activity, permissions, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissions.size() > 0) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns true when the permission is already granted or a rationale should be shown, adding
     * nothing; it returns false only after appending the permission. getPersimmions ignores this
     * value and checks only the list size.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean addPermission(Activity activity, ArrayList<String> permissionsList, String permission) {
        if(activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if(activity.shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }

        }else{
            return true;
        }
    }
    /**
     * Delegates to the static handler so other activities can share the same reaction.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        onPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public static void onPermissionsResult(final Activity activity,int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry is checked. An interrupted request with empty arrays does nothing;
        // any other result than coarse location granted shows the dialog that offers the settings screen.
        if(permissions.length == 0 || grantResults.length == 0){
            return;
        }
        // requestCode is not checked, so any permission result reaching this activity follows this
        // path.
        if(permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            return;
        }else{

            PublicDialogUitl.showDialog(activity, "温馨提示", "该功能需要定位权限,请您手动为本程序授权", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                @Override
                public void DialogOption(boolean isOk) {
                    if(isOk) {
                        // This settings action opens the general application list, from which the
                        // user picks this app to grant the permission.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        activity.startActivity(intent);
                    }
                }
            },false);
            return;
        }
    }


}

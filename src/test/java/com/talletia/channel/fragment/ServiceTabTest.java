/*
 * Opens MainActivity as salesman01, takes the view of its ServiceFragment1 and clicks eight tools
 * by their labels one at a time, checking that each click starts the expected activity. words and
 * screens are parallel arrays: the label at index i must open the class at index i, so both arrays
 * must change together and keep the same length.
 */
package com.talletia.channel.fragment;

import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.ChildWarehouseListActivity;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.me.InformationActivity;
import com.talletia.channel.activity.AddEngineInstallActivity;
import com.talletia.channel.activity.AddEngineWarrantyActivity;
import com.talletia.channel.activity.ChannelRankActivity;
import com.talletia.channel.activity.CustomerServiceActivity;
import com.talletia.channel.activity.MerchantRankActivity;
import com.talletia.channel.activity.TrainingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 服务 tab's work grid: the manager's tools it holds besides the tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

    @Test
    public void workGridToolsOpenTheirScreens() {
        TestBackend.login("salesman01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View grid = fragment(main, ServiceFragment1.class).getView();
        String[] words = {"公告消息", "我的培训", "客服中心", "渠道排名", "渠道商户业绩", "管理子仓", "缸体缸盖安装", "缸体缸盖报修"};
        Class<?>[] screens = {InformationActivity.class, TrainingActivity.class, CustomerServiceActivity.class,
                ChannelRankActivity.class, MerchantRankActivity.class, ChildWarehouseListActivity.class,
                AddEngineInstallActivity.class, AddEngineWarrantyActivity.class};
        for (int i = 0; i < words.length; i++) {
            clickText(grid, words[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started; a click that starts nothing gives null here, and
            // getComponent() then throws a NullPointerException.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

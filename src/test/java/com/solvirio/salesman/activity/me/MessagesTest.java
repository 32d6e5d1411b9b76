/*
 * Covers the message centre: tab titles carry unread counts, opening a message marks it read and
 * starts its detail screen, and a refresh between the read and the detail still lets the detail
 * open. Messages are looked up in the backend store first, and the tests then poll those same maps
 * for the read flag, so they rely on the store updating rows in place.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.talletia.channel.fragment.LduiHuaFragment;
import com.talletia.channel.fragment.LxiTongFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages: the bell's counts in the tabs; opening a message marks it read and shows it. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void openedMessageIsReadAndShown() {
        TestBackend.login("salesman01");
        // Kept so the read flag can be watched after the tap.
        Map<String, Object> message = TestBackend.start().store().find("messages", "id", 1);
        // The three type extras are handed to the message centre, and the first tab's title is
        // then expected to show a count of one.
        XiaoxiActivity centre = Robolectric.buildActivity(XiaoxiActivity.class,
                new Intent().putExtra("type1", "1").putExtra("type2", "1").putExtra("type3", "0")).setup().get();
        ViewPager pager = centre.findViewById(R.id.vp_content_xiaoxi);
        assertEquals("对话(1)", pager.getAdapter().getPageTitle(0));
        ListView list = fragment(centre, LduiHuaFragment.class).getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(list, R.id.biaotiTv, "门店对账提醒") > 0);
        // The adapter builds a fresh view for that position and its container is clicked, so the
        // row need not be on screen.
        click(list.getAdapter().getView(row(list, R.id.biaotiTv, "门店对账提醒"), null, list).findViewById(R.id.xiaoxiLRid));
        waitFor(() -> "1".equals(String.valueOf(message.get("isRead"))));
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent intent = shadowOf(centre).getNextStartedActivity();
        XiaoxiDetailActivity detail = Robolectric.buildActivity(XiaoxiDetailActivity.class, intent).setup().get();
        assertEquals("西湖轮胎店请于本周完成对账。", ((TextView) detail.findViewById(R.id.tv_body_xiaoxi_detail)).getText().toString());
        // Once the message is read, the first tab's title loses its count.
        waitFor(() -> "对话".equals(pager.getAdapter().getPageTitle(0)));
    }

    @Test
    public void messageTappedThenRefreshedStillOpens() throws InterruptedException {
        TestBackend.login("salesman01");
        Map<String, Object> message = TestBackend.start().store().find("messages", "id", 2);
        XiaoxiActivity centre = Robolectric.buildActivity(XiaoxiActivity.class).setup().get();
        LxiTongFragment system = fragment(centre, LxiTongFragment.class);
        ListView list = system.getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(list, R.id.biaotiTv, "系统升级通知") > 0);
        click(list.getAdapter().getView(row(list, R.id.biaotiTv, "系统升级通知"), null, list).findViewById(R.id.xiaoxiLRid));
        // Polls with a short sleep instead of the shared wait helper, to catch the moment the read
        // flag is set before the detail is shown.
        while (!"1".equals(String.valueOf(message.get("isRead")))) {
            Thread.sleep(10); // the detail is answered but not yet shown when the list is pulled to refresh
        }
        // The pull-to-refresh is triggered in that gap, before the detail screen has started.
        system.onRefresh();
        // The detail screen must still start after the refresh, and the list must fill again.
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        waitFor(() -> row(list, R.id.biaotiTv, "系统升级通知") > 0);
    }
}

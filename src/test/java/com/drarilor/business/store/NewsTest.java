/*
 * Opens the messages screen against the test backend and checks its list of messages. It then
 * checks that tapping one starts the message page loading that message's URL from the backend.
 * Finally it checks that the title-bar button shows a pop-up whose pager holds the ads.
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.widget.MyPullToRefreshView;
import com.talletia.channel.activity.MsgWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** The newest four messages, oldest on top; one opens as its page from the backend; the warning icon pops the ads up. */
    @Test
    public void listsMessagesAndOpensOne() {
        TestBackend.start();
        TestBackend.login("merchant01");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) news.findViewById(R.id.lv_news)).getRefreshableView();
        // The list is filled after loading, so the check waits until all four rows are there.
        waitFor(() -> rows(list) == 4);
        assertEquals("新品上架 配送调整", text(row(list, 0), R.id.title) + " " + text(row(list, 3), R.id.title)); // newest at the bottom

        row(list, 3).performClick();
        // Robolectric does not launch started activities by itself, so the page is built from the
        // intent the tap queued on the news screen.
        MsgWebActivity page = Robolectric.buildActivity(MsgWebActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
        WebView web = ((PullToRefreshWebView) page.findViewById(R.id.ptrsv_main)).getRefreshableView();
        // The URL is compared by prefix only. The row at position 3 carries message id 5, and the
        // address is built on the backend.url system property.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(System.getProperty("backend.url") + "/messageController.do?messagePage&id=5"));

        click(news.findViewById(R.id.title_right));
        // A one-element array holds the pop-up because a lambda cannot assign a local variable.
        // The wait stores the latest pop-up window on each try and stops once there is one.
        PopupWindow[] ads = new PopupWindow[1];
        waitFor(() -> (ads[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        assertEquals(2, ((ViewPager) ads[0].getContentView().findViewById(R.id.pop_adv_vp)).getAdapter().getCount());
    }
}

/*
 * Drives the notice flow under Robolectric. A logged-in salesman opens the information screen,
 * switches to the system-message list and waits for the notice row to load from the test backend.
 * The test taps that row and checks that the started intent targets the web page activity and
 * carries the notice's URL. That same intent then builds the web activity, and the test fetches
 * the URL its WebView last loaded to confirm the page body holds the notice's title and text.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;
import com.talletia.channel.activity.MsgWebActivity;
import com.talletia.channel.fragment.SystemMessageFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notices: the system tab lists the notices; one opens its page. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void noticeOpensItsPage() throws Exception {
        TestBackend.login("salesman01");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        click(info.findViewById(R.id.ll_system_message_msg));
        MyPullToRefreshView news = fragment(info, SystemMessageFragment.class).getView().findViewById(R.id.lv_news);
        ListView list = news.getRefreshableView();
        // The list fills asynchronously, so this polls. row gives the position of the row whose
        // title view shows the text, and the wait ends once that position is above zero.
        waitFor(() -> row(list, R.id.title, "新品上市") > 0);
        // The row is built straight from the adapter and clicked. The activity it starts is then
        // read back from the shadow rather than launched.
        list.getAdapter().getView(row(list, R.id.title, "新品上市"), null, list).performClick();
        Intent page = shadowOf(info).getNextStartedActivity();
        assertEquals(MsgWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.example/notice/2.html", page.getStringExtra("url"));
        WebView web = ((PullToRefreshWebView) Robolectric.buildActivity(MsgWebActivity.class, page).setup().get()
                .findViewById(R.id.ptrsv_main)).getRefreshableView();
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) { // the stored notice, from the stand-in
            // The "\A" delimiter makes Scanner return the whole stream as one token, so next()
            // yields the entire page body.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h3>新品上市</h3><p>新款雪地胎上市</p>"));
        }
    }
}

/*
 * Walks the SMS history screen under Robolectric. It reads the checking and sent lists from their
 * fragments and opens a sent text's detail. It then hands in a new text through SendSMSActivity
 * and checks the notes record and the checking list afterwards.
 */
package com.solvirio.salesman.activity.store;

import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

    /**
     * Each tab's fragment holds its own MyPullToRefreshView, and rows and adapter items are read
     * from the ListView inside it.
     */
    private static ListView list(android.support.v4.app.Fragment f) {
        return ((MyPullToRefreshView) f.getView().findViewById(R.id.sms_listview)).getRefreshableView();
    }

    /** The texts are listed by review state; a new one is handed in for review and shows under 审核中. */
    @Test
    public void listsTextsByStateAndHandsInANewOne() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        SMSHistoryActivity a = Robolectric.buildActivity(SMSHistoryActivity.class).setup().get();
        ListView checking = list(fragment(a, CheckingSMSFragment.class));
        waitFor(() -> rows(checking) == 1);
        // Position 1 holds the first text while rows counts one, so position 0 is not a text row;
        // the click and the later read use the same offset.
        View row = checking.getAdapter().getView(1, null, checking);
        assertEquals("会员日", text(row, R.id.smslist_title));
        assertEquals("20260106", text(row, R.id.smslist_date));

        // Tabs are picked by their visible label anywhere in the decor view.
        clickText(a.getWindow().getDecorView(), "已发送");
        ListView sent = list(fragment(a, SendedSMSFragment.class));
        waitFor(() -> rows(sent) == 1);
        sent.performItemClick(null, 1, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        // Tapping the sent text starts its detail screen with the text passed as the content
        // extra.
        assertEquals("本周拿铁第二杯半价", detail.getStringExtra("content"));

        clickText(a.getWindow().getDecorView(), "新增");
        SendSMSActivity send = Robolectric.buildActivity(SendSMSActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        click(send.findViewById(R.id.sms_send));
        // An empty title and content are refused with a toast, no wait needed.
        assertEquals("请输入短信标题和内容", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.sms_title)).setText("周末");
        ((EditText) send.findViewById(R.id.sms_content)).setText("周末两杯立减五元");
        click(send.findViewById(R.id.sms_send));
        waitFor(send::isFinishing);
        // A text handed in is stored in notes with state checking.
        assertEquals("checking", store.find("notes", "title", "周末").get("state"));

        clickText(a.getWindow().getDecorView(), "审核中");
        // Back on 审核中, the list grows to two and the new text sits at position 1, ahead of 会员日.
        waitFor(() -> rows(checking) == 2);
        assertEquals("周末", text(checking.getAdapter().getView(1, null, checking), R.id.smslist_title));
        settle();
    }
}

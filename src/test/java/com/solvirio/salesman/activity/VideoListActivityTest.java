/*
 * Checks the merchant's help video list. Rows come from the backend for the logged-in merchant,
 * and a video row starts ShowVideoActivity with its url. The service row needs the CALL_PHONE
 * permission and a confirming dialog before it starts a dial. The title's right button opens the
 * feedback screen.
 */
package com.solvirio.salesman.activity;

import static android.Manifest.permission.CALL_PHONE;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.feedback.FeedMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Test
    public void helpVideosOpenThePlayerAndTheLastRowCallsTheService() {
        TestBackend.login("merchant01");
        // A video for merchant 202 is added, yet the list still holds three rows, so it must not
        // be listed for merchant01.
        TestBackend.start().store().insert("help_videos", null, server.AuthController.row("title", "供应商如何发货", // another merchant's
                "video", "http://media.example/help/send.mp4", "type", 0, "merchantId", 202));
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.mlist);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Ui.row gives the adapter position of the row whose given view shows the text. The click
        // passes a null view, so only the position and id reach the listener.
        int video = row(list, R.id.video_name, "如何申请提现");
        list.performItemClick(null, video, video);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media.example/help/withdraw.mp4", play.getStringExtra("url"));
        // Setting the player up from that intent runs its creation with the url extra.
        Robolectric.buildActivity(ShowVideoActivity.class, play).setup();

        int service = row(list, R.id.video_name, "联系客服");
        list.performItemClick(null, service, service);
        // Without CALL_PHONE the service row only toasts. After the grant, the same click opens a
        // dialog whose confirm button starts the dial.
        assertEquals("请先开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        list.performItemClick(null, service, service);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // The dial intent's data is a tel: uri holding the service number.
        assertEquals("tel:4000000000", shadowOf(a).getNextStartedActivity().getDataString());

        click(a.findViewById(R.id.title_right));
        assertEquals(FeedMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

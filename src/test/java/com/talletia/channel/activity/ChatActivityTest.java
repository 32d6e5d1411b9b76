/*
 * Checks live chat across two openings. The first opening must store the service account id, show
 * a sent text and clear the input, and the backend must keep the record. After that activity is
 * destroyed, a fresh one shows the history from the backend, including the text just sent.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Live chat: the first opening finds the service account; a typed text shows and is kept; reopening shows the record. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void findsServiceSendsTextAndShowsRecord() {
        TestBackend.login("salesman01");
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class).setup();
        // The first opening is done once the service_id preference holds 9001.
        waitFor(() -> "9001".equals(PreferencesUtil.getInstance().getStringValue("service_id", "")));
        EditText input = first.get().findViewById(R.id.et_content_chat);
        input.setText("有人在吗");
        click(first.get().findViewById(R.id.tv_send_content_chat));
        assertTrue(shown(first.get(), R.id.tv_msg_send_chat_layout, "有人在吗"));
        // Sending clears the input field.
        assertEquals("", input.getText().toString());
        waitFor(() -> TestBackend.start().store().find("chat_records", "content", "有人在吗") != null);
        // The first activity is torn down fully, so the second must rebuild its history from the
        // store rather than from memory.
        first.pause().stop().destroy();

        ChatActivity again = Robolectric.buildActivity(ChatActivity.class).setup().get();
        waitFor(() -> shown(again, R.id.tv_msg_received_chat_layout, "您好，今天下午发出。"));
        assertTrue(shown(again, R.id.tv_msg_send_chat_layout, "你好，订单什么时候发货？"));
        assertTrue(shown(again, R.id.tv_msg_send_chat_layout, "有人在吗"));
    }

    @Test
    public void firstVisitShowsTheHistoryOnceTheServiceIsFound() {
        TestBackend.login("salesman01");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        waitFor(() -> shown(chat, R.id.tv_msg_received_chat_layout, "您好，今天下午发出。"));
    }

    /**
     * Measures and lays out the list at 480x800, because without a layout pass the RecyclerView
     * has no child views. Each row must contain the given view id, or findViewById returns null
     * and isShown throws. isShown tells which of the row's views is actually displayed.
     */
    private static boolean shown(ChatActivity chat, int id, String text) {
        RecyclerView list = chat.findViewById(R.id.rcv_content_chat);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t.isShown() && text.equals(t.getText().toString())) {
                return true;
            }
        }
        return false;
    }
}

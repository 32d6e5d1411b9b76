package com.syvalio;

import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** One-to-one chat, opened as the conversation list opens it: a sent text shows, and is there again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {

    @Test
    public void sentTextShowsAndComesBackOnReopening() {
        TestBackend.login("salesman01");
        NIM.logout();
        Intent open = new Intent(App.getContext(), ChatMsgActivity.class).putExtra("receiverid", "9001");
        ActivityController<ChatMsgActivity> first = Robolectric.buildActivity(ChatMsgActivity.class, open).setup();
        waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        assertEquals("客服", ((TextView) first.get().findViewById(R.id.tv_title_message_chat)).getText().toString());
        EditText input = first.get().findViewById(R.id.et_message_chat);
        input.setText("请问今天发货吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(shown(first.get(), "请问今天发货吗"));
        assertEquals("", input.getText().toString());
        first.pause().stop().destroy();

        NIM.logout();
        ChatMsgActivity again = Robolectric.buildActivity(ChatMsgActivity.class, open).setup().get();
        waitFor(() -> shown(again, "请问今天发货吗"));
        // the IM token was issued once and kept
        assertEquals(1, TestBackend.start().store().where("im_tokens", "accid", "101").size());
    }

    private static boolean shown(ChatMsgActivity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.rcv_content_chat);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView sent = list.getChildAt(i).findViewById(R.id.tv_msg_send_chat_layout);
            if (sent.isShown() && text.equals(sent.getText().toString())) {
                return true;
            }
        }
        return false;
    }
}

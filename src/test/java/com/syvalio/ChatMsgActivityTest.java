/*
 * Checks the one-to-one chat screen built on the NIM instant-messaging SDK. The first test first
 * stores an earlier reply from contact 9001 by sending it as that account, then calls NIM.logout,
 * so the chat screen's own login is what the wait for LOGINED observes. A text sent through the
 * editor's send action must show in the chat list and then in the conversation list. Opening the
 * chat from that list must show the text again, with the earlier reply's emoji tag drawn as an
 * image span. The second test checks that a short press on the record button, with no microphone
 * permission granted, asks for RECORD_AUDIO. The row helper lays out a RecyclerView by hand so its
 * row views exist to be searched.
 */
package com.syvalio;

import static android.Manifest.permission.RECORD_AUDIO;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.me.InformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * One-to-one chat: a sent text shows; the conversation list then holds that contact, and opening it from there
 * shows the text again, with the contact's earlier answer, whose emoji code shows as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {

    @Test
    public void sentTextShowsAndComesBackFromTheConversationList() {
        TestBackend.login("salesman01");
        // The SDK's current account becomes 9001, so the next message goes from contact 9001 to
        // account 101, the salesman's IM account checked at the end.
        NIMClient.setCurrentAccount("9001");
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage("101", SessionTypeEnum.P2P, "好的[微笑]"), false);
        NIM.logout();
        // receiverid picks the contact the chat opens with.
        Intent open = new Intent(App.getContext(), ChatMsgActivity.class).putExtra("receiverid", "9001");
        ActivityController<ChatMsgActivity> first = Robolectric.buildActivity(ChatMsgActivity.class, open).setup();
        waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        // The title shows the contact's name, "客服".
        assertEquals("客服", ((TextView) first.get().findViewById(R.id.tv_title_message_chat)).getText().toString());
        EditText input = first.get().findViewById(R.id.et_message_chat);
        input.setText("请问今天发货吗");
        // The keyboard's send action sends the text; no send button is clicked.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(row(first.get(), R.id.rcv_content_chat, R.id.tv_msg_send_chat_layout, "请问今天发货吗") != null);
        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());
        // The first chat screen is destroyed before the conversation list is opened.
        first.pause().stop().destroy();

        NIM.logout();
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // The conversation list shows the contact with the last message sent, loaded
        // asynchronously.
        waitFor(() -> row(info, R.id.rcv_recent_contact_msg, R.id.tv_content_contact, "请问今天发货吗") != null);
        click(row(info, R.id.rcv_recent_contact_msg, R.id.tv_content_contact, "请问今天发货吗"));
        Intent again = shadowOf(info).getNextStartedActivity();
        // Tapping the contact opens the chat with the same receiverid, 9001.
        assertEquals("9001", again.getStringExtra("receiverid"));
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, again).setup().get();
        waitFor(() -> row(chat, R.id.rcv_content_chat, R.id.tv_msg_send_chat_layout, "请问今天发货吗") != null);
        // The received row holding the earlier reply with its emoji tag.
        Spanned answer = (Spanned) ((TextView) row(chat, R.id.rcv_content_chat, R.id.tv_msg_received_chat_layout,
                "好的[微笑]").findViewById(R.id.tv_msg_received_chat_layout)).getText();
        // There is one image span. "好的" is two characters, so the tag's span starts at index 2.
        ImageSpan[] faces = answer.getSpans(0, answer.length(), ImageSpan.class);
        assertEquals(1, faces.length);
        // "好的" stays text, "[微笑]" is the picture
        assertEquals(2, answer.getSpanStart(faces[0]));
        // the IM token was issued once and kept
        assertEquals(1, TestBackend.start().store().where("im_tokens", "accid", "101").size());
    }

    /**
     * No microphone permission is granted in this test, so releasing the record button must
     * request it.
     */
    @Test
    public void recordButtonReleasedBeforeTheMicrophoneIsAllowedAsksForIt() {
        TestBackend.login("salesman01");
        Intent open = new Intent(App.getContext(), ChatMsgActivity.class).putExtra("receiverid", "9001");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, open).setup().get();
        // The voice icon switches the input to the hold-to-record button.
        click(chat.findViewById(R.id.iv_voice_message_chat));
        TextView record = chat.findViewById(R.id.tv_text_message_chat);
        // A press at (10, 10) at time 0, released at the same point 100 ms later.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
        // The first permission in the screen's latest request.
        assertEquals(RECORD_AUDIO, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        Ui.settle();
    }

    /** The shown row of the list whose view id reads text, or null. */
    private static View row(Activity activity, int listId, int id, String text) {
        RecyclerView list = activity.findViewById(listId);
        // Measures at exactly 480×800 and lays out the list, because RecyclerView creates its row
        // views during layout and nothing else lays it out here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Only rows laid out within the 800-pixel height are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // A view with matching text that is not shown does not count.
            if (t.isShown() && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

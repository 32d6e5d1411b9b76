package com.talletia.channel.activity;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.talletia.channel.fragment.IssueGoodFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: a system problem of a chosen subtype is submitted and shows in the feedback history. */
@RunWith(RobolectricTestRunner.class)
public class IssueTest {

    @Test
    public void submittedProblemIsStoredAndListed() {
        TestBackend.login("salesman01");
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        View form = fragment(issue, IssueGoodFragment.class).getView();
        RecyclerView subtypes = form.findViewById(R.id.homeRecyclerZhiID);
        waitFor(() -> subtypes.getAdapter().getItemCount() == 2 && subtypes.findViewHolderForAdapterPosition(1) != null);
        click(form.findViewById(R.id.wsubmitRid));
        assertEquals("请描述您的问题......", ShadowToast.getTextOfLatestToast());
        click(subtypes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mTypeTV));
        ((EditText) form.findViewById(R.id.dditText)).setText("登录后首页一直转圈");
        click(form.findViewById(R.id.wsubmitRid));
        waitFor(() -> !TestBackend.start().store().where("feedbacks", "content", "登录后首页一直转圈").isEmpty());
        Map<String, Object> stored = TestBackend.start().store().where("feedbacks", "content", "登录后首页一直转圈").get(0);
        assertEquals("system_slow", stored.get("subtypeCode"));
        waitFor(() -> shadowOf(issue).peekNextStartedActivity() != null);
        Intent history = shadowOf(issue).getNextStartedActivity();
        FeedbackHistoryActivity screen = Robolectric.buildActivity(FeedbackHistoryActivity.class, history).setup().get();
        ListView list = screen.findViewById(R.id.feedback_lv);
        waitFor(() -> row(list, R.id.tv_message_state, "内容：登录后首页一直转圈") > 0);
        TestBackend.start().store().delete("feedbacks", "content", "登录后首页一直转圈");
    }
}

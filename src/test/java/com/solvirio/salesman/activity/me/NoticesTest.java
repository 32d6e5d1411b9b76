package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;
import com.talletia.channel.activity.MsgWebActivity;
import com.talletia.channel.fragment.SystemMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notices: the system tab lists the notices; one opens its page. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void noticeOpensItsPage() {
        TestBackend.login("salesman01");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        click(info.findViewById(R.id.ll_system_message_msg));
        MyPullToRefreshView news = fragment(info, SystemMessageFragment.class).getView().findViewById(R.id.lv_news);
        ListView list = news.getRefreshableView();
        waitFor(() -> row(list, R.id.title, "新品上市") > 0);
        list.getAdapter().getView(row(list, R.id.title, "新品上市"), null, list).performClick();
        Intent page = shadowOf(info).getNextStartedActivity();
        assertEquals(MsgWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.example/notice/2.html", page.getStringExtra("url"));
        Robolectric.buildActivity(MsgWebActivity.class, page).setup();
    }
}

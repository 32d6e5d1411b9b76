/*
 * Checks that the visit-task screen's month tab, a BenYueRenWuFragment, lists the logged-in
 * salesman's visits with the boss's comment shown in a row. The list fills asynchronously, so the
 * test polls until a row carrying that comment is found.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;

import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.talletia.channel.fragment.BenYueRenWuFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Visit tasks: the month's tab lists the salesman's visits the boss has commented on. */
@RunWith(RobolectricTestRunner.class)
public class VisitTasksTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so Ui.settle always runs
     * before the next test starts.
     */
    @After
    public void settle() {
        Ui.settle();
    }

    @Test
    public void monthTabListsCommentedVisits() {
        TestBackend.login("salesman01");
        BaiFangRenWuActivity tasks = Robolectric.buildActivity(BaiFangRenWuActivity.class).setup().get();
        ListView list = fragment(tasks, BenYueRenWuFragment.class).getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(list, R.id.tv_comment_boss_icvl, "跟进及时，继续保持") > 0);
    }
}

/*
 * Opens MainActivity with the extra flag 3 as salesman01, finds the HomeRiBaoFragment among
 * WorkFragment's child fragments and works with its list of daily reports. One test opens a
 * report's detail screen from its row and reads the outcome shown there. The other starts a pull
 * refresh and pauses and resumes the activity while that refresh is pending. It then checks, after
 * about a second, that the row count has not changed.
 */
package com.talletia.channel.fragment;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.me.VistiDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The work circle tab (flag 3): the salesman's visits and daily reports; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class WorkFeedTest {

    @Test
    public void dailyReportRowOpensItsDetail() {
        TestBackend.login("salesman01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("flag", 3)).setup().get();
        // The report list sits in a child fragment, so it is looked up by type in WorkFragment's
        // child fragment manager; get() on the Optional throws if no HomeRiBaoFragment is there.
        ListView list = fragment(main, WorkFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(HomeRiBaoFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(list, R.id.finishedWork, "今日完成：拜访两家门店") > 0);
        // The matching report's row is built fresh through the adapter, and its ll_root_icvl view
        // is the one clicked.
        click(list.getAdapter().getView(row(list, R.id.finishedWork, "今日完成：拜访两家门店"), null, list)
                .findViewById(R.id.ll_root_icvl));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VistiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent is built into VistiDetailActivity to check that it shows the report's
        // outcome, 签下一单.
        VistiDetailActivity screen = Robolectric.buildActivity(VistiDetailActivity.class, detail).setup().get();
        assertEquals("签下一单", ((TextView) screen.findViewById(R.id.chengjiTv)).getText().toString());
    }

    @Test
    public void returningWhileAPullRefreshIsPendingListsEachReportOnce() {
        TestBackend.login("salesman01");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("flag", 3)).setup();
        HomeRiBaoFragment riBao = (HomeRiBaoFragment) fragment(main.get(), WorkFragment.class).getChildFragmentManager()
                .getFragments().stream().filter(HomeRiBaoFragment.class::isInstance).findFirst().get();
        ListView list = riBao.getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(list, R.id.finishedWork, "今日完成：拜访两家门店") > 0);
        // shown is the count before the refresh; an equal count afterwards means the refresh and
        // the resume did not list the same reports twice.
        int shown = list.getAdapter().getCount();
        riBao.onRefresh();
        main.pause().resume();
        // The wait can only end after a second of wall-clock time, which leaves room for both the
        // refresh and the resume answers to arrive before counting.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(shown, list.getAdapter().getCount());
    }
}

/*
 * Opens MainActivity as salesman01 and checks MessageFragment's tile grid, a RecyclerView whose
 * tiles show counters and open screens. tile() reads a tile's title text, and tap() scrolls a
 * position into view before clicking it. The scroll is needed because
 * findViewHolderForAdapterPosition finds only holders that are currently laid out. The second test
 * passes the swipe layout and the fragment to pullToRefresh and expects an empty list back.
 */
package com.talletia.channel.fragment;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.pullToRefresh;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.me.ChaxunActivity;
import com.solvirio.salesman.activity.me.LTencentNewMapActivity;
import com.solvirio.salesman.activity.me.LexpandActivity;
import com.talletia.channel.activity.IssueActivity;
import com.talletia.channel.activity.VisitReportActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The workbench tab: its counters from workbench/data, and its tiles. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    @Test
    public void countersShowAndTilesOpenTheirScreens() {
        TestBackend.login("salesman01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = fragment(main, MessageFragment.class).getView().findViewById(R.id.rv_layout);
        // Tile 0's title must be digits over 20, for example 7/20, which shows that the counters
        // have loaded before the other tiles are read.
        waitFor(() -> tile(tiles, 0).matches("\\d+/20"));
        assertEquals("3", tile(tiles, 3));
        click(tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.workRid));
        // Tile 0 answers with this toast instead of starting a screen.
        assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
        // screens is indexed by tile position; slots 0 and 5 are null and left out of the loop,
        // since getName() on null would throw.
        Class<?>[] screens = {null, LexpandActivity.class, ChaxunActivity.class, LTencentNewMapActivity.class,
                VisitReportActivity1.class, null, IssueActivity.class};
        for (int tile : new int[]{1, 2, 3, 4, 6}) {
            tap(tiles, tile);
            assertEquals(screens[tile].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        tap(tiles, 5);
        // getNextStartedActivity gives null when no intent is queued, so tile 5 must start no
        // activity at all.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    /** Pulled down, the workbench reloads its counters and its spinner stops a second later, and the app does not crash. */
    @Test
    public void pullingTheWorkbenchDownStopsItsSpinner() {
        TestBackend.login("salesman01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment workbench = fragment(main, MessageFragment.class);
        assertEquals(Collections.emptyList(), pullToRefresh(workbench.getView().findViewById(R.id.swipe_layout), workbench));
    }

    private static String tile(RecyclerView tiles, int position) {
        // Throws if the holder at position is not laid out, because
        // findViewHolderForAdapterPosition then returns null; the test reads tiles 0 and 3
        // straight after loading.
        return ((TextView) tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.workTitleTv)).getText().toString();
    }

    private static void tap(RecyclerView tiles, int position) {
        // scrollToPosition only requests the scroll; the holder exists after the next layout pass,
        // hence the wait before clicking.
        tiles.scrollToPosition(position);
        waitFor(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        click(tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.workRid));
    }
}

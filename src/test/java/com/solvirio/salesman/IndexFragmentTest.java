/*
 * Checks the salesman home tab inside MainActivity against the seeded backend. The first test
 * covers the dashboard figures and banner, the chart's range switch, and the tiles that start
 * other screens. The second covers pull-to-refresh. Figures arrive asynchronously, so each is
 * awaited before it is read. Tile taps are checked through Robolectric's record of started intents
 * rather than by running the screens.
 */
package com.solvirio.salesman;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.pullToRefresh;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.MerchantManagementActivity;
import com.solvirio.salesman.activity.me.DakaActivity;
import com.solvirio.salesman.activity.me.XiaoxiActivity;

import server.AuthController;
import server.Store;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Test
    public void homeTabShowsTheDashboardAndItsTilesOpenTheirScreens() {
        // login calls start, which seeds the store; the start call on the next line returns that
        // same store without reseeding.
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        // Counts type-2 messages not marked read that are either for everyone (no userId) or for
        // user 101. The message inserted next makes the expected bell count unread + 1.
        int unread = db.select("messages", m -> "2".equals(String.valueOf(m.get("type"))) && !"1".equals(String.valueOf(m.get("isRead")))
                && (m.get("userId") == null || "101".equals(String.valueOf(m.get("userId"))))).size();
        db.insert("messages", "id", AuthController.row("userId", 101, "type", "2", "isRead", 0));
        // The far-future createdTime would make this the newest store if it counted, so the banner
        // check below shows it is filtered out rather than merely older.
        db.insert("terminals", "id", AuthController.row("userId", 103, "authStatus", "PASS", "createdUser", "别家业务",
                "createdTime", "2099-01-01 09:00:00")); // another team's store: not in the user's broadcast
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each dashboard figure comes from its own answer and is awaited before its text is read.
        waitFor(() -> "3".equals(text(main, R.id.home_mendianTv)));
        assertEquals("北京市", text(main, R.id.homeCity));
        waitFor(() -> text(main, R.id.tv_banner).startsWith("业务员"));
        assertEquals("业务员陈业务开拓了一家新的门店!", text(main, R.id.tv_banner)); // the newest of the user's team
        waitFor(() -> "58".equals(text(main, R.id.home_todayToTv)));

        main.findViewById(R.id.three_month_time_tv).performClick();
        RecyclerView chart = main.findViewById(R.id.rv_layout);
        // After the range switch, the chart's adapter is awaited until it holds 12 items.
        waitFor(() -> chart.getAdapter().getItemCount() == 12);

        main.findViewById(R.id.home_mendianCon).performClick();
        assertEquals(MerchantManagementActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap once the main thread has run
        main.findViewById(R.id.home_dakaCon).performClick();
        assertEquals(DakaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.home_xiaoxiCon).performClick();
        // The bell's start follows an answer, so peek waits without consuming it and get then
        // takes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent bell = shadowOf(main).getNextStartedActivity();
        assertEquals(XiaoxiActivity.class.getName(), bell.getComponent().getClassName());
        // The type2 extra carries the count as a string.
        assertEquals(String.valueOf(unread + 1), bell.getStringExtra("type2"));
    }

    /** Pulled down, the home reloads and its spinner stops a second later, and the app does not crash. */
    @Test
    public void pullingTheHomeDownStopsItsSpinner() {
        TestBackend.login("salesman01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is found among MainActivity's fragments, and pullToRefresh calls its
        // onRefresh directly as the refresh listener.
        IndexFragment home = fragment(main, IndexFragment.class);
        // An empty list means nothing was thrown on any thread while reloading.
        assertEquals(Collections.emptyList(), pullToRefresh(home.getView().findViewById(R.id.swipe_layout), home));
    }
}

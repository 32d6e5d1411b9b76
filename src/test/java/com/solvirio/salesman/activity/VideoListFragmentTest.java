/*
 * Checks that a training video in CultivateActivity's VideoListFragment is opened with an
 * ACTION_VIEW intent for its mp4 url on the test backend. A fake player is registered with the
 * package manager for that intent so that something can handle it.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    @Test
    public void aTrainingVideoIsPlayedFromTheBackendSetting() {
        TestBackend.login("salesman01");
        String video = System.getProperty("backend.url") + "/train/tyre.mp4";
        // A ResolveInfo with a package and an activity name is all the shadow package manager
        // needs to report the intent as handled.
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "player";
        player.activityInfo.name = "player.Play";
        CultivateActivity a = Robolectric.buildActivity(CultivateActivity.class).setup().get();
        // Registered after the activity is built but before the click, and matching both the uri
        // and the video/mp4 type, since intent resolution compares data and type together.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video), "video/mp4"), player);
        RecyclerView videos = fragment(a, VideoListFragment.class).getView().findViewById(R.id.rv_layout);
        // The video list fills asynchronously; three rows are expected before the click by title.
        waitFor(() -> videos.getChildCount() == 3);
        clickText(videos, "新品轮胎卖点讲解");
        assertEquals(video, shadowOf(a).getNextStartedActivity().getDataString());
    }
}

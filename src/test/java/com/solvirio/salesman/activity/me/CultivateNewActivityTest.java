/*
 * Checks that tapping a video in the grid either shows a no-player toast or launches a viewer with
 * the video's URL and MIME type. The first tap happens while nothing can handle the view intent;
 * then a fake resolver is registered for exactly that intent and the tap is repeated.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.solvirio.salesman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CultivateNewActivityTest {

    @Test
    public void aVideoOfTheGridGoesToThePlayerOrSaysThereIsNone() {
        CultivateNewActivity a = Robolectric.buildActivity(CultivateNewActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_layout);
        // The grid is laid out during setup, so its three cells exist as children without extra
        // measuring.
        assertEquals(3, grid.getChildCount());
        click(grid.getChildAt(0));
        // With no activity able to resolve the view intent, the screen falls back to this toast
        // rather than starting anything.
        assertEquals("找不到播放器", ShadowToast.getTextOfLatestToast());

        Intent play = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://vjs.zencdn.net/v/oceans.mp4"), "video/mp4");
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "player";
        player.activityInfo.name = "player.Play";
        // The registered intent must match the screen's intent in action, data and type, otherwise
        // the second tap would toast again.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(play, player);
        click(grid.getChildAt(0));
        Intent started = shadowOf(a).getNextStartedActivity();
        // Data string and type are checked separately because the intent is built with
        // setDataAndType.
        assertEquals("http://vjs.zencdn.net/v/oceans.mp4", started.getDataString());
        assertEquals("video/mp4", started.getType());
    }
}

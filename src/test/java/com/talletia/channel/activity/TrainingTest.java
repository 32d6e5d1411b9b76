/*
 * One Robolectric test that follows three screens: the training screen's video types, one type's
 * video kinds, and one kind's video list. Each next screen is built from the intent the previous
 * screen started, so whatever the click put in that intent reaches the new screen. The last tap is
 * expected to start a player intent for an mp4 video.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.ui.EntryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Training: a video type is opened from the training screen, then one of its video kinds, whose videos play. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    @Test
    public void videoOfAChosenKindPlays() {
        TestBackend.login("salesman01");
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        RecyclerView videoTypes = training.findViewById(R.id.rcv_type_video);
        // Waits until both the adapter's count and the laid-out children reach 2, so that the item
        // views clickText searches are present.
        waitFor(() -> videoTypes.getAdapter().getItemCount() == 2 && videoTypes.getChildCount() == 2);
        clickText(videoTypes, "产品知识");
        Intent next = shadowOf(training).getNextStartedActivity();
        TrainVideoTypeActivity kinds = Robolectric.buildActivity(TrainVideoTypeActivity.class, next).setup().get();
        RecyclerView kindList = kinds.findViewById(R.id.rcv_train_video_type);
        waitFor(() -> kindList.getAdapter() != null && kindList.getChildCount() == 2);
        clickText(kindList, "机油系列");
        TrainingDetailActivity videos = Robolectric.buildActivity(TrainingDetailActivity.class,
                shadowOf(kinds).getNextStartedActivity()).setup().get();
        ListView list = videos.findViewById(R.id.my_comment);
        // Header and footer views are subtracted, so the 2 counts videos only; the first video
        // sits at the position right after the headers.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        EntryView first = (EntryView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_entry_view_train);
        assertEquals("机油的选用", first.getInfo());
        first.performClick();
        // The tap is expected to start an intent typed video/mp4 whose data is the video's
        // address.
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals("video/mp4", play.getType());
        assertEquals("http://train.example/video/oil-choice.mp4", play.getDataString());
    }
}

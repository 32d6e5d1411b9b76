/*
 * Adds a photo to the question form through FeedMainActivityTest.addPhoto, opens it large from the
 * grid, and deletes it there. The delete returns the photo's url as its result, and handing that
 * result back to the form leaves the grid with only the add tile.
 */
package com.solvirio.salesman.activity.feedback;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedBigImageActivityTest {

    @Test
    public void anAddedPhotoIsShownLargeAndDeletedFromThere() {
        TestBackend.login("salesman01");
        FeedQuestionActivity ask = Robolectric.buildActivity(FeedQuestionActivity.class).setup().get();
        GridView photos = ask.findViewById(R.id.gride_view);
        FeedMainActivityTest.addPhoto(ask, photos);
        // The grid holds the photos plus the add tile, so one photo gives a count of 2.
        waitFor(() -> photos.getAdapter().getCount() == 2);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent large = shadowOf(ask).getNextStartedActivityForResult().intent;
        FeedBigImageActivity big = Robolectric.buildActivity(FeedBigImageActivity.class, large).setup().get();
        click(big.findViewById(R.id.title_select_tv));
        // The delete button finishes with the same url extra the large view was opened with.
        assertEquals(large.getStringExtra("url"), shadowOf(big).getResultIntent().getStringExtra("url"));
        // The result is handed back by hand, because activities built separately in Robolectric do
        // not pass results to each other.
        shadowOf(ask).receiveResult(large, Activity.RESULT_OK, shadowOf(big).getResultIntent());
        assertEquals(1, photos.getAdapter().getCount());
    }
}

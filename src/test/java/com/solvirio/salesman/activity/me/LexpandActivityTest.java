/*
 * Runs the new-store form end to end and checks the saved store, and separately checks that
 * deleting one of two door photos updates the count label. Each tap goes through a helper that
 * waits out the screen's one-second tap guard and drains the main looper first. Photos are
 * supplied by answering the image selector's result intent with a path to a small temp file.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LexpandActivityTest {

    /**
     * Draining the main looper before the click lets toasts, dialogs and results queued by the
     * previous step finish first.
     */
    static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(1000); // the screen ignores a second tap within a second
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /**
     * Searches the view tree depth first and returns the first number picker found, or null when
     * there is none.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        // The loop condition ends at once for a view that is not a group, so leaves return null
        // without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newStoreIsSubmittedForReview() throws Exception {
        TestBackend.login("salesman01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LexpandActivity a = Robolectric.buildActivity(LexpandActivity.class).setup().get();

        tap(a, R.id.store_Submission);
        // Submitting before choosing a store type is refused with a toast asking for one.
        assertEquals("请选择门店类型", ShadowToast.getTextOfLatestToast());

        tap(a, R.id.storeTv);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without moving it keeps its first entry, which the next line
        // expects.
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("乘用车", ((TextView) a.findViewById(R.id.storeTv)).getText().toString());
        ((EditText) a.findViewById(R.id.storeNameTv)).setText("朝阳门新店");
        tap(a, R.id.buttonRid);
        ((EditText) a.findViewById(R.id.addressDetails)).setText("8号");
        ((EditText) a.findViewById(R.id.contactTv)).setText("刘先生");
        ((EditText) a.findViewById(R.id.phoneTv)).setText("13900000009");
        // Adds two photos one at a time; after each, the label shows how many of two are attached,
        // as 1/2 then 2/2.
        for (int i = 1; i <= 2; i++) {
            File photo = File.createTempFile("door", ".jpg");
            // Three bytes are enough for a file to exist at the path; the content is never a real
            // image.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            tap(a, R.id.tv_check_img);
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photo.getPath());
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
            String count = i + "/2";
            waitFor(() -> count.equals(((TextView) a.findViewById(R.id.doorHeadTv)).getText().toString()));
        }
        tap(a, R.id.dealerTv);
        NumberPicker dealers = wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The picker wheel lists dealer names as its displayed values, and only one is expected.
        assertArrayEquals(new String[]{"北京通达轮胎"}, dealers.getDisplayedValues()); // the located city's dealers only
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(a, R.id.store_Submission);
        // A successful submit finishes the screen, which marks when the backend write is done.
        waitFor(a::isFinishing);

        List<Map<String, Object>> added = TestBackend.start().store().where("terminals", "name", "朝阳门新店");
        assertEquals(1, added.size());
        assertEquals("REVIEW", added.get(0).get("authStatus"));
        // The stored address is the typed detail with more text placed before it by the screen.
        assertEquals("东华门街道8号", added.get(0).get("address"));
        assertEquals("北京通达轮胎", added.get(0).get("dealerName"));
        // The second photo column holds an uploaded path, so both picked photos were sent.
        assertTrue(String.valueOf(added.get(0).get("photo2")).contains("/upload/"));
    }

    @Test
    public void removingTheFirstOfTwoDoorPhotosLeavesOne() throws Exception {
        TestBackend.login("salesman01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LexpandActivity a = Robolectric.buildActivity(LexpandActivity.class).setup().get();
        for (int i = 1; i <= 2; i++) {
            File photo = File.createTempFile("door", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            tap(a, R.id.tv_check_img);
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photo.getPath());
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
            String count = i + "/2";
            waitFor(() -> count.equals(((TextView) a.findViewById(R.id.doorHeadTv)).getText().toString()));
        }
        // Measured and laid out by hand so the holder at position 0 is bound and its delete button
        // can be clicked.
        RecyclerView photos = a.findViewById(R.id.recy_layout);
        photos.measure(0, 0);
        photos.layout(0, 0, 800, 300);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // After deleting one of the two photos the label drops back to 1/2.
        assertEquals("1/2", ((TextView) a.findViewById(R.id.doorHeadTv)).getText().toString());
    }
}

/*
 * Drives the engine installation and warranty claim screens under Robolectric. Each test fills the
 * form, answers the photo requests by hand and checks what the test backend stores for plate
 * 京A12345. The photo helper plays back the two activity results that each photo tap starts, so
 * camera permission must be granted before it runs. owner fills the fields both forms share, and
 * stored waits for the backend row before reading it. The last test instead feeds a real JPEG
 * through the content resolver, so the claim's photo grid grows and then shrinks.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.feedback.FeedBigImageActivity;
import com.talletia.channel.thinkmore.ThinkmoreActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** After-sales: an engine installation and a warranty claim with its faulty parts, each with its photos. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {

    /** Taps the photo, picks one from the album and answers the crop as the device's apps do. */
    private static void photo(Activity screen, int photoId) {
        // The tap opens a dialog whose camera button starts the album pick; that request is then
        // read back as the next activity started for a result.
        click(screen.findViewById(photoId));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // Each receiveResult must carry the intent just popped. The album answer starts the crop,
        // which is popped next, so the two pops must stay in this order.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop's answer puts a 40x40 bitmap in the "data" extra, the form in which the screen
        // reads a cropped photo.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Fills owner name, phone, mileage and new engine code but not the plate, so each test sets
     * the plate in its own way.
     */
    private static void owner(Activity screen) {
        ((TextView) screen.findViewById(R.id.car_name_edit)).setText("赵东");
        ((TextView) screen.findViewById(R.id.car_phone_edit)).setText("13900000301");
        ((TextView) screen.findViewById(R.id.mileage_edit)).setText("56000");
        ((TextView) screen.findViewById(R.id.new_engine_code_edit)).setText("EN-2024-0001");
    }

    /**
     * Polls the table until a row with this plate appears, then returns the first such row. The
     * query runs once inside the wait and once more for the read.
     */
    private static Map<String, Object> stored(String table) {
        waitFor(() -> !TestBackend.start().store().where(table, "licensePlate", "京A12345").isEmpty());
        return TestBackend.start().store().where(table, "licensePlate", "京A12345").get(0);
    }

    @Test
    public void installationWithItsPhotosIsStored() {
        TestBackend.login("salesman01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddEngineInstallActivity install = Robolectric.buildActivity(AddEngineInstallActivity.class).setup().get();
        // The first submit on an empty form must stop at the plate check and show its toast,
        // before any photo is asked for.
        click(install.findViewById(R.id.add_edginelnstall_btn));
        assertEquals("请填写车牌号码", ShadowToast.getTextOfLatestToast());
        owner(install);
        ((TextView) install.findViewById(R.id.license_edit)).setText("京A12345");
        ((TextView) install.findViewById(R.id.car_code_69_edit)).setText("6901234567890");
        // Three photos are taken in turn: mileage, driving licence and new engine code, each
        // through the same dialog, album and crop round trip.
        photo(install, R.id.mileage_rl_img);
        photo(install, R.id.driving_license__rl_img);
        photo(install, R.id.new_engine_code_rl_img);
        click(install.findViewById(R.id.add_edginelnstall_btn));
        // The stored barcode comes from the 69 code field and rngineCoding from the new engine
        // code field set in owner.
        Map<String, Object> row = stored("engine_installs");
        assertEquals("6901234567890", row.get("barcode"));
        assertEquals("EN-2024-0001", row.get("rngineCoding"));
        settle(); // the screen's answer is shown before the next test
    }

    /** The plate is typed on the form's own keyboard (province, then letters and digits); the claim carries its faulty parts. */
    @Test
    public void warrantyClaimCarriesTheFaultyPartsPicked() {
        TestBackend.login("salesman01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddEngineWarrantyActivity claim = Robolectric.buildActivity(AddEngineWarrantyActivity.class).setup().get();
        owner(claim);
        TextView plate = claim.findViewById(R.id.license_edit);
        // A down followed by an up on the plate field opens the form's own keyboard as a popup
        // window; setText would bypass that keyboard.
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // "9" is typed and then removed by 删除, so the final 京A12345 also proves that the delete
        // key drops only the last character.
        for (String key : new String[] {"京", "A", "1", "2", "3", "4", "9", "删除", "5"}) {
            // Each key is found by its text inside the latest popup window's content view.
            clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), key);
        }
        assertEquals("京A12345", plate.getText().toString());
        click(claim.findViewById(R.id.add_edginewarranty_btn));
        // With no faulty part picked, submit is refused with this toast before any photo is
        // checked.
        assertEquals("请选择问题部件", ShadowToast.getTextOfLatestToast());
        click(claim.findViewById(R.id.problem_component_ll));
        ShadowActivity.IntentForResult pick = shadowOf(claim).getNextStartedActivityForResult();
        // The part picker is built from the very intent the claim started, so it receives whatever
        // extras the claim attached.
        ThinkmoreActivity faults = Robolectric.buildActivity(ThinkmoreActivity.class, pick.intent).setup().get();
        // The picker's list is the first child of its main layout. Rows 1 and 2 are picked and row
        // 0 is left alone.
        ListView tree = (ListView) ((ViewGroup) faults.findViewById(R.id.main_relative_layout)).getChildAt(0);
        tree.performItemClick(null, 1, 1);
        tree.performItemClick(null, 2, 2);
        click(faults.findViewById(R.id.btn_thinkmore_submit));
        // The picker's own result code and intent are handed back to the claim, as if the picker
        // had finished.
        shadowOf(claim).receiveResult(pick.intent, shadowOf(faults).getResultCode(), shadowOf(faults).getResultIntent());
        photo(claim, R.id.mileage_rl_img);
        photo(claim, R.id.new_engine_code_rl_img);
        click(claim.findViewById(R.id.add_edginewarranty_btn));
        // The stored problem string holds both picked parts on one line, so any change in how the
        // claim joins or numbers them breaks this match.
        assertEquals("1、气门烧蚀关闭不严，经研磨不能排除、气门弯曲或断裂,", stored("engine_repairs").get("problem"));
    }

    /** A photo of the claim's grid (the photos the claim carries) deleted in its large view leaves the grid. */
    @Test
    public void aClaimPhotoDeletedInItsLargeViewLeavesTheGrid() {
        TestBackend.login("salesman01");
        // Write permission is granted along with the camera, because this test reads a picked
        // image from external media.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddEngineWarrantyActivity claim = Robolectric.buildActivity(AddEngineWarrantyActivity.class).setup().get();
        GridView photos = claim.findViewById(R.id.gride_view);
        // The tap passes a real cell view from the adapter. With no photo yet, cell 0 opens the
        // photo dialog.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        Intent pick = shadowOf(claim).getNextStartedActivityForResult().intent;
        // A blank media row supplies a real content Uri. A 16x16 JPEG is then registered as its
        // stream, so the claim decodes actual image bytes.
        Uri picked = claim.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(claim.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        // Unlike photo(), no crop step follows here; the album answer alone adds the image.
        shadowOf(claim).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // One picked photo raises the count to 2, and deleting it later brings it back to 1.
        waitFor(() -> photos.getAdapter().getCount() == 2);
        // Cell 0 now holds the photo, so the same tap starts the large view for a result instead
        // of opening the dialog.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent large = shadowOf(claim).getNextStartedActivityForResult().intent;
        FeedBigImageActivity big = Robolectric.buildActivity(FeedBigImageActivity.class, large).setup().get();
        // title_select_tv in the large view deletes the photo. Its result is then passed back to
        // the claim, which drops the photo from its grid.
        click(big.findViewById(R.id.title_select_tv));
        shadowOf(claim).receiveResult(large, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        assertEquals(1, photos.getAdapter().getCount());
    }
}

/*
 * Walks a clock-in from the located address through the map screen, the camera, the photo upload
 * and the backend record, then checks how the list screen shows clock-ins. Location, camera and
 * storage permissions are granted and a fake camera activity is registered before any screen is
 * built, because both screens act on them during setup. A second test seeds a clock-in row with no
 * type and checks that the list still renders it.
 */
package com.solvirio.salesman.activity.me;

import static com.solvirio.salesman.Screens.row;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.DakaMapActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AuthController;

@RunWith(RobolectricTestRunner.class)
public class DakaActivityTest {

    @Test
    public void clockInWithAPhotoIsStoredAndListed() {
        TestBackend.login("salesman01");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A made-up camera component with a default-category filter for the capture action lets
        // the capture intent resolve under Robolectric.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);

        DakaActivity daka = Robolectric.buildActivity(DakaActivity.class).setup().get();
        // The address comes from a location lookup that finishes after setup, hence the wait.
        waitFor(() -> text(daka, R.id.solvirioAddresRid).equals("北京市东城区东长安街"));
        daka.findViewById(R.id.solvirioDakaRid).performClick();
        // The clock button only starts the map screen for a result, so the map screen is built
        // separately below.
        assertEquals(DakaMapActivity.class.getName(), shadowOf(daka).getNextStartedActivityForResult().intent.getComponent().getClassName());

        DakaMapActivity map = Robolectric.buildActivity(DakaMapActivity.class).setup().get();
        waitFor(() -> text(map, R.id.dakamap_address).equals("北京市东城区东长安街"));
        map.findViewById(R.id.dakamap_tvtime).performClick();
        // Clocking in before taking a photo is refused with a toast asking for a photo first.
        assertEquals("请拍照后打卡", ShadowToast.getTextOfLatestToast());

        map.findViewById(R.id.dakamap_iv).performClick();
        Intent shot = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The result carries no data intent; an OK result is enough for the map screen to go on
        // and upload.
        shadowOf(map).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        map.findViewById(R.id.dakamap_tvtime).performClick();
        // A successful clock-in finishes the map screen, which marks when the backend write is
        // done.
        waitFor(map::isFinishing);
        List<Map<String, Object>> clocks = TestBackend.start().store().table("clocks");
        // New clock-ins are appended, so the last row of the table is the one this test made.
        Map<String, Object> last = clocks.get(clocks.size() - 1);
        assertEquals("北京市东城区东长安街", last.get("location"));
        assertTrue(String.valueOf(last.get("photo")).contains("/upload/"));

        DakaListActivity list = Robolectric.buildActivity(DakaListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.slv_list_data_merchant);
        waitFor(() -> rows(rows) > 0);
        // Each row reads as the stored date followed by a fixed suffix, so the expected text is
        // built from the record's own date.
        assertEquals(last.get("date") + "进行一次打卡", text(row(rows, 0), R.id.dakaitemTv));
    }

    /** A clock-in the backend holds without a type is listed, with no label chosen. */
    @Test
    public void aClockInWithoutATypeIsListed() {
        TestBackend.login("salesman01");
        // The row is given only user id, date and location, leaving out any type field; the insert
        // is keyed on the id column.
        TestBackend.start().store().insert("clocks", "id", AuthController.row("userId", 101, "date", "2026-01-05 08:55:00",
                "location", "北京市东城区东长安街"));
        DakaListActivity list = Robolectric.buildActivity(DakaListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.slv_list_data_merchant);
        waitFor(() -> rows(rows) > 0);
        assertEquals("2026-01-05 08:55:00进行一次打卡", text(row(rows, 0), R.id.dakaitemTv));
    }
}

/*
 * Drives the warehouse inspection screens end to end under Robolectric against the test backend.
 * An existing record is opened from the record list to show its notes and one photo. The add
 * button then leads through the warehouse list to a new patrol form. Each screen is built from the
 * Intent the previous activity started, so the steps must run in this order. The form's submit
 * checks are tried one at a time, a PNG is handed back as a picker result, and the saved patrol is
 * read back from the backend store.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class InspectionRecordActivityTest {

    @Test
    public void aRecordShowsItsNotesAndANewPatrolIsSavedWithItsNotesAndPhoto() throws Exception {
        // Logging in comes before the activity is built, so its first load runs as this user.
        TestBackend.login("salesman01");
        // The store handle is kept so the saved patrol can be checked at the end.
        Store db = TestBackend.start().store();
        InspectionRecordActivity a = Robolectric.buildActivity(InspectionRecordActivity.class).setup().get();
        RecyclerView records = a.findViewById(R.id.rcv_data_list);
        // The list fills asynchronously, so waitFor polls until exactly one record row is bound.
        waitFor(() -> records.getChildCount() == 1);
        assertEquals("天津仓", text(records.getChildAt(0), R.id.tv_warehouse_inspection));
        assertEquals("巡仓人：张业务", text(records.getChildAt(0), R.id.tv_name_inspection));
        clickText(records, "天津仓");

        // getNextStartedActivity consumes the Intent the row click started, so a later call
        // returns the next one started.
        WarehousePatrolActivity record = Robolectric.buildActivity(WarehousePatrolActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView notes = record.findViewById(R.id.rcv_inspection_project);
        waitFor(() -> notes.getChildCount() == 2);
        assertEquals("灭火器过期一只", text(notes.getChildAt(1), R.id.et_value_patrol));
        // The existing record's photo list holds a single item.
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.rcv_img_patrol)).getAdapter().getItemCount());

        // The add button sits on the record list activity, not on the detail screen opened above.
        click(a.findViewById(R.id.iv_add_record_avr));
        WarehouseListActivity warehouses = Robolectric.buildActivity(WarehouseListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = warehouses.findViewById(R.id.rcv_data_list);
        waitFor(() -> list.getChildCount() == 2);
        clickText(list, "北京一号仓");
        Intent toPatrol = shadowOf(warehouses).getNextStartedActivity();
        // Picking a warehouse starts the patrol form with a type extra of 2.
        assertEquals(2, toPatrol.getIntExtra("type", 0));

        WarehousePatrolActivity patrol = Robolectric.buildActivity(WarehousePatrolActivity.class, toPatrol).setup().get();
        RecyclerView items = patrol.findViewById(R.id.rcv_inspection_project);
        // A new form shows two inspection items, both empty.
        waitFor(() -> items.getChildCount() == 2);
        ((EditText) items.getChildAt(0).findViewById(R.id.et_value_patrol)).setText("整齐");
        // Submitting with only the first item filled is refused with a toast naming the second
        // item; photos are checked only once both items are filled.
        click(patrol.findViewById(R.id.tv_submit_patrol));
        assertEquals("请输入消防设施", ShadowToast.getTextOfLatestToast());
        ((EditText) items.getChildAt(1).findViewById(R.id.et_value_patrol)).setText("完好");
        click(patrol.findViewById(R.id.tv_submit_patrol));
        assertEquals("请至少上传一张照片", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = patrol.findViewById(R.id.rcv_img_patrol);
        // With no photos, the photo list's only cell is the add-picture button; after one photo is
        // added the adapter count goes from 1 to 2.
        click(photos.getChildAt(0).findViewById(R.id.iv_add_picture));
        Intent pick = shadowOf(patrol).getNextStartedActivity();
        // The temp file holds a real 8 by 8 PNG, so the path handed back points at a decodable
        // image.
        File photo = File.createTempFile("patrol", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This simulates the multi image selector returning one path under its EXTRA_RESULT key.
        shadowOf(patrol).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        click(patrol.findViewById(R.id.tv_submit_patrol));
        // Saving is asynchronous, so the store is polled until one patrol exists for warehouse id
        // 11.
        waitFor(() -> db.where("g2_patrols", "warehouseId", "11").size() == 1);
        Map<String, Object> saved = db.where("g2_patrols", "warehouseId", "11").get(0);
        // Items are stored in form order, so index 1 holds the value typed into the second field.
        assertEquals("完好", ((Map<?, ?>) ((List<?>) saved.get("items")).get(1)).get("value"));
        assertEquals(1, ((List<?>) saved.get("imgs")).size());
    }
}

/*
 * Takes the cashier management screen and its add/edit form through adding a cashier with a photo,
 * renaming one and deleting another, checking the backend's cashier rows and the list's row count
 * after each. Each add, row tap or delete works in a form activity that the test builds from the
 * intent queued on the manage screen. The manage screen's controller is kept, not just the
 * activity, because the test reloads the list by pausing and resuming it. The photo goes through
 * two results in turn, an album pick and then a crop, each answered with receiveResult.
 */
package com.solvirio.salesman.activity.store.supermarcket.manag;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.utils.ImageUploadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CashiersTest {

    /**
     * Sets a field's text directly, with no keyboard. The id must name an EditText in a's layout
     * or the cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A cashier is added with a photo picked from the album, another renamed and a third removed; the list follows. */
    @Test
    public void addsEditsAndRemovesCashiers() {
        // start returns the backend, and store() exposes its rows for the checks after each save.
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // Camera permission is granted beforehand, so the photo dialog's option starts the picker
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<SuperMarcketSalerManageActivity> c = Robolectric.buildActivity(SuperMarcketSalerManageActivity.class).setup();
        SuperMarcketSalerManageActivity manage = c.get();
        ListView list = manage.findViewById(R.id.saler_list);
        // The seeded cashiers load asynchronously. Two are there before anything is added.
        waitFor(() -> list.getAdapter().getCount() == 2);

        clickText(manage.getWindow().getDecorView(), "新增");
        AddOrEditSalerActivity add = Robolectric.buildActivity(AddOrEditSalerActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        click(add.findViewById(R.id.add_or_edit_save_bu));
        // Every field is empty here, yet the photo toast shows, so the photo check comes before
        // the field checks.
        assertEquals("请上传营业员头像", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.add_or_edit_saler_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // Answers the album pick with a content URI. The form then starts a crop for result.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        // The crop's answer carries the cropped bitmap in the "data" extra.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // The upload finishes asynchronously and leaves its path in the static imagePath, which
        // the save below depends on.
        waitFor(() -> !ImageUploadUtil.imagePath.isEmpty());
        type(add, R.id.add_or_edit_name_et, "郑收银");
        type(add, R.id.add_or_edit_idcard_num_et, "11010519491231002X");
        type(add, R.id.add_or_edit_phone_num_et, "13700000003");
        type(add, R.id.add_or_edit_login_pass_et, "abc12345");
        click(add.findViewById(R.id.add_or_edit_type_tv));
        // The type selector opens a popup window, and power_tv2 picks "营业员". The backend stores
        // that choice as cashierType 1.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.power_tv2));
        assertEquals("营业员", text(add, R.id.add_or_edit_type_tv));
        click(add.findViewById(R.id.add_or_edit_save_bu));
        waitFor(add::isFinishing);
        // The success toast is read after the form has finished.
        assertEquals("新增营业员成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> added = store.find("cashiers", "mobile", "13700000003");
        // The stored URL is the storage host joined to the uploaded path, so the saved path is the
        // one the upload returned.
        assertEquals("http://oss.example/" + ImageUploadUtil.imagePath, added.get("headImageUrl"));
        // 1L, because the store keeps whole numbers as Long.
        assertEquals(1L, added.get("cashierType"));

        // Pausing and resuming reloads the list: 2 seeded plus 1 added gives 3.
        c.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Position 0 still opens cashier id 1 after the add, so the new cashier is not listed
        // first.
        list.performItemClick(null, 0, 0);
        AddOrEditSalerActivity edit = Robolectric.buildActivity(AddOrEditSalerActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        // The edit form opens with the cashier's stored type filled in.
        assertEquals("营业员", text(edit, R.id.add_or_edit_type_tv));
        type(edit, R.id.add_or_edit_name_et, "周主管");
        click(edit.findViewById(R.id.add_or_edit_save_bu));
        waitFor(edit::isFinishing);
        assertEquals("周主管", store.find("cashiers", "id", 1).get("name"));

        // Position 1 opens cashier id 2, which is deleted through its form.
        list.performItemClick(null, 1, 0);
        AddOrEditSalerActivity remove = Robolectric.buildActivity(AddOrEditSalerActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        click(remove.findViewById(R.id.add_or_edit_delete_bu));
        waitFor(remove::isFinishing);
        assertNull(store.find("cashiers", "id", 2));
        c.pause().resume();
        // After the reload, 3 − 1 = 2 rows remain.
        waitFor(() -> list.getAdapter().getCount() == 2);
        settle();
    }
}

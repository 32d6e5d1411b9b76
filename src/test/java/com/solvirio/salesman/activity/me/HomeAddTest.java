/*
 * Fills in the daily report form on the add screen, attaches one photo through the picker result
 * and submits it. After the backend holds the report, the main screen is built from the intent the
 * add screen started, and the report is looked for in the visit list of the work tab's
 * daily-report child fragment. The saved row is deleted at the end so later runs start without it.
 */
package com.solvirio.salesman.activity.me;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.MainActivity;
import com.talletia.channel.fragment.HomeAddTwoFragment;
import com.talletia.channel.fragment.HomeRiBaoFragment;
import com.talletia.channel.fragment.WorkFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "+" screen's daily report: saved, then listed on the work tab it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeAddTest {
    /**
     * Built fresh before each test by the setup method, after login and permission grants.
     */
    private HomeAddActivity add;

    @Before
    public void open() {
        TestBackend.login("salesman01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        add = Robolectric.buildActivity(HomeAddActivity.class).setup().get();
    }

    @Test
    public void dailyReportIsSavedAndListedOnTheWorkTab() throws Exception {
        View form = fragment(add, HomeAddTwoFragment.class).getView();
        // Waits over a second before the tap, the same spacing other tests here give screens that
        // ignore a repeat tap within a second; the second submit waits again for that reason.
        Thread.sleep(1100);
        click(form.findViewById(R.id.tv_submit));
        // Submitting with the first field empty is refused with a toast asking for today's work.
        assertEquals("请填写今日完成具体工作", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_to_day_work, "回访三家门店");
        type(form, R.id.edit_work_performance, "新增一个订单");
        type(form, R.id.edit_now_task, "无");
        type(form, R.id.edit_lead_support, "无");
        click(form.findViewById(R.id.tv_check_img));
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker answers with a string list under the key the form reads, holding the path of
        // one real JPEG.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(photo().getPath()))));
        // The photo appears in the form only once the result is handled, when the adapter holds
        // one item.
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.recy_layout)).getAdapter().getItemCount() == 1);
        Thread.sleep(1100);
        click(form.findViewById(R.id.tv_submit));
        waitFor(() -> !TestBackend.start().store().where("visits", "finishedWork", "回访三家门店").isEmpty());
        // Peeking leaves the intent queued, so the next line can still take it.
        waitFor(() -> MainActivity.class.getName().equals(shadowOf(add).peekNextStartedActivity().getComponent().getClassName()));
        Intent work = shadowOf(add).getNextStartedActivity();
        // The flag extra selects the tab the main screen opens on; 3 is the value the add screen
        // sends.
        assertEquals(3, work.getIntExtra("flag", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, work).setup().get();
        // The daily-report list sits inside a child fragment of the work fragment, found by type
        // among its children.
        ListView list = fragment(main, WorkFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(HomeRiBaoFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(list, R.id.finishedWork, "今日完成：回访三家门店") > 0);
        // Removes the saved report so another test or a rerun does not match this text.
        TestBackend.start().store().delete("visits", "finishedWork", "回访三家门店");
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Writes a real 20 by 20 JPEG to a temp file, so anything that decodes the picked path gets a
     * valid image.
     */
    private static File photo() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}

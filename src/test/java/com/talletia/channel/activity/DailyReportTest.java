/*
 * Tests the daily report screens against the test backend. The first test opens the report list
 * and starts the write form through the add button, using the list's own intent. It checks the
 * empty-form toast, fills the fields, attaches a generated JPEG through the picker result and
 * submits. It then checks the row saved in the backend store and feeds the form's result back to
 * the list, which must show the new report. The second test comments a report from the uncommented
 * tab of the staff screen. It then checks the store, that the report left that tab, and that the
 * commented tab shows the comment with the commenter's name.
 */
package com.talletia.channel.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.talletia.channel.fragment.CommentedFragment;
import com.talletia.channel.fragment.NoCommentsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily work reports: write one with a photo into my list; comment a report of my staff. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    /**
     * Runs after every test, so that pending UI work finishes before the next test starts.
     */
    @After
    public void settle() {
        Ui.settle();
    }

    @Test
    public void reportWrittenWithAPhotoIsListed() throws Exception {
        TestBackend.login("salesman01");
        // Camera and storage permissions are granted up front, so the image button goes straight
        // to the picker instead of asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        WorkDayListActivity list = Robolectric.buildActivity(WorkDayListActivity.class).setup().get();
        ListView reports = list.findViewById(R.id.slv_visiting_record);
        // Waiting for an existing report makes sure the list has loaded before the add button is
        // used.
        waitFor(() -> row(reports, R.id.tv_to_day_work, "拜访三家门店") > 0);
        click(list.findViewById(R.id.iv_add_record_avr));
        // The form is built from the exact intent the list started for a result, so the same
        // intent can later carry the form's result back to the list.
        Intent write = shadowOf(list).getNextStartedActivityForResult().intent;
        WorkDailyActivity form = Robolectric.buildActivity(WorkDailyActivity.class, write).setup().get();
        // The form must refuse to submit while empty, with the toast checked next.
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请填写今日完成具体工作", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_to_day_work, "走访西区五家门店");
        type(form, R.id.edit_work_performance, "签约一家");
        type(form, R.id.edit_now_task, "回款");
        type(form, R.id.edit_lead_support, "无");
        type(form, R.id.edit_my_remark, "明日继续");
        click(form.findViewById(R.id.tv_check_img));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // The picker result is a one-element path list under the key select_result, the shape the
        // form reads.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(photo().getPath()))));
        // One item in the image strip shows the photo was accepted before submitting.
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.recy_layout)).getAdapter().getItemCount() == 1);
        click(form.findViewById(R.id.tv_submit));
        waitFor(form::isFinishing);
        // Finds the saved report in the backend store's table by its work-done text.
        Map<String, Object> saved = TestBackend.start().store().find("g9_daily_reports", "workDoneToday", "走访西区五家门店");
        assertEquals("明日继续", saved.get("remarks"));
        // The picture field is expected to be stored as text that starts as a JSON array holding
        // an http URL, which shows the photo was uploaded before the save.
        assertTrue(String.valueOf(saved.get("picture")).startsWith("[\"http"));

        // Delivers the form's own result code to the list, as the system would on return, and this
        // should make the list reload.
        shadowOf(list).receiveResult(write, shadowOf(form).getResultCode(), null);
        // The new report is expected at the index equal to the header count, which is the first
        // data row after the headers.
        waitFor(() -> row(reports, R.id.tv_to_day_work, "走访西区五家门店") == reports.getHeaderViewsCount());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void bossCommentsAReportOfHisStaff() {
        TestBackend.login("salesman01");
        EmployeeDailyActivity a = Robolectric.buildActivity(EmployeeDailyActivity.class).setup().get();
        // Gets the list inside the fragment that holds reports with no comments yet.
        ListView open = fragment(a, NoCommentsFragment.class).getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(open, R.id.tv_to_day_work, "东区门店巡检") > 0);
        int pos = row(open, R.id.tv_to_day_work, "东区门店巡检");
        // Builds the row's view from the adapter and clicks its comment button, which opens the
        // comment dialog.
        click(open.getAdapter().getView(pos, null, open).findViewById(R.id.tv_visit_comment_iavl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty comment must be refused, with the toast checked next.
        click(dialog.findViewById(R.id.txt_yes));
        assertEquals("请给出您的点评意见", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.txt_confirm_tip)).setText("物料明天送到");
        click(dialog.findViewById(R.id.txt_yes));
        waitFor(() -> ShadowToast.showedToast("点评成功"));
        List<Map<String, Object>> comments = (List<Map<String, Object>>) TestBackend.start().store()
                .find("g9_daily_reports", "id", 2).get("comments");
        assertEquals("物料明天送到", comments.get(0).get("comment"));
        // An expected -1 means the report no longer appears in the uncommented tab's list.
        assertEquals(-1, row(open, R.id.tv_to_day_work, "东区门店巡检"));

        ((ViewPager) a.findViewById(R.id.vp_content_pager_avr)).setCurrentItem(1);
        ListView done = fragment(a, CommentedFragment.class).getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(done, R.id.tv_to_day_work, "东区门店巡检") > 0);
        // Reads the first child of the row's comments layout, whose text is the commenter's name
        // followed by the comment.
        TextView comment = (TextView) ((android.view.ViewGroup) done.getAdapter().getView(row(done, R.id.tv_to_day_work, "东区门店巡检"),
                null, done).findViewById(R.id.ll_comments_layout)).getChildAt(0).findViewById(R.id.tv_comment_content);
        assertEquals("张业务：物料明天送到", comment.getText().toString());
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Writes a blank 20 by 20 bitmap as a JPEG at quality 90 into a temp file, so the picker
     * result points to a real image file.
     */
    private static File photo() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}

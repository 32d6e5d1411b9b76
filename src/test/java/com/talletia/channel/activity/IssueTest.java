/*
 * Tests the feedback screen's three tabs, each backed by its own fragment, against the test
 * backend store. Most tests go through issueWith, which logs in, lets a lambda change the store,
 * builds the screen and waits until no dialog is showing. Tests enter text and may pick a subtype
 * or add photos through the image button's activity result. They then wait for a row in the
 * feedbacks table and check its fields. The failed-upload tests point the backend.url property at
 * a closed local port and call TestBackend.start() in a finally block.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.talletia.channel.fragment.IssueGoodFragment;
import com.talletia.channel.fragment.IssueServiceFragment;
import com.talletia.channel.fragment.IssueSystemFragment;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Feedback: a system problem of a chosen subtype is submitted and shows in the feedback history. */
@RunWith(RobolectricTestRunner.class)
public class IssueTest {

    @Test
    public void submittedProblemIsStoredAndListed() {
        TestBackend.login("salesman01");
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        View form = fragment(issue, IssueGoodFragment.class).getView();
        RecyclerView subtypes = form.findViewById(R.id.homeRecyclerZhiID);
        // Waits for two subtypes and for the second one to be bound, since it is clicked below.
        waitFor(() -> subtypes.getAdapter().getItemCount() == 2 && subtypes.findViewHolderForAdapterPosition(1) != null);
        // Submitting with no description must be refused, with the toast checked next.
        click(form.findViewById(R.id.wsubmitRid));
        assertEquals("请描述您的问题......", ShadowToast.getTextOfLatestToast());
        // Picks the second subtype, whose code is expected as the stored subtypeCode.
        click(subtypes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mTypeTV));
        ((EditText) form.findViewById(R.id.dditText)).setText("登录后首页一直转圈");
        click(form.findViewById(R.id.wsubmitRid));
        waitFor(() -> !TestBackend.start().store().where("feedbacks", "content", "登录后首页一直转圈").isEmpty());
        Map<String, Object> stored = TestBackend.start().store().where("feedbacks", "content", "登录后首页一直转圈").get(0);
        assertEquals("system_slow", stored.get("subtypeCode"));
        // After the submission the screen starts the feedback history. The test waits for that
        // intent before building the history screen from it.
        waitFor(() -> shadowOf(issue).peekNextStartedActivity() != null);
        Intent history = shadowOf(issue).getNextStartedActivity();
        FeedbackHistoryActivity screen = Robolectric.buildActivity(FeedbackHistoryActivity.class, history).setup().get();
        ListView list = screen.findViewById(R.id.feedback_lv);
        waitFor(() -> row(list, R.id.tv_message_state, "内容：登录后首页一直转圈") > 0);
        // Deletes the stored feedback so other tests using the store see it as before.
        TestBackend.start().store().delete("feedbacks", "content", "登录后首页一直转圈");
    }

    @Test
    public void problemOfATypeWithoutSubtypesIsStored() {
        // The first tab's fragment is expected to send the type code system.
        storedWithoutSubtype("system", IssueGoodFragment.class);
    }

    @Test
    public void problemOfTheSystemTabWithoutSubtypesIsStored() {
        // The fragment of the tab named for system problems is expected to send the type code
        // business.
        storedWithoutSubtype("business", IssueSystemFragment.class);
    }

    @Test
    public void emptyTypeListLeavesNoSpinnerOnTheLastTab() {
        // Clears the feedback types table before the screen loads, so every tab gets an empty type
        // list.
        IssueActivity issue = issueWith(db -> db.table("feedbackTypes").clear());
        // Selects the last tab by its title text in the tab bar.
        clickText(issue.findViewById(R.id.stl_tab_bar_avr), "其他问题");
        // Makes sure the last tab's fragment exists before the spinner check.
        fragment(issue, IssueServiceFragment.class);
        waitFor(IssueTest::noSpinner);
    }

    @Test
    public void imagesLeftAfterADeleteAreAllSent() throws Exception {
        IssueActivity issue = issueWith(db -> { });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        View form = fragment(issue, IssueGoodFragment.class).getView();
        RecyclerView images = form.findViewById(R.id.recy_layout);
        // Two photos are attached, the first is deleted and a third is added, so the strip should
        // hold two and both must be sent.
        attach(issue, form);
        attach(issue, form);
        click(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        attach(issue, form);
        ((EditText) form.findViewById(R.id.dditText)).setText("照片看不清");
        click(form.findViewById(R.id.wsubmitRid));
        waitFor(() -> !TestBackend.start().store().where("feedbacks", "content", "照片看不清").isEmpty());
        List<?> shown = ((BaseQuickAdapter<?, ?>) images.getAdapter()).getData();
        assertEquals(2, shown.size());
        // The backImg field must be the two shown items joined by a comma, in the same order as
        // the strip.
        assertEquals(shown.get(0) + "," + shown.get(1), TestBackend.start().store().where("feedbacks", "content", "照片看不清").get(0).get("backImg"));
    }

    @Test
    public void failedUploadOfTheLastTabIsTold() throws Exception {
        failedUploadIsTold("其他问题", IssueServiceFragment.class);
    }

    @Test
    public void failedUploadOfTheFirstTabIsTold() throws Exception {
        failedUploadIsTold("系统问题", IssueGoodFragment.class);
    }

    @Test
    public void failedUploadOfTheSystemTabIsTold() throws Exception {
        failedUploadIsTold("业务问题", IssueSystemFragment.class);
    }

    /** A photo whose upload fails (the storage out of reach) is told as failed, and the upload spinner goes. */
    private static void failedUploadIsTold(String title, Class<? extends Fragment> tab) throws Exception {
        IssueActivity issue = issueWith(db -> { });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        clickText(issue.findViewById(R.id.stl_tab_bar_avr), title);
        View form = fragment(issue, tab).getView();
        waitFor(IssueTest::noSpinner);
        int closed;
        // Binding to port 0 takes a free port, and closing it at once leaves a local port with no
        // listener.
        try (ServerSocket port = new ServerSocket(0)) {
            closed = port.getLocalPort();
        }
        // From here on backend calls go to the closed port, so the photo upload fails to connect.
        System.setProperty("backend.url", "http://127.0.0.1:" + closed);
        try {
            click(form.findViewById(R.id.tv_check_img));
            // The picked photo is an empty temp file.
            File photo = File.createTempFile("photo", ".jpg");
            shadowOf(issue).receiveResult(shadowOf(issue).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
            // Waits for both the failure toast and the closed spinner together.
            waitFor(() -> "图片上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()) && noSpinner());
        } finally {
            // Sits in finally, so it runs whether or not the wait succeeds.
            TestBackend.start();
        }
    }

    /** Adds a new photo by the form's image button and picker, and waits until it shows in the form's strip. */
    private static void attach(IssueActivity issue, View form) throws Exception {
        RecyclerView images = form.findViewById(R.id.recy_layout);
        // Keeps the current item count, since the new photo is expected at position n.
        int n = images.getAdapter().getItemCount();
        click(form.findViewById(R.id.tv_check_img));
        File photo = File.createTempFile("photo", ".jpg");
        shadowOf(issue).receiveResult(shadowOf(issue).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // A bound holder at position n shows the new photo was added.
        waitFor(() -> images.findViewHolderForAdapterPosition(n) != null);
    }

    /** The feedback screen, the stand-in's store changed first, once no loading spinner shows. */
    private static IssueActivity issueWith(Consumer<Store> change) {
        TestBackend.login("salesman01");
        // The change runs after login and before the screen is built, so the screen loads the
        // changed data.
        change.accept(TestBackend.start().store());
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        waitFor(IssueTest::noSpinner);
        return issue;
    }

    private static boolean noSpinner() {
        // True when none of the dialogs shown so far is still showing.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** A problem sent from the tab whose feedback type (typeCode) has no subtypes is stored under that type. */
    private static void storedWithoutSubtype(String typeCode, Class<? extends Fragment> tab) {
        // Empties the item list of the feedback type with the given typeCode, so that type has no
        // subtypes when the screen loads.
        View form = fragment(issueWith(db -> db.find("feedbackTypes", "typeCode", typeCode).put("itemList", new ArrayList<>())), tab).getView();
        ((EditText) form.findViewById(R.id.dditText)).setText("打印机连不上");
        click(form.findViewById(R.id.wsubmitRid));
        waitFor(() -> !TestBackend.start().store().where("feedbacks", "content", "打印机连不上").isEmpty());
        // The stored feedback must carry the given typeCode.
        assertEquals(typeCode, TestBackend.start().store().where("feedbacks", "content", "打印机连不上").get(0).get("typeCode"));
    }
}

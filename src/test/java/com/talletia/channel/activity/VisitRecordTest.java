/*
 * Robolectric tests of the visit record screens for both roles, driven through the pager
 * fragments, popup windows and started intents against the test backend's store. The boss's tests
 * comment on a visit, and run a search after the screen is recreated. The salesman's tests fill in
 * AddVisitingActivity, pick a reason from its popup, attach a photo through takePhoto and send,
 * then check the saved row in the store. On the add screen, Thread.sleep(1100) keeps clicks more
 * than a second apart, and freshFileProvider is called at both ends of the photo tests.
 */
package com.talletia.channel.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.freshFileProvider;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.talletia.channel.fragment.AllVisitFragment;
import com.talletia.channel.fragment.AllVisitFragment1;
import com.talletia.channel.fragment.CommentVisitFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The boss's and the salesman's visit records: comment a visit, add a visit, open a commented visit. */
@RunWith(RobolectricTestRunner.class)
public class VisitRecordTest {

    /**
     * Settles pending UI work after each test.
     */
    @After
    public void settle() {
        Ui.settle();
    }

    @Test
    public void bossCommentsAVisitOfHisSalesman() {
        TestBackend.login("salesman01");
        VisitRecordActivity a = Robolectric.buildActivity(VisitRecordActivity.class).setup().get();
        // The open visits are listed in the AllVisitFragment page, so the list is looked up inside
        // that fragment's view.
        ListView open = fragment(a, AllVisitFragment.class).getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(open, R.id.tv_visit_content_iavl, "门店陈列检查") > 0);
        int pos = row(open, R.id.tv_visit_content_iavl, "门店陈列检查");
        // Tapping the comment link on the 门店陈列检查 row opens a popup window that holds the comment
        // form.
        click(open.getAdapter().getView(pos, null, open).findViewById(R.id.tv_visit_comment_iavl));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_comment_pbcl)).setText("陈列整齐，继续保持");
        click(pop.findViewById(R.id.tv_send_comment_pbcl));
        waitFor(() -> ShadowToast.showedToast("点评成功"));
        // Checks that the comment was stored on visit 9201.
        assertEquals("陈列整齐，继续保持", TestBackend.start().store().find("visits", "id", 9201).get("comment"));
        // Once commented, the visit leaves the open list; -1 means no row holds that text.
        assertEquals(-1, row(open, R.id.tv_visit_content_iavl, "门店陈列检查"));

        ((ViewPager) a.findViewById(R.id.vp_content_pager_avr)).setCurrentItem(1);
        // Page 1 of the pager holds CommentVisitFragment, where commented visits show the boss's
        // comment.
        ListView done = fragment(a, CommentVisitFragment.class).getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(done, R.id.tv_comment_boss_icvl, "陈列整齐，继续保持") > 0);
        int at = row(done, R.id.tv_comment_boss_icvl, "陈列整齐，继续保持");
        click(done.getAdapter().getView(at, null, done).findViewById(R.id.ll_root_icvl));
        // Clicking the row starts VisitingDetailActivity, which is built from that intent so it
        // shows the visit that was chosen.
        Intent detail = shadowOf(a).getNextStartedActivity();
        VisitingDetailActivity d = Robolectric.buildActivity(VisitingDetailActivity.class, detail).setup().get();
        assertEquals("门店陈列检查", text(d, R.id.tv_visit_content_avd));
        assertEquals("拜访人：刘业务", text(d, R.id.tv_visit_name_avd));
    }

    /** The boss's screen recreated (the phone turned): a search then filters the list it shows. */
    @Test
    public void searchAfterTheScreenIsRecreatedFiltersTheListShown() {
        TestBackend.login("salesman01");
        ActivityController<VisitRecordActivity> screen = Robolectric.buildActivity(VisitRecordActivity.class).setup();
        ListView first = fragment(screen.get(), AllVisitFragment.class).getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(first, R.id.tv_visit_content_iavl, "门店陈列检查") > 0);
        // recreate() rebuilds the activity and its fragments, so the list has to be looked up
        // again in the new activity.
        VisitRecordActivity a = screen.recreate().get();
        ListView open = fragment(a, AllVisitFragment.class).getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(open, R.id.tv_visit_content_iavl, "检查门店库存，补充16寸轮胎") > 0);
        Ui.settle(); // the list, asked for twice on recreation, shows each visit once
        // Exactly two rows are expected, with no visit shown twice.
        assertEquals(2, rows(open));
        ((EditText) a.findViewById(R.id.et_search_key_avr)).setText("门店陈列");
        // The search key 门店陈列 should keep 门店陈列检查 and drop the other visit.
        waitFor(() -> row(open, R.id.tv_visit_content_iavl, "门店陈列检查") > 0);
        assertEquals(-1, row(open, R.id.tv_visit_content_iavl, "检查门店库存，补充16寸轮胎"));
    }

    @Test
    public void salesmanAddsAVisitThatHisListThenShows() throws Exception {
        TestBackend.login("salesman01");
        // Camera and location permissions are granted up front, so the add screen's photo and
        // location steps do not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        freshFileProvider();
        ActivityController<MyVisitRecordActivity> back = Robolectric.buildActivity(MyVisitRecordActivity.class).setup();
        MyVisitRecordActivity mine = back.get();
        ListView list = fragment(mine, AllVisitFragment1.class).getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(list, R.id.tv_visit_content_iavl, "检查门店库存，补充16寸轮胎") > 0);
        click(mine.findViewById(R.id.iv_add_record_avr));
        AddVisitingActivity add = Robolectric.buildActivity(AddVisitingActivity.class, shadowOf(mine).getNextStartedActivity())
                .setup().get();
        ((EditText) add.findViewById(R.id.bianjiRid)).setText("了解东区门店新品需求");
        // Keeps this click more than a second after the previous one.
        Thread.sleep(1100);
        click(add.findViewById(R.id.tv_send_add_visiting));
        // Sending before a reason is chosen is refused with the 请选择原因 toast.
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        click(add.findViewById(R.id.yuanYinRid));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The reason popup is searched by text, and the chosen 新品推广 then shows in the reason
        // field.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新品推广");
        assertEquals("新品推广", text(add, R.id.yuanyinTv));
        takePhoto(add);
        Thread.sleep(1100);
        click(add.findViewById(R.id.tv_send_add_visiting));
        waitFor(() -> ShadowToast.showedToast("拜访添加成功"));
        // The saved visit is looked up by its content. The test expects parent reason id 2, a
        // terminal name it never typed, and an image address that starts with http from the
        // upload.
        Map<String, Object> saved = TestBackend.start().store().where("visits", "content", "了解东区门店新品需求").get(0);
        assertEquals("2", String.valueOf(saved.get("parentReasonId")));
        assertEquals("东区轮胎店", saved.get("terminalName"));
        assertTrue(String.valueOf(saved.get("imageUrl1")).startsWith("http"));

        // Pausing and then resuming the list screen makes it load again, so the new visit appears.
        back.pause().resume();
        waitFor(() -> row(list, R.id.tv_visit_content_iavl, "了解东区门店新品需求") > 0);
        freshFileProvider();
    }

    /** A visit sent for the reason picked (客诉处理) is kept under that reason. */
    @Test
    public void aVisitIsKeptUnderTheReasonPicked() throws Exception {
        TestBackend.login("salesman01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        freshFileProvider();
        // Built without an intent, the add screen starts with no visit filled in.
        AddVisitingActivity add = Robolectric.buildActivity(AddVisitingActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.bianjiRid)).setText("处理门店投诉");
        click(add.findViewById(R.id.yuanYinRid));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "客诉处理");
        takePhoto(add);
        Thread.sleep(1100);
        click(add.findViewById(R.id.tv_send_add_visiting));
        waitFor(() -> ShadowToast.showedToast("拜访添加成功"));
        Map<String, Object> saved = TestBackend.start().store().where("visits", "content", "处理门店投诉").get(0);
        // The chosen reason, 客诉处理, is expected to be stored as reasonId 3.
        assertEquals("3", String.valueOf(saved.get("reasonId")));
        freshFileProvider();
    }

    /** Takes a photo for AddVisitingActivity's first picture through a camera app, and waits for its upload. */
    public static void takePhoto(Activity add) throws Exception {
        // A camera app is registered for ACTION_IMAGE_CAPTURE so that the capture intent resolves
        // and the screen can start it.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera";
        cameraApp.activityInfo.name = "camera.Capture";
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        Thread.sleep(1100);
        click(add.findViewById(R.id.iv_img1_aav));
        // The image click is expected to start the camera for a result; that intent is kept so the
        // result can be delivered to it.
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        // The screen must already have created its target file in the external Pictures directory;
        // shots[0] throws if the directory is empty.
        File[] shots = add.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        try (OutputStream out = new FileOutputStream(shots[0])) {
            // Writes a 20 by 20 bitmap into that file, compressed to JPEG at quality 90.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with an empty intent, and returns only once the 图片上传成功 toast has
        // shown.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> ShadowToast.showedToast("图片上传成功"));
    }
}

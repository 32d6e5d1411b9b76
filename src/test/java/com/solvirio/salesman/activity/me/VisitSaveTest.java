/*
 * Walks the add-visit form from picking a store to saving it, then checks what the test backend
 * stored and what the work tab lists. Robolectric does not launch activities itself, so each
 * screen the form opens is built from the intent it started and driven by hand. Where the form
 * waits for a result, the result intent is fed back with receiveResult. type and choose fill text
 * fields and confirm dialogs on the same form view. After the save, the test checks the stored
 * visit row, then builds the MainActivity intent the form starts and finds the new visit in its
 * list.
 */
package com.solvirio.salesman.activity.me;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.freshFileProvider;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.MainActivity;
import com.talletia.channel.activity.VisitRecordTest;
import com.talletia.channel.fragment.HomeAddOneFragment;
import com.talletia.channel.fragment.HomeQuanFragment;
import com.talletia.channel.fragment.WorkFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The "+" screen's store visit: store, talk scripts, answers, brands and a photo, saved by visit/save. */
@RunWith(RobolectricTestRunner.class)
public class VisitSaveTest {

    @Test
    public void visitIsSavedWithItsStoreAnswersAndPhoto() throws Exception {
        TestBackend.login("salesman01");
        // These permissions are granted on the application before HomeAddActivity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        freshFileProvider();
        HomeAddActivity add = Robolectric.buildActivity(HomeAddActivity.class).setup().get();
        HomeAddOneFragment one = fragment(add, HomeAddOneFragment.class);
        View form = one.getView();
        Thread.sleep(1100);
        click(form.findViewById(R.id.ll_add_client_aav));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity stores = Robolectric.buildActivity(com.talletia.channel.activity.MyClient1Activity.class, pick).setup().get();
        ListView list = stores.findViewById(R.id.slv_client_list_amc);
        // The expected store name comes from the backend's terminals row with id 1, so it follows
        // the seeded data. The saved visit's terminalId is later checked against the same id, "1".
        String store = String.valueOf(TestBackend.start().store().find("terminals", "id", 1).get("name"));
        waitFor(() -> row(list, R.id.tv_client_name_ict, store) > 0);
        int pos = row(list, R.id.tv_client_name_ict, store);
        click(list.getAdapter().getView(pos, null, list).findViewById(R.id.ll_root_ict));
        // Hands the picker's result intent back to the form by hand, completing the
        // startActivityForResult round trip.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        assertEquals(store, ((TextView) form.findViewById(R.id.add_top_avvname)).getText().toString());
        Thread.sleep(1100);
        click(form.findViewById(R.id.leiming));
        // HuaShuActivity is only built and its list waited on, and nothing is fed back to the
        // form. The ">= 0" check accepts the script line at any position, including the first.
        Activity scripts = Robolectric.buildActivity(HuaShuActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ListView lines = scripts.findViewById(R.id.lv_hua_shu);
        waitFor(() -> row(lines, android.R.id.text2, "您好，本月四店招门店进货享受返利。") >= 0);
        type(form, R.id.bianjiRid, "补货并介绍联保");
        choose(form, R.id.mjingyingTv);
        choose(form, R.id.locationTv);
        choose(form, R.id.jiuyuanTv);
        choose(form, R.id.tv_time_aav);
        Thread.sleep(1100);
        click(form.findViewById(R.id.qijiandianTv));
        // This choice is offered in a popup window rather than a dialog. The test therefore waits
        // for the application's latest popup and searches its content view for the label.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "四店招");
        click(form.findViewById(R.id.jingyingTv));
        Intent brands = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity conditions = Robolectric.buildActivity(com.solvirio.salesman.activity.OperatingConditionsActivity.class, brands).setup().get();
        View brandsView = conditions.getWindow().getDecorView();
        waitFor(() -> { clickText(brandsView, "轮胎"); return true; });
        waitFor(() -> { clickText(brandsView, "朝阳"); return true; });
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_fine_input)).setText("5");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_fine_send));
        click(conditions.findViewById(R.id.tv_save_conditions));
        // Same round trip as the store picker. Afterwards the form's brand field shows the chosen
        // category.
        shadowOf(add).receiveResult(brands, Activity.RESULT_OK, shadowOf(conditions).getResultIntent());
        assertEquals("轮胎", ((TextView) form.findViewById(R.id.jingyingTv)).getText().toString());
        type(form, R.id.storeArea, "120平方米");
        type(form, R.id.numberOfPeople, "3");
        VisitRecordTest.takePhoto(add);
        Thread.sleep(1100);
        click(form.findViewById(R.id.tv_send_add_visiting));
        // The save completes asynchronously, so the visits table is polled for a row whose content
        // matches the typed text before that row is read.
        waitFor(() -> !TestBackend.start().store().where("visits", "content", "补货并介绍联保").isEmpty());
        Map<String, Object> saved = TestBackend.start().store().where("visits", "content", "补货并介绍联保").get(0);
        assertEquals("1", String.valueOf(saved.get("terminalId")));
        // The area typed as "120平方米" is stored as the number 120.0. The delta of 0 demands an
        // exact match.
        assertEquals(120.0, ((Number) saved.get("floorArea")).doubleValue(), 0);
        assertEquals("轮胎", ((Map<?, ?>) ((List<?>) saved.get("brandCategory")).get(0)).get("category"));
        // Uses peek rather than get so the intent is not consumed, and getNextStartedActivity on
        // the next line still returns it.
        waitFor(() -> MainActivity.class.getName().equals(shadowOf(add).peekNextStartedActivity().getComponent().getClassName()));
        Intent work = shadowOf(add).getNextStartedActivity();
        // The flag extra is read with a default of 0, so a missing extra would fail against the
        // expected 3.
        assertEquals(3, work.getIntExtra("flag", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, work).setup().get();
        // The visits list lives in a HomeQuanFragment among WorkFragment's child fragments. It is
        // found by type, and get() throws if no such fragment is present.
        ListView visits = fragment(main, WorkFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(HomeQuanFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.slv_visit_list_lvf);
        waitFor(() -> row(visits, R.id.tv_comment_boss_icvl, "拜访内容：补货并介绍联保") > 0);
        freshFileProvider();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Pauses, taps the field, then confirms the most recent dialog by its button text. If the tap
     * opened no dialog, getLatestDialog would give an older dialog or null.
     */
    private static void choose(View form, int id) throws InterruptedException {
        Thread.sleep(1100);
        click(form.findViewById(id));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }
}

/*
 * Robolectric tests for the new-merchant form against the test backend. The first test fills every
 * field. For each sub-screen (operating conditions, optional parts, map address, camera) it takes
 * the intent the form started, builds that activity from it and hands its result intent back with
 * receiveResult, then reads the filed application from the store. The second test checks that
 * switching the group reveals the positioning section. The helpers type, choose and takePhoto hold
 * the steps shared by the tests.
 */
package com.solvirio.salesman.activity;

import static android.Manifest.permission.CAMERA;
import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.freshFileProvider;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarilor.business.supply.BaiduAddressActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AddMerchantActivity1Test {

    @Test
    public void aNewMerchantIsFiledWithItsGroupBrandsOptionsAddressAreaAndPhoto() throws Exception {
        TestBackend.login("salesman01");
        // The store returned by start() is kept so the record written by the final submit can be
        // read back by mobile number.
        Store db = TestBackend.start().store();
        // The camera permission is granted before the screen is built, since the photo step later
        // launches a capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Paired with the same call at the end of the test.
        freshFileProvider();
        AddMerchantActivity1 a = Robolectric.buildActivity(AddMerchantActivity1.class).setup().get();
        // The contract number arrives asynchronously, so the test waits until the label holds a
        // number starting with HT.
        waitFor(() -> text(a, R.id.con_id).startsWith("合同编号：HT"));
        // Drops the label prefix, leaving the number itself, so it can be compared with contractNo
        // in the saved record.
        String contract = text(a, R.id.con_id).substring("合同编号：".length());
        click(a.findViewById(R.id.btn_confirm));
        // An empty form is refused, naming the merchant name first.
        assertEquals("请填写商家名称", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_merchant_name, "南城汽修厂");
        type(a, R.id.username_txt, "郑南");
        type(a, R.id.merchant_phone_et, "13900000555");
        // The group is picked before the positioning, since the second test shows the positioning
        // section depends on the chosen group.
        choose(a, R.id.tv_merchant_send, "修理厂");
        choose(a, R.id.tv_business_positioning_anl, "专业维修");

        click(a.findViewById(R.id.foodServiceLicense_txt));
        // Tapping the brand field starts the conditions screen for a result, and that intent is
        // reused below to build it and to deliver its result.
        Intent brands = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity conditions = Robolectric.buildActivity(OperatingConditionsActivity.class, brands).setup().get();
        clickText(conditions.getWindow().getDecorView(), "轮胎");
        clickText(conditions.getWindow().getDecorView(), "朝阳");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_fine_input)).setText("5");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_fine_send));
        click(conditions.findViewById(R.id.tv_save_conditions));
        // Delivers the conditions screen's result intent to the form as if that screen had
        // finished with RESULT_OK.
        shadowOf(a).receiveResult(brands, Activity.RESULT_OK, shadowOf(conditions).getResultIntent());
        assertEquals("轮胎", text(a, R.id.foodServiceLicense_txt));

        click(a.findViewById(R.id.tv_consumable_parts_procurement));
        Intent parts = shadowOf(a).getNextStartedActivityForResult().intent;
        OptionalActivity optional = Robolectric.buildActivity(OptionalActivity.class, parts).setup().get();
        assertEquals("易损件采购", text(optional, R.id.tv_title_optional));
        // The list row renders the option with two leading spaces, while the form label and the
        // saved option hold just 刹车片.
        clickText(optional.findViewById(R.id.rcv_list_optional), "  刹车片");
        click(optional.findViewById(R.id.tv_save_optional));
        shadowOf(a).receiveResult(parts, Activity.RESULT_OK, shadowOf(optional).getResultIntent());
        assertEquals("刹车片", text(a, R.id.tv_consumable_parts_procurement));
        // 已合作 is stored as the integer cooperation value 1.
        choose(a, R.id.tv_cooperation_intention, "已合作");

        click(a.findViewById(R.id.et_merchant_address));
        Intent map = shadowOf(a).getNextStartedActivityForResult().intent;
        BaiduAddressActivity address = Robolectric.buildActivity(BaiduAddressActivity.class, map).setup().get();
        ListView places = address.findViewById(R.id.baidu_poi_list);
        // The test backend answers the place search with one entry, and tapping row 0 sets the
        // picker's result, which fills in the city 北京.
        waitFor(() -> places.getAdapter().getCount() == 1);
        places.performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(map, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("北京", text(a, R.id.tv_merchant_city));
        // The area choice is what ends up as areaId "21" in the record.
        choose(a, R.id.hy_area, "华北大区");

        click(a.findViewById(R.id.btn_confirm));
        // With every text and choice filled, the submit is still refused until a shop-front photo
        // has been uploaded.
        assertEquals("店面图片必传", ShadowToast.getTextOfLatestToast());
        takePhoto(a);
        click(a.findViewById(R.id.btn_confirm));
        // Submission is asynchronous, so the test waits for the application to appear under the
        // phone number typed above.
        waitFor(() -> db.find("merchant_applications", "mobile", "13900000555") != null);
        Map<String, Object> saved = db.find("merchant_applications", "mobile", "13900000555");
        assertEquals("南城汽修厂", saved.get("merchantName"));
        assertEquals(contract, saved.get("contractNo"));
        // The stored ids are strings, while cooperation is the integer 1.
        assertEquals("1", saved.get("groupId"));
        assertEquals("110100", saved.get("cityId"));
        assertEquals("21", saved.get("areaId"));
        assertEquals(1, saved.get("cooperation"));
        assertEquals("[{\"category\":\"轮胎\",\"number\":\"5\",\"brand\":\"朝阳\"}]", saved.get("foodServiceLicense"));
        assertEquals("[{\"id\":1,\"option\":\"刹车片\"}]", saved.get("vulnerableParts"));
        assertTrue(String.valueOf(saved.get("businessJson")).contains("\"type\":\"专业维修\""));
        // The photo's URL is under the backend's upload/registers path, which shows the upload
        // from takePhoto was attached.
        assertTrue(String.valueOf(saved.get("merchantImgUrl")).startsWith("http://images.example/upload/registers/"));
        // The success dialog appears after the store write, so the test waits for its message as
        // well.
        waitFor(() -> "提交成功，请等待审核".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dmb_content)));
        freshFileProvider();
    }

    /** A shop group without a positioning, changed to a repair group, offers the positioning again. */
    @Test
    public void theRepairGroupChosenAfterAnotherOffersItsPositioning() {
        // Login and backend start only, with no other setup: the test drives the group picker
        // alone.
        TestBackend.login("salesman01");
        TestBackend.start();
        AddMerchantActivity1 a = Robolectric.buildActivity(AddMerchantActivity1.class).setup().get();
        choose(a, R.id.tv_merchant_send, "便利店");
        // Keeps the list of the dialog shown by the first pick, and that list is used for the
        // second pick.
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_dialog);
        click(a.findViewById(R.id.tv_merchant_send)); // the same picker again
        // row finds the position whose text view reads 修理厂 in that list.
        int at = row(groups, R.id.fragment_second_register_popup_list_tv, "修理厂");
        groups.performItemClick(null, at, at);
        // After the switch from 便利店 to 修理厂, the positioning section is shown again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bussiness_index_layout).getVisibility());
    }

    /**
     * Sets the text directly on the EditText, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the picker dialog behind the field and taps the choice once the dialog lists it. */
    static void choose(Activity a, int field, String choice) {
        // Remembers the current dialog so the wait below only accepts a newly shown one, not an
        // earlier picker that may already list the same text.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a.findViewById(field));
        // Waits until the new dialog is showing and its list contains the choice; row gives a
        // negative position while the choice is absent.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && row((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_dialog), R.id.fragment_second_register_popup_list_tv, choice) >= 0);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_dialog);
        int at = row(list, R.id.fragment_second_register_popup_list_tv, choice);
        // Taps the row by position, with no view and an id equal to the position.
        list.performItemClick(null, at, at);
    }

    /** Takes the shop-front photo with the camera app, as the camera writes it. */
    static void takePhoto(AddMerchantActivity1 a) throws Exception {
        // Registers a camera activity for ACTION_IMAGE_CAPTURE in the shadow package manager so
        // the capture intent resolves.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera";
        cameraApp.activityInfo.name = "camera.Capture";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        RecyclerView shop = a.findViewById(R.id.rv_layout);
        // Taps the image in the photo grid's last child to start the capture.
        click(shop.getChildAt(shop.getChildCount() - 1).findViewById(R.id.iv_work_img));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The capture target file already sits in the external Pictures folder, and the last
        // listed one is filled with a 20×20 JPEG as the camera would write it.
        File[] shots = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        try (OutputStream out = new FileOutputStream(shots[shots.length - 1])) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty; the image is passed through the file written above.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Waits for the upload confirmation toast before the caller submits again.
        waitFor(() -> ShadowToast.showedToast("图片上传成功"));
    }
}

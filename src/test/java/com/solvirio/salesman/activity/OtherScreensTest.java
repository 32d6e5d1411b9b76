/*
 * Covers several smaller screens against the test backend. The older sign-up is tried with
 * mismatched passwords, with a new mobile that then logs in, and with a mobile already taken. The
 * shop screen takes its title from an extra, and the store photo screen offers camera or album and
 * uploads a captured picture. Every test ends with Ui.settle.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.store.StorePictureUploadActivity;
import com.solvirio.salesman.main.ShopActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /** The older sign-up checks the two passwords, takes the account name the server gives and registers the user,
     *  who then logs in. */
    @Test
    public void signsUpANewUser() {
        Store store = TestBackend.start().store();
        // The login screen is built before the sign-up screen so the new account can log in on it
        // afterwards.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone)).setText("13622223333");
        ((EditText) a.findViewById(R.id.pwd)).setText("secret1");
        ((EditText) a.findViewById(R.id.pwd_again)).setText("secret2");
        click(a.findViewById(R.id.register_ok));
        // Mismatched passwords show this toast, and the sign-up screen stays open.
        assertEquals("两次输入的密码不匹配..", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.pwd_again)).setText("secret1");
        click(a.findViewById(R.id.register_ok));
        // A successful sign-up closes the screen.
        waitFor(a::isFinishing);
        assertEquals("注册成功..", ShadowToast.getTextOfLatestToast());
        // The new user is stored with the password as typed.
        assertEquals("secret1", store.find("users", "mobile", "13622223333").get("password"));
        ((EditText) login.findViewById(R.id.phone)).setText("13622223333");
        ((EditText) login.findViewById(R.id.pwd)).setText("secret1");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        // A successful login closes the login screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        settle();
    }

    /** The older sign-up with a mobile that already has an account is told it failed, and the screen stays. */
    @Test
    public void aSignUpWithATakenMobileFails() {
        TestBackend.start();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone)).setText("13800000002");
        ((EditText) a.findViewById(R.id.pwd)).setText("secret1");
        ((EditText) a.findViewById(R.id.pwd_again)).setText("secret1");
        click(a.findViewById(R.id.register_ok));
        // The failure toast arrives after the request returns, so the test waits for any toast
        // before comparing its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("注册失败..", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        settle();
    }

    /** The shop screen is titled with its shop; the store photo screen offers a picture from the camera or the album. */
    @Test
    public void theShopAndStorePhotoScreensOpen() {
        // The shopName extra becomes the screen title.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("shopName", "示例便利店")).setup().get();
        assertEquals("示例便利店", text(shop, R.id.title_center));

        StorePictureUploadActivity photo = Robolectric.buildActivity(StorePictureUploadActivity.class).setup().get();
        click(photo.findViewById(R.id.store_pi_linear));
        // The picker's options are read from the dialog's window decor view.
        assertEquals("拍照", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.paizhao));
        assertEquals("从相册选择", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.xiangce));
        settle();
    }

    /** A photo taken on the store photo screen closes the picker and goes up to the image store. */
    @Test
    public void aStorePhotoTakenIsUploaded() throws Exception {
        Store store = TestBackend.start().store();
        // The upload count is noted first, so the later check only has to see it grow.
        int before = store.table("uploads").size();
        StorePictureUploadActivity photo = Robolectric.buildActivity(StorePictureUploadActivity.class).setup().get();
        click(photo.findViewById(R.id.store_pi_linear));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.findViewById(R.id.paizhao));
        // The camera is started for a result, with the image capture action.
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result below carries no data, so a JPEG is first written to temp.jpg in
        // external storage for the screen to pick up.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        // Receiving the camera result dismisses the picker dialog.
        assertFalse(picker.isShowing());
        // The upload runs asynchronously, so the test polls until the uploads table grows.
        waitFor(() -> store.table("uploads").size() > before);
        settle();
    }
}

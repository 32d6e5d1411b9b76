/*
 * Drives the My tab of MainActivity as salesman01 and follows each action into the screen, dialog
 * or backend change that it causes. Each test starts with myTab(), which also stores the activity
 * in main so later steps can read its started intents through Robolectric's shadow. Because
 * Robolectric does not launch started activities, the tests build the About and password screens
 * from those intents themselves. The version test opens the download link over HTTP, and the
 * password and avatar tests check the backend's users table. The avatar tests feed the album,
 * camera and crop results back into the activity by hand.
 */
package com.talletia.channel.fragment;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.activity.AboutOurActivity;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.activity.me.LoginNewActivity;
import com.solvirio.salesman.utils.SpUserUtil;
import com.talletia.channel.activity.UpdatePassActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The My tab: the user, version check, about, clear cache, change password and log out. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * JUnit makes a new instance for each test, so this is null until that test calls myTab().
     */
    private MainActivity main;

    private View myTab() {
        TestBackend.login("salesman01");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return fragment(main, NewIndexMyFragment.class).getView();
    }

    @Test
    public void showsTheUserAndOffersNewerVersionAboutAndClearCache() throws Exception {
        View my = myTab();
        assertEquals("张业务", ((TextView) my.findViewById(R.id.text_username)).getText().toString());
        assertEquals("13800000001", ((TextView) my.findViewById(R.id.txt_phone)).getText().toString());
        click(my.findViewById(R.id.ver_update));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The title carries the offered version, 2.0.0 here, which shows that the backend's
        // version answer reached the dialog.
        assertEquals("是否升级到2.0.0版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the upgrade starts an activity whose data string is a URL; opening it and
        // expecting 200 checks that the download address actually answers, not only that an intent
        // was sent.
        HttpURLConnection download = (HttpURLConnection) new URL(shadowOf(main).getNextStartedActivity().getDataString()).openConnection();
        assertEquals(200, download.getResponseCode());
        click(my.findViewById(R.id.clear_cache));
        // The message is read from the latest dialog, so that dialog must be the one the
        // clear_cache click just opened.
        assertEquals("缓存清理成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tan_msg)).getText().toString());
        click(my.findViewById(R.id.about));
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutOurActivity.class.getName(), about.getComponent().getClassName());
        // The About intent is built into a real AboutOurActivity so its version label can be read.
        AboutOurActivity screen = Robolectric.buildActivity(AboutOurActivity.class, about).setup().get();
        assertEquals("版本号 v1.0", ((TextView) screen.findViewById(R.id.tv_version_about)).getText().toString());
    }

    @Test
    public void changedPasswordIsTheOneToLogInWithThenLogsOut() {
        View my = myTab();
        click(my.findViewById(R.id.ver_update_pass));
        Intent intent = shadowOf(main).getNextStartedActivity();
        UpdatePassActivity screen = Robolectric.buildActivity(UpdatePassActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.new_pwd)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.again_new_pwa)).setText("newpass2");
        // newpass1 and newpass2 differ, so this confirm must end at the mismatch toast.
        click(screen.findViewById(R.id.confirm_pwd));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.again_new_pwa)).setText("newpass1");
        click(screen.findViewById(R.id.confirm_pwd));
        // user is the backend's stored row for salesman01; the condition below rereads its
        // password field, so the wait ends once the second confirm has been saved there.
        Map<String, Object> user = TestBackend.start().store().find("users", "username", "salesman01");
        waitFor(() -> "newpass1".equals(user.get("password")));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // An empty user id afterwards shows that the change of password also ended the session, as
        // the log-out test checks too.
        assertEquals("", SpUserUtil.getInstance().getUserId());
    }

    @Test
    public void logOutAfterConfirmingGoesToLogin() {
        View my = myTab();
        click(my.findViewById(R.id.set_exit));
        // Log out first asks for confirmation; public_dialog_true in that dialog is the confirming
        // control.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_true));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", SpUserUtil.getInstance().getUserId());
    }

    @Test
    public void pickedAvatarIsUploadedAndKept() throws Exception {
        View my = myTab();
        // Camera and storage permissions are granted before the avatar is tapped, so a permission
        // check along the way cannot halt the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        Map<String, Object> user = TestBackend.start().store().find("users", "username", "salesman01");
        click(my.findViewById(R.id.img_userpic2));
        DialogFragment choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("circleDialog");
        // The choice dialog's list is reached by walking its window's view tree with find(); item
        // 0 is the album choice, whose request is answered below with a content URI.
        ListView items = find(choice.getDialog().getWindow().getDecorView());
        items.performItemClick(null, 0, 0);
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        // receiveResult hands the picked content URI back as the album's answer, after which the
        // activity is expected to have started the crop request.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The crop intent names its output in EXTRA_OUTPUT; new File(URI) needs a file: URI here,
        // or it throws IllegalArgumentException.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(new URI(cropped.toString())))) {
            // A real 20x20 JPEG is written to the crop output so the upload that follows the crop
            // result has a file to send.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Success is read from the backend: the stored headImgUrl must come to contain /upload/.
        waitFor(() -> String.valueOf(user.get("headImgUrl")).contains("/upload/"));
        settle(); // the upload's answer is shown before the next test
    }

    /** Cancelling the camera leaves the avatar alone: no crop screen opens. */
    @Test
    public void cancelledCameraOpensNoCrop() {
        View my = myTab();
        click(my.findViewById(R.id.img_userpic2));
        DialogFragment choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("circleDialog");
        // Item 1 of the same choice list starts the camera request, which is then answered with
        // RESULT_CANCELED and no data.
        find(choice.getDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // After the cancel is handled no further request for a result may be queued, which is how
        // a skipped crop shows.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /**
     * Depth-first search: returns v itself when it is a ListView, otherwise the first ListView
     * among its descendants in child order, or null when there is none; for a view that is not a
     * ViewGroup the loop condition is false at once.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

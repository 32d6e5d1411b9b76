/*
 * Drives the pay-password screens reached from GoldIngotSettingActivity, typing into their fields
 * and checking toasts and the payPasswords record of user 102. open() clicks an entry, checks
 * which screen was started and builds it from that intent. code() waits for the send toast and
 * then reads the SMS code the backend stored, so it must follow a getCode click. The no-network
 * test calls no TestBackend.start() and cuts the connection through the ConnectivityManager
 * shadow.
 */
package com.solvirio.salesman.activity.store;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The pay password: changed with the old one, or found again with the login password; both after an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    private static <T extends android.app.Activity> T open(GoldIngotSettingActivity from, int entry, Class<T> type) {
        click(from.findViewById(entry));
        Intent next = shadowOf(from).getNextStartedActivity();
        // A mismatch fails the test before the wrong screen would be built.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String code(Store store) {
        // The smsCodes row is read only after the send toast has shown.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return String.valueOf(store.find("smsCodes", "phone", "13800000002").get("code"));
    }

    /** The old password and the SMS code change it; a wrong old one is refused by the server. */
    @Test
    public void thePayPasswordIsChangedWithTheOldOne() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        GoldIngotSettingActivity settings = Robolectric.buildActivity(GoldIngotSettingActivity.class).setup().get();
        ChangePayPassWordActivity change = open(settings, R.id.change_paypw, ChangePayPassWordActivity.class);
        click(change.findViewById(R.id.getCode));
        String code = code(store);
        type(change, R.id.tv_code, code);
        // 111111 is a wrong old password. The refusal comes back as the 原密码错误 toast, and the same
        // screen is then reused with the right one.
        type(change, R.id.prePwd, "111111");
        type(change, R.id.nowPwd, "246810");
        type(change, R.id.nowPwdAgain, "246810");
        click(change.findViewById(R.id.confirm_pwd_acp));
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only prePwd is retyped; the code and both new-password fields keep their earlier values.
        type(change, R.id.prePwd, "123456");
        click(change.findViewById(R.id.confirm_pwd_acp));
        waitFor(change::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246810", store.find("payPasswords", "userId", 102).get("payPassword"));
    }

    /** A code asked for with no network is told so, and can be asked for again. */
    @Test
    public void theCodeCanBeAskedForAgainAfterATapWithoutNetwork() {
        TestBackend.login("merchant01");
        ChangePayPassWordActivity change = Robolectric.buildActivity(ChangePayPassWordActivity.class).setup().get();
        // A null active NetworkInfo is how the shadow reports no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The tap is answered at once with the network toast, with no wait.
        click(change.findViewById(R.id.getCode));
        assertEquals("请检查您的网络.....", ShadowToast.getTextOfLatestToast());
        // The button stays clickable after the refused request, so a later tap can ask again.
        assertTrue(change.findViewById(R.id.getCode).isClickable());
    }

    /** The login password and the SMS code set a new pay password; two differing new ones are caught first. */
    @Test
    public void aForgottenPayPasswordIsSetAgainWithTheLoginPassword() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        GoldIngotSettingActivity settings = Robolectric.buildActivity(GoldIngotSettingActivity.class).setup().get();
        FoundPayPassWordActivity found = open(settings, R.id.found_paypw, FoundPayPassWordActivity.class);
        type(found, R.id.pwd, "135790");
        type(found, R.id.t_two, "135791");
        // The mismatch between pwd and t_two is caught before any code is requested, and its toast
        // shows without a wait.
        click(found.findViewById(R.id.confirm_pwd_afp));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        // The code is asked for only after the mismatch check, and t_two is then set to match pwd.
        click(found.findViewById(R.id.getCode));
        type(found, R.id.code, code(store));
        type(found, R.id.t_two, "135790");
        // et_password takes merchant01's login password, in place of the old pay password the
        // change screen asks for.
        type(found, R.id.et_password, "merch123");
        click(found.findViewById(R.id.confirm_pwd_afp));
        waitFor(found::isFinishing);
        assertEquals("135790", store.find("payPasswords", "userId", 102).get("payPassword"));
    }
}

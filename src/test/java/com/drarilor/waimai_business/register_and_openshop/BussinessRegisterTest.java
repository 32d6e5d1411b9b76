/*
 * Walks a new shop through registration. The login's register link opens the phone step, which
 * asks the backend for an SMS code; the next step then takes the shop name and password and ends
 * on the main screen. The store is read directly for the code that was sent, for the created user
 * and its merchant, and for the absence of a code when the phone is already registered. code()
 * looks up only the code stored for 13800000099, so only the first test uses it.
 */
package com.drarilor.waimai_business.register_and_openshop;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.LoginActivity;
import com.solvirio.salesman.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BussinessRegisterTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** The login's 注册: a new phone gets its code; a wrong code is told; the shop registered logs in and opens the main screen. */
    @Test
    public void registersAShopAndLogsIn() {
        Store store = TestBackend.start().store();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.register_tv));
        // The register screen is started for a result with the login's request code. Clearing
        // afterwards leaves no stale intent on the login's shadow.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REGISTER_REQUEST_CODE, toRegister.requestCode);
        shadowOf(login).clearNextStartedActivities();
        BussinessRegisterActivity register = Robolectric.buildActivity(BussinessRegisterActivity.class, toRegister.intent).setup().get();
        ((EditText) register.findViewById(R.id.bussiness_register_phone_et)).setText("13800000099");
        click(register.findViewById(R.id.bussiness_register_get_check_bu));
        waitFor(() -> store.find("smsCodes", "phone", "13800000099") != null);
        // The code's record exists in the store before the screen has its answer, so the test
        // settles once more before typing.
        Ui.settle(); // the code's answer reaches the screen
        ((EditText) register.findViewById(R.id.bussiness_register_check_num_et)).setText("0000".equals(code(store)) ? "1111" : "0000");
        click(register.findViewById(R.id.bussiness_register_next_bu));
        // The toast is read straight after the click, without a wait.
        assertEquals("您输入的验证码有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.bussiness_register_check_num_et)).setText(code(store));
        click(register.findViewById(R.id.bussiness_register_next_bu));

        // The correct code's click starts the next step, and its intent is taken without a wait to
        // build that screen.
        Intent toNext = shadowOf(register).getNextStartedActivity();
        BussinessRegisterNextActivity next = Robolectric.buildActivity(BussinessRegisterNextActivity.class, toNext).setup().get();
        ((EditText) next.findViewById(R.id.bussiness_register_shop_name_et)).setText("新开小店");
        ((EditText) next.findViewById(R.id.bussiness_register_login_pass_et)).setText("xin123456");
        click(next.findViewById(R.id.bussiness_register_sure_register_bu));
        Intent[] main = new Intent[1];
        // Registration goes through the backend, so the started activity is polled for.
        waitFor(() -> (main[0] = shadowOf(next).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        // The user is found by the registered mobile. Its merchantId leads to the merchant whose
        // title must be the shop name, and all three values are compared as one joined string.
        Map<String, Object> user = store.find("users", "mobile", "13800000099");
        assertEquals(user.get("userId") + " 新开小店 0.0", App.user.getUserId() + " " // a shop of its own, no other shop's bid
                + store.find("merchants", "id", user.get("merchantId")).get("title") + " " + App.user.getBidding_money());
    }

    /** A shop once registered logs in again from the login screen with its phone and password. */
    @Test
    public void aRegisteredShopLogsInAgain() {
        TestBackend.start();
        // This test skips the code step and registers straight from the next screen, with the
        // phone passed as an extra.
        BussinessRegisterNextActivity next = Robolectric.buildActivity(BussinessRegisterNextActivity.class,
                new Intent().putExtra("phone", "13800000098")).setup().get();
        ((EditText) next.findViewById(R.id.bussiness_register_shop_name_et)).setText("再开小店");
        ((EditText) next.findViewById(R.id.bussiness_register_login_pass_et)).setText("zai123456");
        click(next.findViewById(R.id.bussiness_register_sure_register_bu));
        waitFor(() -> shadowOf(next).getNextStartedActivity() != null);
        shadowOf(next).clearNextStartedActivities();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000098");
        ((EditText) login.findViewById(R.id.pwd)).setText("zai123456");
        click(login.findViewById(R.id.btn_login));
        // A successful login finishes the login screen, and its started intents are then read in
        // order.
        waitFor(login::isFinishing);
        Intent started;
        // Each call takes the next started intent, passing over those without a component until
        // the main screen's intent is reached.
        while ((started = shadowOf(login).getNextStartedActivity()).getComponent() == null) { // permission requests aside
        }
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A phone already registered is told so, and no code is sent. */
    @Test
    public void aRegisteredPhoneIsTold() {
        Store store = TestBackend.start().store();
        BussinessRegisterActivity register = Robolectric.buildActivity(BussinessRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.bussiness_register_phone_et)).setText("13800000002");
        click(register.findViewById(R.id.bussiness_register_get_check_bu));
        // 13800000002 is already registered in the store. The wait ends once the public dialog
        // exists and has its content view.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_content) != null);
        assertEquals("该手机号已注册，请直接登录", ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.public_dialog_content)).getText().toString());
        // No code record exists for that phone, so no code was stored.
        assertEquals(null, store.find("smsCodes", "phone", "13800000002"));
    }

    /**
     * String.valueOf gives the code as text whatever type the store keeps it in.
     */
    private static String code(Store store) {
        return String.valueOf(store.find("smsCodes", "phone", "13800000099").get("code"));
    }
}

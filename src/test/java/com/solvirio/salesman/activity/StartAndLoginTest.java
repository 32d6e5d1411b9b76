/*
 * Covers how the app comes to have a user. This includes the splash screen's routing with and
 * without a saved login, and the password login with its checks and saved preferences. It also
 * covers the token login with its reset on a 401, the main screen's tabs, and the password reset
 * through an SMS code. A backend is started before each test. Tests that need a saved user call
 * TestBackend.login, then clear App.user or the saved token so the code under test must fill it
 * again. Started screens are read from the shadow's queue of started intents.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.me.HomeAddActivity;
import com.solvirio.salesman.activity.me.LoginNewActivity;
import com.drarilor.waimai_business.register_and_openshop.ResetLoginPasswordActivity;
import com.solvirio.salesman.utils.SpUserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Runs before each test so every screen built in it has a backend to call on creation.
     */
    @Before
    public void backend() {
        TestBackend.start();
    }

    /** The next screen the activity started (permission requests aside), or null. */
    private static String started(Activity from) {
        // Takes intents off the queue until one names a component; intents without one, such as
        // permission requests, are consumed and skipped. It returns null once the queue is empty,
        // which is how a test asserts that no screen opened.
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    /**
     * Runs the main looper's pending tasks after the click, so the toasts and posted work it
     * causes are in place for the next assert.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly, without key events, so only listeners that watch text changes see
     * it.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void startWithNoSavedLoginOpensTheLoginScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), started(start));
    }

    /** The saved login logs in by itself; a supplier's opens the supplier's home, any other the main screen. */
    @Test
    public void startWithTheSavedLoginLogsInByItselfAndOpensTheMainScreen() {
        for (String[] user : new String[][]{{"salesman01", MainActivity.class.getName()},
                {"supplier01", SuplierMainActivity.class.getName()}}) {
            TestBackend.login(user[0]);
            // The saved login stays but the in-memory user is cleared, so the splash must log in
            // by itself; waitFor sees the user it fetched.
            App.user = null;
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            waitFor(() -> App.user != null);
            // Advances the main looper by two seconds so tasks the splash posts with a delay run
            // before the started screen is read.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(user[1], started(start));
        }
    }

    /** Once the saved login has opened the main screen, the splash is closed, so back does not return to it. */
    @Test
    public void theSplashClosesOnceTheSavedLoginOpensTheMainScreen() {
        TestBackend.login("salesman01");
        App.user = null;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> App.user != null);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(start.isFinishing());
    }

    /** A volume key on the login screen leaves the app open. */
    @Test
    public void aVolumeKeyOnTheLoginScreenLeavesTheAppOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A volume key goes through dispatchKeyEvent like any key press and must not finish the
        // login screen.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginChecksTheFieldsThenThePasswordAndKeepsTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the login is refused locally by a toast.
        click(login, R.id.btn_login);
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone, "salesman01");
        type(login, R.id.pwd, "wrong-password");
        click(login, R.id.btn_login);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password shows the server's error toast and opens no screen.
        assertNull(started(login));

        type(login, R.id.pwd, "sales123");
        click(login, R.id.btn_login);
        waitFor(() -> App.user != null);
        assertEquals(MainActivity.class.getName(), started(login));
        // A successful login saves the user name and id as strings in SP1. App also keeps the id
        // as an int (101 for salesman01) and the wallet balance as the string 1000.
        SharedPreferences sp = login.getSharedPreferences("SP1", Context.MODE_PRIVATE);
        assertEquals("salesman01", sp.getString("username", ""));
        assertEquals("101", sp.getString("userId", ""));
        assertEquals(101, App.getUserId());
        assertEquals("1000", App.getUserMoney()); // the wallet's balance
    }

    @Test
    public void tokenLoginKeepsTheTokenAndA401BringsTheLoginBack() {
        TestBackend.login("salesman01"); // the token login is opened inside the app, after the legacy login
        // Clearing the saved user empties the token, so the wait below passes only once the token
        // login stores a new one.
        SpUserUtil.getInstance().removeUser();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(login, R.id.phone, "13800000001");
        type(login, R.id.pwd, "sales123");
        assertTrue(((CheckBox) login.findViewById(R.id.tongyixieyiRid)).isChecked()); // the agreement starts accepted
        click(login, R.id.btn_login);
        waitFor(() -> !SpUserUtil.getInstance().getUser().getToken().isEmpty());
        assertEquals(MainActivity.class.getName(), started(login));
        String token = SpUserUtil.getInstance().getUser().getToken();
        assertFalse(token.isEmpty());

        // Deleting the token on the server makes MainActivity's requests fail with a 401. The app
        // then clears the saved token and opens LoginNewActivity.
        TestBackend.start().store().delete("tokens", "token", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> SpUserUtil.getInstance().getUser().getToken().isEmpty());
        assertEquals(LoginNewActivity.class.getName(), started(main));
    }

    @Test
    public void mainScreenOpensTheWorkTabOnFlag3AndThePlusOpensTheVisitForm() {
        TestBackend.login("salesman01");
        // Flag 3 makes the main screen open on pager index 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("flag", 3)).setup().get();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.wmt_viewpager);
        assertEquals(2, pager.getCurrentItem());
        android.view.ViewGroup tabs = main.findViewById(R.id.wmt_icotablayout);
        // The tab at index 0 switches the pager to page 0. The tab at index 2 does not switch
        // pages; it starts the visit form.
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        tabs.getChildAt(2).performClick();
        assertEquals(HomeAddActivity.class.getName(), started(main));
        for (int i = 0; i < tabs.getChildCount(); i++) { // each tab's word fits its width (a CJK character: one text size wide)
            android.widget.TextView tab = (android.widget.TextView) tabs.getChildAt(i);
            // For example, a two-character label at text size 14 needs a width of at least 28.
            assertTrue(tab.getText() + " cut", tab.getTextSize() * tab.length() <= tab.getWidth());
        }
    }

    @Test
    public void resetPasswordWithTheCodeTheServerSentThenLogInWithIt() {
        ResetLoginPasswordActivity reset = Robolectric.buildActivity(ResetLoginPasswordActivity.class).setup().get();
        type(reset, R.id.reset_login_password_phone_et, "13800000002");
        // The get-code button turns disabled once the request is made, which the wait uses as its
        // sign.
        click(reset, R.id.reset_login_password_get_check_bu);
        Store store = TestBackend.start().store();
        waitFor(() -> !reset.findViewById(R.id.reset_login_password_get_check_bu).isEnabled());
        // A code other than the one the server sent is refused by a toast, and no password is
        // changed.
        type(reset, R.id.reset_login_password_check_num_et, "0000");
        click(reset, R.id.reset_login_password_sure);
        assertEquals("您输入的验证码有误，请重新输入！", ShadowToast.getTextOfLatestToast());

        // The code the server stored for this phone in smsCodes is the one it accepts.
        type(reset, R.id.reset_login_password_check_num_et, (String) store.find("smsCodes", "phone", "13800000002").get("code"));
        type(reset, R.id.reset_login_password_new_password_et, "newpass1");
        type(reset, R.id.reset_login_password_new_password_again, "newpass1");
        click(reset, R.id.reset_login_password_sure);
        waitFor(reset::isFinishing);

        // The token is cleared, so the login below can only store one by succeeding with the new
        // password.
        SpUserUtil.getInstance().removeUser();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(login, R.id.phone, "13800000002");
        type(login, R.id.pwd, "newpass1");
        click(login, R.id.btn_login);
        waitFor(() -> !SpUserUtil.getInstance().getUser().getToken().isEmpty());
    }

    /** Asking for a reset code and leaving the screen before its answer: the answer comes and the app goes on. */
    @Test
    public void leaveTheResetScreenBeforeTheCodeIsAnswered() {
        // The controller is kept so the screen can be paused, stopped and destroyed while the code
        // request is still outstanding.
        ActivityController<ResetLoginPasswordActivity> screen = Robolectric.buildActivity(ResetLoginPasswordActivity.class).setup();
        type(screen.get(), R.id.reset_login_password_phone_et, "13800000002");
        screen.get().findViewById(R.id.reset_login_password_get_check_bu).performClick();
        screen.pause().stop().destroy();
        Store store = TestBackend.start().store();
        // The request still reaches the server after the screen is gone. settle then runs the
        // answer's callbacks, and the test passes if none of them throws.
        waitFor(() -> store.find("smsCodes", "phone", "13800000002") != null);
        Ui.settle();
    }
}

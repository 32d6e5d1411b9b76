/*
 * Drives the settings screen: the version check, the disclaimer link and logging out. Logging out
 * must clear the signed-in user and its saved data and go back to login. A second @After method
 * logs the test user in again, so later tests find one.
 */
package com.drarilor.business.store;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.activity.LoginActivity;
import com.talletia.channel.activity.DisclaimerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetingTest {

    @After
    public void settle() {
        Ui.settle();
    }

    /** Settings: the version check finds this one the newest, the disclaimer opens, and logging out returns to login. */
    @Test
    public void checksTheVersionAndLogsOut() {
        TestBackend.start();
        TestBackend.login("merchant01");
        SetingActivity a = Robolectric.buildActivity(SetingActivity.class).setup().get();
        click(a.findViewById(R.id.ver_update));
        // The toast may come only after the check finishes, so the test waits for it rather than
        // reading it at once.
        waitFor(() -> "当前版本为最新版本！".equals(ShadowToast.getTextOfLatestToast()));

        click(a.findViewById(R.id.ev_disclaimer_setting));
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a.findViewById(R.id.set_exit));
        // Logging out asks for confirmation in a dialog; only its confirm button carries the
        // logout through.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_true));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(App.user);
        // The saved user_a value is left empty rather than holding the user, and getData returns
        // "" for it.
        assertEquals("", App.getData("user_a"));
    }

    /** Other tests' screens read the user logging out took away. */
    @After
    public void logInAgain() {
        // Restores merchant01's login, because the test above cleared App.user and the saved user
        // data.
        TestBackend.login("merchant01");
    }
}

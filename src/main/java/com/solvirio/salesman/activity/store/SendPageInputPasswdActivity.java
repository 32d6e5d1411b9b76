package com.solvirio.salesman.activity.store;

import android.content.Intent;

/**
 * The pay password for a crowdsourced delivery order: typed as InputPasswdActivity asks it, handed back as it is
 * (result 101, "pay_password") for the order request, which the server checks it with.
 */
public class SendPageInputPasswdActivity extends InputPasswdActivity {

    @Override
    protected void onPassword(String password) {
        answer(101, new Intent().putExtra("pay_password", password));
    }
}

package com.solvirio.salesman.activity.store;

/**
 * The marketing texts sent (tab 已发送 of SMSHistoryActivity).
 */
public class SendedSMSFragment extends CheckingSMSFragment {

    @Override
    protected String state() {
        return "sended";
    }
}

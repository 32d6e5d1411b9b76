/*
 * Read-only holder: no setter or constructor writes these fields, so each stays null until the
 * code that fills the object sets it.
 */
package com.solvirio.salesman.domain;

/**
 * A withdrawal (getwithdrawalsByUserId): amount, card, state (apply, done, cancel) and the time of each state.
 */
public class DrawalsRecords {
    private String image;
    private String money;
    /**
     * The card number is kept as text, which keeps leading zeros and lengths beyond what a long
     * can hold.
     */
    private String card_no;
    private String bank_name;
    private String state;
    /**
     * The three times are text, not epoch numbers, so they are shown or parsed as received.
     */
    private String submit_time;
    private String complete_time;
    private String cancel_time;

    public String getImage() {
        return image;
    }

    public String getMoney() {
        return money;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getState() {
        return state;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public String getCancel_time() {
        return cancel_time;
    }
}

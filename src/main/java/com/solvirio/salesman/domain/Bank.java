package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * A settlement card of the user (getMyBankcardList): its id, bank name and logo, number and holder.
 */
public class Bank implements Serializable {
    private int cardId;
    private String name;
    private String card_no;
    private String username;
    private String image;

    public int getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }
}

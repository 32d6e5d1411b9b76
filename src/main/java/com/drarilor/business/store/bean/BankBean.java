package com.drarilor.business.store.bean;

/**
 * A bank the settlement card can be of (bankController.do?getBank): its id and name.
 */
public class BankBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

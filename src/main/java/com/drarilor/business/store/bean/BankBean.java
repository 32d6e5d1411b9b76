package com.drarilor.business.store.bean;

/**
 * A bank a settlement card can belong to (bankController.do?getBank).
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

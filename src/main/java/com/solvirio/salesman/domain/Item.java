/*
 * Serializable list entry tagged by its final type field, which holds ITEM or SECTION, and
 * carrying whichever of text, menuSelect or menuDetail its constructor was given.
 */
package com.solvirio.salesman.domain;

import java.io.Serializable;

public class Item implements Serializable{
    public final int type;
    public String text;

    public int sectionPosition;
    public int listPosition;
    public int num;

    public MenuSelect menuSelect;
    public MenuDetail menuDetail;


    /**
     * Each constructor sets type and one payload, leaving the other two null, and starts num at 0;
     * type is not checked against ITEM or SECTION.
     */
    public Item(int type, String text) {
        this.type = type;
        this.text = text;
        num = 0;
    }

    public Item(int type, MenuSelect menuSelect) {
        this.type = type;
        this.menuSelect = menuSelect;
        num = 0;
    }

    public Item(int type, MenuDetail menuDetail) {
        this.type = type;
        this.menuDetail = menuDetail;
        num = 0;
    }

    public static final int ITEM = 0;
    public static final int SECTION = 1;

    @Override
    public String toString() {
        return "Item [type=" + type + ", text=" + text
                + ", sectionPosition=" + sectionPosition + ", listPosition="
                + listPosition + ", num=" + num + ", menuSelect=" + menuSelect
                + ", menuDetail=" + menuDetail + "]";
    }

}

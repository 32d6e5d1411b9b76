package com.talletia.channel.bean;

import java.util.List;

/**
 * A parts category of the older catalogue's search (cats): its name and the category keys it stands for.
 */
public class CatsBean {
    private String value;
    private boolean checked;
    private List<ItemsBean> items;

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String key;

        public String getKey() {
            return key;
        }
    }
}

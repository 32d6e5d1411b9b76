package com.solvirio.salesman.domain;

/**
 * An entry of a function grid: the screen it opens, its title and its icon.
 */
public class Tab {

    private Class<?> activity;
    private String title;
    private int icon;

    public Tab(Class<?> activity, String title, int icon) {
        this.activity = activity;
        this.title = title;
        this.icon = icon;
    }

    public Class<?> getActivity() {
        return activity;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}

/*
 * An immutable account menu entry holding two int values, icon and title, and a string tag, all
 * fixed at construction and read back through getters.
 */
package com.raltedor.platformapplication.model;

public class AccountMenuItem {
    private final int icon;
    private final int title;
    private final String tag;

    public AccountMenuItem(int icon, int title, String tag) {
        this.icon = icon;
        this.title = title;
        this.tag = tag;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}

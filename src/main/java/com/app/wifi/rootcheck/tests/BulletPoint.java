/*
 * Immutable title, text and icon for one line of a result card; SuAppResult creates these with a
 * null title.
 */
package com.app.wifi.rootcheck.tests;

import android.graphics.drawable.Drawable;

public class BulletPoint {
    private String title;
    private String text;
    private Drawable icon;

    public BulletPoint(String title, String text, Drawable icon) {
        this.title = title;
        this.text = text;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Drawable getIcon() {
        return icon;
    }
}

/*
 * Mutable holder for an ad's icon URL, title, description and link.
 */
package com.app.wifi.rootcheck.data.bean;

public class AdBean {
    private String icon;
    private String title;
    private String description;
    private String adUrl;

    /**
     * Returns the value that setIcon stored.
     */
    public String getIconUrl() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the value that setAdUrl stored.
     */
    public String getLink() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}

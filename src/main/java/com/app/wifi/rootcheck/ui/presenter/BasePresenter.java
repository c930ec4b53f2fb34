/*
 * Base for presenters, keeping the hosting Activity for subclasses.
 */
package com.app.wifi.rootcheck.ui.presenter;

import android.app.Activity;

public abstract class BasePresenter {

    protected Activity activity;

    public BasePresenter(Activity activity) {
        this.activity = activity;
    }

}

/*
 * Owns the results RecyclerView on the activity's screen. init sets up a LinearLayoutManager and a
 * ResultAdapter and runs the checks, refresh builds a new SuAppResult and shows the list, and
 * close hides it. The list's visibility serves as the active state, which saveState writes to the
 * Bundle and restoreState reads back. init must run after the activity's layout is set and before
 * any other method.
 */
package com.app.wifi.rootcheck.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.wifi.rootcheck.tests.ResultItem;
import com.app.wifi.rootcheck.tests.suapp.SuAppResult;
import com.app.wifi.rootcheck.ui.adapter.ResultAdapter;
import com.app.wifi.rootcheck.ui.presenter.ToolsPresenter;
import com.apps.superapp.rootchecker.R;

import java.util.Collections;

/**
 * Runs the root checks and shows their results on the main screen.
 */
public class TestsView {
    public static boolean dataLoaded;
    private static final String KEY_ACTIVE = "tests_active";
    private Activity activity;
    private RecyclerView recyclerView;
    private ResultAdapter adapter;
    private ToolsPresenter.Callback callback;

    public TestsView(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        recyclerView = activity.findViewById(R.id.recycler_view_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ResultAdapter();
        recyclerView.setAdapter(adapter);
        refresh();
    }

    public void refresh() {
        // The su-app check runs here, on the calling thread, probing every package in su_apps; the
        // list always holds exactly one result.
        adapter.setItems(Collections.<ResultItem>singletonList(new SuAppResult(activity)));
        recyclerView.setVisibility(View.VISIBLE);
    }

    public boolean isActive() {
        // INVISIBLE also counts as inactive; only VISIBLE is active.
        return recyclerView.getVisibility() == View.VISIBLE;
    }

    public void close() {
        recyclerView.setVisibility(View.GONE);
    }

    public void saveState(Bundle bundle) {
        bundle.putBoolean(KEY_ACTIVE, isActive());
    }

    /**
     * A screen recreated after its results were closed keeps them closed.
     */
    public void restoreState(Bundle bundle) {
        // A missing key defaults to true, so a bundle without it leaves the results shown; a null
        // bundle means a first start.
        if (bundle != null && !bundle.getBoolean(KEY_ACTIVE, true)) {
            close();
        }
    }

    /**
     * The dialog has only a positive button, and the caller's listener decides what pressing
     * Settings does.
     */
    public void showPermissionDialog(DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.text_permission_title)
                .setMessage(R.string.text_permission_message)
                .setPositiveButton(R.string.text_settings, listener)
                .show();
    }

    public void setCallback(ToolsPresenter.Callback callback) {
        this.callback = callback;
    }
}

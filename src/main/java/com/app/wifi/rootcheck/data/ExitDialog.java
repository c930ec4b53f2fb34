/*
 * The listener passed to the constructor is shared by every dialog that show builds, and each
 * dialog belongs to the activity passed to show.
 */
package com.app.wifi.rootcheck.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.apps.superapp.rootchecker.R;

/**
 * Asks whether to exit; Exit calls the listener, Cancel only closes the dialog.
 */
public class ExitDialog {
    private Listener listener;

    /**
     * The context argument is not stored; only the listener is kept.
     */
    public ExitDialog(Context context, Listener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.text_exit_message)
                .setPositiveButton(R.string.text_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener throws only here, when Exit is pressed, not at
                        // construction.
                        listener.onExit();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .show();
    }

    public interface Listener {
        void onExit();
    }
}

/*
 * Callbacks AdDownloadDialog fires after dismissing, on confirm or cancel.
 */
package ads.dialog;

public interface DownloadDialogListener {
    void onConfirm();
    void onCancel();
}

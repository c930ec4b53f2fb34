package ads.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import open.lib.supplies.R;

/**
 * Two-button dialog that always dismisses itself before reporting the choice to the listener.
 */
public class AdDownloadDialog extends BaseAdDialog {
    private TextView open, close;
    private DownloadDialogListener listener;

    public AdDownloadDialog(Context context, DownloadDialogListener listener) {
        this(context, R.style.ADsBaseDialog);
        // init has already run inside the super constructor, so the listener is set only after the
        // click handlers exist. They read it at click time; a dialog built with the theme-only
        // constructor has no listener and only dismisses.
        this.listener = listener;
    }

    public AdDownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void init(Context context) {
        setContentView(R.layout.ls_ad_layout_dialog_download);

        open = findViewById(R.id.tv_open);
        close = findViewById(R.id.tv_close);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onConfirm();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onCancel();
            }
        });
    }
}

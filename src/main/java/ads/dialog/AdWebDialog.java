/*
 * Shows a web page inside a dialog with a close button and a progress bar. BaseAdDialog's
 * constructor calls init, which inflates the layout and looks up the views, so loadUrl,
 * showProgress and hideProgress work once construction returns. Callers load content through
 * loadUrl or drive the WebView through getWebView, and they toggle the progress bar themselves.
 */
package ads.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import open.lib.supplies.R;

public class AdWebDialog extends BaseAdDialog {
    private WebView webView;
    private ImageView close;
    private ProgressBar progressBar;

    public AdWebDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AdWebDialog(Context context) {
        this(context, R.style.ADsBaseDialog);
    }

    @Override
    protected void init(Context context) {
        setContentView(R.layout.ls_ad_layout_dialog_ads);

        // Zero decor padding plus MATCH_PARENT width lets the dialog span the full window width,
        // while WRAP_CONTENT height sizes it to the layout.
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        webView = findViewById(R.id.lsad_dialog_wv_content);
        close = findViewById(R.id.lsad_dialog_wv_close);
        progressBar = findViewById(R.id.lsad_dialog_wv_pb);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing())
                    dismiss();
            }
        });
    }

    public void loadUrl(String url) {
        if (webView != null)
            webView.loadUrl(url);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public WebView getWebView() {
        return webView;
    }
}

/*
 * Shows a feedback form: a text box whose non-blank content enables the submit button, which sends
 * the text with device and locale details in a FeedbackRequest. submitFeedback checks
 * connectivity, builds and sends the request, and reports the outcome in a toast. A success closes
 * the screen, while a failure leaves the screen and the typed text as they were. The toolbar back
 * icon starts WifiListActivity instead of finishing this one.
 */
package com.app.wifi.rootcheck.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.wifi.rootcheck.net.SubmitCallback;
import com.app.wifi.rootcheck.net.request.FeedbackRequest;
import com.app.wifi.rootcheck.util.AppUtils;
import com.apps.superapp.rootchecker.R;

public class WifiXFeedbackActivity extends BaseActivity {
    Toolbar toolbar;
    View toolbarTitleView;
    TextView titleText;
    EditText contentEdit;
    Button submitButton;
    Resources resources;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wifix_activity_feedback);
        AppUtils.setStatusBarColor(this, R.color.bar_back);

        // Stored before initViews, because the navigation icon and the watcher's button drawables
        // are read from it.
        resources = getResources();
        initViews();
    }

    private void initViews() {
        toolbar = findViewById(R.id.feedback_tool_bar);
        toolbarTitleView = toolbar.findViewById(R.id.toolbar_title_view);
        toolbar.setNavigationIcon(resources.getDrawable(R.drawable.selector_toolbar_back_menu));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts WifiListActivity with a plain intent; finish is not called
                // here.
                startActivity(new Intent(WifiXFeedbackActivity.this, WifiListActivity.class));
            }
        });

        titleText = toolbarTitleView.findViewById(R.id.toolbar_title);
        titleText.setText(R.string.text_feedback);
        titleText.setVisibility(View.VISIBLE);

        contentEdit = findViewById(R.id.text_feedback_content);
        // The watcher uses submitButton, which is assigned further down; its callbacks run on
        // later edits, by which time initViews has set it.
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means text of only blanks, such as "   " or a single newline, keeps the
                // button disabled.
                if (!TextUtils.isEmpty(s.toString().trim())){
                    submitButton.setEnabled(true);
                    // Enabled state and background are always switched together, so the button's
                    // look matches whether it can be pressed.
                    submitButton.setBackgroundDrawable(resources.getDrawable(R.drawable.selector_button_submit_enabled));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundDrawable(resources.getDrawable(R.drawable.selector_button_submit_disabled));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitButton = findViewById(R.id.btn_feedback_submit);
        // Starts disabled to match the empty text box.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact field is always sent as "".
                submitFeedback(WifiXFeedbackActivity.this, "", contentEdit.getText().toString());
            }
        });
    }

    public void submitFeedback(final Context context, String contact, String content){
        // With no network, nothing is sent and the failure is shown; the text stays for another try.
        if (AppUtils.isNetworkAvailable(context)) {
            // The device id is read again on every submission.
            String deviceId = AppUtils.getDeviceId(context);

            try {
                // Any network type other than wifi is reported as "mobile".
                String networkType = AppUtils.getNetworkType(context) == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";

                // The request carries device id, app version, language, country, contact, network
                // type and the typed content.
                FeedbackRequest request = new FeedbackRequest(context, deviceId, AppUtils.getAppVersion(context), AppUtils.getLanguage(context), AppUtils.getCountry(context), contact, networkType, content);
                // Only a sent feedback completes and closes the screen.
                request.send(new SubmitCallback.Listener() {
                    @Override
                    public void onResult(int status, Object data) {
                        // Any status other than -1 counts as success; for example, 0 or 200 both
                        // show the completion toast and close the screen.
                        if (status != -1) {
                            Toast.makeText(context, R.string.text_submit_complete, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, R.string.text_submit_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The early return means the failure toast below is shown only when there is no
                // network or building or sending threw.
                return;
            } catch (Exception e) {
                // Failures building or sending the request are printed and shown as a failure.
                e.printStackTrace();
            }
        }
        Toast.makeText(context, R.string.text_submit_failed, Toast.LENGTH_SHORT).show();
    }
}

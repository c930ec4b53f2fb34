/*
 * Runs the main screen: a toolbar whose home button opens a navigation drawer, with a drawer
 * header and an options menu that both send rate, feedback and language actions to a
 * ToolsPresenter. onCreate starts the ad config fetch, sets up the window and layout, then builds
 * the presenter, gives it the handler and restores saved state before the views are bound. As a
 * result the presenter exists before any listener can call it. Handler messages and permission
 * results are passed to the presenter, and the back key and state saving also defer to it.
 */
package com.app.wifi.rootcheck.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.wifi.rootcheck.ads.AdConfig;
import com.app.wifi.rootcheck.ads.AdManager;
import com.app.wifi.rootcheck.data.ExitDialog;
import com.app.wifi.rootcheck.ui.presenter.ToolsPresenter;
import com.app.wifi.rootcheck.util.AppUtils;
import com.apps.superapp.rootchecker.R;

public class WifiListActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private TextView rateUsText;
    private TextView feedbackText;
    private TextView languageText;
    private View rateUsMenu;
    private View feedbackMenu;
    private View languageMenu;

    private ToolsPresenter presenter;
    private ExitDialog exitDialog;

    /**
     * Every message goes to the presenter after the base handling; presenter is only assigned in
     * onCreate, before initialize receives this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConfig.fetchConfig(this, null);

        AppUtils.setupWindow(this);

        setContentView(R.layout.activity_wifi_list);

        // The presenter must exist before initViews, because the drawer and menu listeners call it
        // directly.
        presenter = new ToolsPresenter(this);
        presenter.initialize(handler);
        presenter.restoreState(savedInstanceState);

        AppUtils.setStatusBarColor(this, R.color.bar_back);
        // Runs after setContentView, since every findViewById in initViews reads that layout.
        initViews();
    }

    private void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        toolbar = findViewById(R.id.tool_bar);
        // The toolbar is optional in the layout; without it the support action bar can be null,
        // which the next check covers.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        if (getSupportActionBar() != null) {
            // The up arrow is replaced by the drawer icon; tapping it arrives as android.R.id.home
            // in onOptionsItemSelected, which opens the drawer.
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_menu_drawer);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initHeader();
    }

    private void initHeader() {
        // Inflated with the navigation view as parent for layout params but not attached;
        // addHeaderView at the end of this method attaches it.
        View header = LayoutInflater.from(this).inflate(R.layout.navigation_header, navigationView, false);
        rateUsText = header.findViewById(R.id.tv_rate_us);
        feedbackText = header.findViewById(R.id.tv_feedback);
        languageText = header.findViewById(R.id.tv_language);

        rateUsMenu = header.findViewById(R.id.menu_rate_us);
        feedbackMenu = header.findViewById(R.id.menu_feedback);
        languageMenu = header.findViewById(R.id.menu_language);

        // The font asset is loaded once per label, so each of the three labels gets its own
        // Typeface from the same file.
        rateUsText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        feedbackText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        languageText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));

        // Each header entry first closes the drawer, then makes the same presenter call as the
        // matching options-menu item.
        rateUsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                presenter.openAppSettings();
            }
        });

        feedbackMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                presenter.openFeedback();
            }
        });

        languageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                presenter.refreshView();
            }
        });

        navigationView.addHeaderView(header);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The presenter writes into the same bundle that restoreState reads back in onCreate after
        // recreation.
        presenter.saveState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. While the results are shown, only presenter.cleanup runs
        // and the activity does not finish. Otherwise the exit dialog is the only way out, through
        // onExit.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The dialog is built on the first back press and reused on later ones.
            if (exitDialog == null) {
                exitDialog = new ExitDialog(this, new ExitDialog.Listener() {
                    @Override
                    public void onExit() {
                        finish();
                    }
                });
            }
            if (presenter.isViewActive()) {
                presenter.cleanup();
            } else {
                exitDialog.show(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each id handled here returns true; any other id goes to the base class.
        int id = item.getItemId();

        if (id == R.id.action_rate) {
            presenter.openAppSettings();
        } else if (id == R.id.action_feedback) {
            presenter.openFeedback();
        } else if (id == R.id.action_language) {
            presenter.refreshView();
        } else if (id == android.R.id.home) {
            // The drawer opens from the start edge, the side the drawer icon sits on.
            drawerLayout.openDrawer(Gravity.START);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the results first, then the presenter gets the same request code,
        // permissions and grant results.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad manager is resumed on every return to this screen, including the first start.
        AdManager.getInstance().resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's onPause runs once, when the activity is destroyed, not on each pause.
        presenter.onPause();
    }
}

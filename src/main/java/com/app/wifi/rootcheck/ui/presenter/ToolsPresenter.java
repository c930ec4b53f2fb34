/*
 * Presenter for the tools screen: the constructor builds the TestsView and permission requester,
 * and initialize must then run once to start location tracking, set up the view, set up the
 * request and response ciphers, fill the static DeviceInfo identifiers and ask for location
 * permission. The hosting activity forwards lifecycle and permission events to it: saved state
 * goes to the view, permission results go to the requester, and handler messages go to
 * handleMessage. Permission outcomes come back through permissionCallback, which shows a settings
 * dialog when a rationale is needed or access is denied.
 */
package com.app.wifi.rootcheck.ui.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.app.wifi.rootcheck.data.DeviceInfo;
import com.app.wifi.rootcheck.data.crypto.RequestCipher;
import com.app.wifi.rootcheck.data.crypto.ResponseCipher;
import com.app.wifi.rootcheck.data.bean.WifiHotspots;
import com.app.wifi.rootcheck.permission.PermissionCallback;
import com.app.wifi.rootcheck.permission.PermissionRequester;
import com.app.wifi.rootcheck.ui.activity.WifiXFeedbackActivity;
import com.app.wifi.rootcheck.ui.view.TestsView;
import com.app.wifi.rootcheck.util.AppSetup;
import com.app.wifi.rootcheck.util.AppUtils;
import com.app.wifi.rootcheck.util.DataLoader;
import com.app.wifi.rootcheck.util.EncriptionJni;
import com.app.wifi.rootcheck.util.LocationHelper;
import com.app.wifi.rootcheck.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ToolsPresenter extends BasePresenter {

    private List<WifiHotspots> hotspots = new ArrayList<WifiHotspots>();
    private TestsView view;
    private Callback listener;
    private DataLoader loader;
    private Handler handler;
    PermissionRequester permissionRequester;

    /**
     * Besides creating the view, this runs AppSetup.init and the permission requester; no
     * permission request is made until initialize is called.
     */
    public ToolsPresenter(Activity activity) {
        super(activity);
        listener = new Callback() {
        };
        view = new TestsView(activity);
        AppSetup.init();
        permissionRequester= new PermissionRequester(activity);
    }

    /**
     * Steps are ordered: the view is set up before the callback is attached, and the permission
     * callback is set before the request goes out.
     */
    public void initialize(Handler handler) {
        this.handler = handler;
        try {
            // A failure to start location tracking is caught, so the rest of setup still runs.
            LocationHelper.getInstance().start(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }

        view.init();
        view.setCallback(listener);
        loader = new DataLoader();
        EncriptionJni.init();
        // EncriptionJni.init runs before its getters are read, and both ciphers get the same
        // transformation and the same two values from getAK and getIK.
        RequestCipher.getInstance().init("AES/CBC/PKCS5Padding",EncriptionJni.getAK(),EncriptionJni.getIK());
        ResponseCipher.getInstance().init("AES/CBC/PKCS5Padding",EncriptionJni.getAK(),EncriptionJni.getIK());
        // Each identifier is read in its own try block, so one failing lookup leaves only that
        // DeviceInfo field unset and the others are still filled.
        try {
            DeviceInfo.deviceId=  AppUtils.getDeviceId(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            DeviceInfo.imei = AppUtils.getImei(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            DeviceInfo.imsi = AppUtils.getImsi(activity);
            // A null IMSI is logged as an empty string rather than the word null.
            Logger.debug("imsi "+(DeviceInfo.imsi==null?"":DeviceInfo.imsi));
        }catch (Exception e){
            Logger.debug("imsi exception");
            e.printStackTrace();
        }
        try {
            DeviceInfo.simSerial= AppUtils.getSimSerial(activity);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Setting the callback first makes sure the requester already has a listener when it
        // reports the outcome of the request below.
        permissionRequester.setCallback(permissionCallback);
        requestPermissions();
    }

    /**
     * Only message code 2 is handled, by setting the static TestsView.dataLoaded flag; any other
     * code is ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                TestsView.dataLoaded = true;
                Logger.debug("handleMessage GET_DATA");
                break;
        }
    }

    public interface Callback {
    }

    public void restoreState(Bundle b) {
        view.restoreState(b);
    }

    public void saveState(Bundle b) {
        view.saveState(b);
    }

    public boolean isViewActive() {
        return view.isActive();
    }

    /**
     * The view is closed only while it is active, so calling cleanup again after it closes does
     * nothing.
     */
    public void cleanup() {
        if (view.isActive()) {
            view.close();
        }
    }

    public void onPause() {
    }
    public void requestPermissions() {

        // Both location permissions are requested together under request code 133, and the
        // activity's result must reach onRequestPermissionsResult below to be handled.
        permissionRequester.request(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                133);
    }


    /**
     * As an instance field initializer this runs before the constructor body, so the callback
     * already exists when initialize passes it to the requester.
     */
    PermissionCallback permissionCallback=new PermissionCallback() {
        @Override
        public void onShowRationale(int requestCode) {
            Logger.debug("onShowRationale");
            // The dialog's button dismisses it and opens the permission settings so the user can
            // grant access by hand; the denied case does the same.
            view.showPermissionDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AppUtils.openPermissionSettings(activity);
                }
            });
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            Logger.debug("onPermissionDenied");
            view.showPermissionDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AppUtils.openPermissionSettings(activity);
                }
            });
        }

        // The never-ask and granted outcomes only log, so nothing on this screen changes when they
        // occur.
        @Override
        public void onPermissionNeverAsk(int requestCode) {
            Logger.info("onPermissionNeverAsk");
        }

        @Override
        public void onExecute(int requestCode) {
            Logger.info("onExecute");
        }
    };
    /**
     * Passes the system result on to the requester, which decides which permissionCallback method
     * to call.
     */
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void openAppSettings() {
        AppUtils.openAppSettings(activity);
    }
    public void openFeedback(){

        activity.startActivity(new Intent(activity, WifiXFeedbackActivity.class));
    }
    public void refreshView() {
        view.refresh();
    }
}

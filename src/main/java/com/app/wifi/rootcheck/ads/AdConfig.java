/*
 * Keeps the ad network config as a map from slot index strings to network names, plus a "size"
 * entry counting them. fetchConfig requests it over HTTP with the package and version name as
 * query parameters and parses it. On success it stores the raw JSON in preferences and the map in
 * a static cache. getConfig reads that cache, then the stored JSON, then a one-entry default, and
 * each fetch path that reaches the callback passes getConfig's result.
 */
package com.app.wifi.rootcheck.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.app.wifi.rootcheck.util.Logger;
import com.app.wifi.rootcheck.util.PrefsUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
    /**
     * Null until getConfig or a successful fetch fills it; once it is filled, getConfig never
     * re-reads preferences.
     */
    private static HashMap<String, Object> configCache;
    private static String sizeKey = "size";
    static String fbNetwork = "fb";
    static String admobNetwork = "admob";
    private static String configKey = "ADCONFIG";
    public static String configUrl = "http://203.0.113.10:8090/config";

    public static void fetchConfig(final Context context, final ConfigCallback callback) {
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            String url = configUrl + "?appname=" + context.getPackageName() + "&version="
                    + getVersionName(context);
            client.get(url, new AsyncHttpResponseHandler() {

                @SuppressWarnings("deprecation")
                @Override
                public void onStart() {
                    Logger.debug("start");
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);

                    // An empty body answers with the config already held, as a failure does.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Logger.debug(response);
                            HashMap<String, Object> config = parseConfig(response);
                            if (config.size() > 0) {
                                // Only a response that parses replaces the stored copy.
                                PrefsUtil.putString(context, configKey, response);
                                configCache = config;
                                Logger.debug(getConfig(context).toString());
                                if (callback != null) {
                                    callback.onConfigLoaded(getConfig(context));

                                }
                            } else if (callback != null) {
                                callback.onConfigLoaded(getConfig(context));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (callback != null) {
                        callback.onConfigLoaded(getConfig(context));
                    }
                }

                // On a network or HTTP failure the caller still gets a config: cached, stored or
                // default.
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    if (callback != null) {
                        callback.onConfigLoaded(getConfig(context));
                    }
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private static HashMap parseConfig(String response) {
        HashMap<String, Object> config;
        try {
            // The expected shape nests JSON inside strings: "algorithms" holds a JSON array as
            // text, and its first object's "agencyList" holds another array as text. For example,
            // [{"idx":1,"name":"fb"},{"idx":2,"name":"admob"}] yields
            // {"1":"fb","2":"admob","size":2}.
            JSONObject json = new JSONObject(response);
            String algorithms = json.optString("algorithms");
            String agencyList = new JSONArray(algorithms).getJSONObject(0).optString("agencyList");
            JSONArray agencies = new JSONArray(agencyList);

            config = new HashMap<>();

            for (int index = 0; index < agencies.length(); index++) {
                JSONObject agency = agencies.optJSONObject(index);
                if (agency != null) {

                    // A missing idx becomes key "0" through optInt, and a repeated idx overwrites
                    // the earlier name.
                    config.put(agency.optInt("idx") + "", agency.optString("name"));

                }
            }

            // "size" counts only the index entries, since it is added after them and only when at
            // least one exists.
            if (config.size() > 0)
                config.put(sizeKey, config.size());

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON yields an empty map, which callers treat as no config.
            config = new HashMap<>();
        }
        return config;
    }

    public interface ConfigCallback {
        void onConfigLoaded(HashMap<String, Object> config);
    }

    static HashMap<String, Object> getConfig(Context context) {
        if (configCache == null) {
            String localConfig = PrefsUtil.getString(context, configKey);
            if (!TextUtils.isEmpty(localConfig)) {
                HashMap<String, Object> configMap = parseConfig(localConfig);
                if (configMap.size() > 0) {
                    configCache = configMap;
                    return configCache;
                }
            }
            configCache = new HashMap<>();

            // The default routes slot 1 to the "fb" network.
            configCache.put("1", fbNetwork);
            configCache.put(sizeKey, 1);

            Logger.debug("Use default config " + configCache.toString());

        }
        return configCache;
    }

    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
            // Returns an empty string when the name is missing or the package lookup fails.
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            return version;
        }
        return version;
    }
}

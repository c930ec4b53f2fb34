/*
 * Fills a three-column grid with recommendation entries from two sources: a JSON list fetched over
 * HTTP and native ads from NativeClient. onCreateView builds the list and the adapter, seeds it
 * with one type 0 entry, and starts both requests through loadAds on the first view after creation
 * or after onDestroyView. HTTP results become type 1 entries handed to the adapter with index 1,
 * and native results become type 2 entries appended through the AppSetup handler. The firstLoad
 * flag is shared by onCreateView and onDestroyView, and setUserVisibleHint asks the adapter for a
 * refresh once it exists.
 */
package com.app.wifi.rootcheck.ui.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.wifi.rootcheck.data.bean.AdBean;
import com.app.wifi.rootcheck.data.bean.AdBean2;
import com.app.wifi.rootcheck.ui.adapter.AdInfoAdapter;
import com.app.wifi.rootcheck.util.AppSetup;
import com.app.wifi.rootcheck.util.AppUtils;
import com.app.wifi.rootcheck.util.Logger;
import com.apps.superapp.rootchecker.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import open.lib.supplies.param.NativeParameter;
import open.lib.supplies.sdk.request.NativeClient;
import open.lib.supplies.sdk.request.NativeRes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolboxFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    AdInfoAdapter adapter;
    /**
     * Lets each created view start the requests once, since onCreateView can run again for the
     * same fragment.
     */
    boolean firstLoad = true;
    private boolean autoLoad = true;
    String serverUrl = "http://api-global.example";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recycler must be found in this root before the layout manager and adapter are set on
        // it.
        rootView = View.inflate(getActivity(), R.layout.layout_wifix_pager_toolbox, null);
        recyclerView = rootView.findViewById(R.id.toolbox_recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AdInfoAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // One type 0 entry with an empty event goes in before any request returns, so the server
        // entries passed index 1 come after it.
        List<AdBean2> beanList = new ArrayList<>();
        AdBean2 bean2 = new AdBean2();
        bean2.type = 0;
        bean2.event = "";
        beanList.add(bean2);
        adapter.addAds(beanList);

        // The requests start before the view is returned, and their callbacks write into the
        // adapter created just above.
        if (firstLoad) {
            loadAds();
            firstLoad = false;

        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view gets a new adapter, so it loads the ads again.
        firstLoad = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Both loads are asynchronous, so whichever answers first reaches the adapter first, whatever
     * the call order here.
     */
    public void loadAds() {
        loadServerAds();
        loadLjadAds();
    }

    public void loadLjadAds() {

        Logger.log("toolbox start loadLJAD");
        NativeClient client = new NativeClient(getContext());

        NativeParameter parameter = new NativeParameter();
        // Asks for up to six native ads of meta type 101, each with an icon, a title and a
        // description.
        int reqCount = 6;
        parameter.setReqCount(reqCount);
        parameter.setMetaType(101);
        parameter.haveIcon = true;
        parameter.haveTitle = true;
        parameter.haveDescription = true;

        Map<String, String> aduMap = new HashMap<>();
        // The "AN" agency key is mapped to the placement id read from string resources.
        aduMap.put("AN", getActivity().getResources().getString(R.string.facebook_placement_id_result));

        parameter.setAgencyAdUnitIDs(aduMap);
        client.load(parameter, new NativeClient.LoaderListener() {

            @Override
            public void onLoaded(List<NativeRes> nativeResList) {
                Logger.log("toolbox end loadLJAD");
                // An empty result adds nothing, leaving the grid as it was.
                if (nativeResList.size() > 0) {
                    final List<AdBean2> ads = new ArrayList<>();
                    for (int i = 0; i < nativeResList.size(); i++) {
                        NativeRes result = nativeResList.get(i);
                        Logger.log(result.toString());
                        AdBean2 adBean2 = new AdBean2();
                        adBean2.type = 2;
                        adBean2.adObject = result;
                        adBean2.event = "";
                        ads.add(adBean2);
                    }

                    // The adapter change is posted through the AppSetup handler instead of being
                    // made inside the loader callback.
                    AppSetup.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addAds(ads);
                        }
                    });

                }
            }

            @Override
            public void onFailed(int code) {
                // Failure is only logged, so the grid keeps the seed entry and any server entries.
                Logger.log("toolbox load onFailed code=" + code);
            }
        });
    }

    public void loadServerAds() {
        AsyncHttpClient client = new AsyncHttpClient();
        String country = AppUtils.getCountry(getActivity());
        String baseUrl;
        // Only the country code "CN" picks the host on port 9868; any other code, for example
        // "US", uses the global host.
        if (country.equals("CN")) {
            baseUrl = "http://api-cn.example:9868";
        } else {
            baseUrl = "http://api-global.example";
        }
        Logger.log(baseUrl);
        // The query value is the app_chanel string followed by "V1.0.7", so a channel string "gp"
        // gives /app_recomment?cver=gpV1.0.7.
        client.get(baseUrl + "/app_recomment?cver=" + getActivity().getResources().getString(R.string.app_chanel) + "V1.0.7", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {//网络链接开始
                Logger.log("loadServerAD start");
            }

            @Override
            public void onSuccess(String s) {//网络返回成功
                super.onSuccess(s);
                Logger.log("loadServerAD onSuccess");
                // A null or empty body returns here, before any parsing or adapter change.
                if (TextUtils.isEmpty(s)) {
                    Logger.log("loadServerAD onSuccess && s is null");
                    return;
                }
                Logger.log(s);
                List<AdBean2> list = new ArrayList<>();
                try {
                    String country = AppUtils.getCountry(getActivity());
                    if (!country.equals("CN")) {
                        serverUrl = "http://api-global.example";
                    }
                    // The body must be a JSON array; anything else throws JSONException, which is
                    // printed, and no entries are added.
                    JSONArray array = new JSONArray(s);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            AdBean adBean = new AdBean();
                            // optString yields an empty string for a missing key, so absent fields
                            // become empty strings rather than errors.
                            adBean.setIcon(obj.optString("icon"));
                            adBean.setTitle(obj.optString("title"));
                            adBean.setDescription(obj.optString("des"));
                            adBean.setAdUrl(obj.optString("adUrl"));
                            AdBean2 adBean2 = new AdBean2();
                            adBean2.type = 1;
                            adBean2.adObject = adBean;
                            // The event falls back to an empty string, the same value the seed and
                            // native entries use.
                            adBean2.event = (TextUtils.isEmpty(obj.optString("event")) ? "" : obj.optString("event"));
                            list.add(adBean2);
                        }
                        // The whole parsed list goes to the adapter in one call, and the return
                        // skips the no-data log.
                        adapter.insertAds(list, 1);
                        return;
                    }
                    // Reached only when the array parsed but held no elements.
                    Logger.log("server no data ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Failure is only logged; the adapter is not touched.
                Logger.log("loadServerAD failed " + content);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView has built the adapter, hence the null check; every
        // change of visibility, shown or hidden, asks for a delayed refresh.
        if (adapter != null)
            adapter.refreshDelayed();
    }
}

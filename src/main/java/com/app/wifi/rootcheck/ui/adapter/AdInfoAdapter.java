/*
 * Backs a RecyclerView of ads: position 0 is a fixed banner that opens another app, and each later
 * position shows the AdBean2 at the same index of ads. getItemViewType picks a type from the
 * bean's type field. onCreateViewHolder inflates a banner holder or an AdViewHolder for that type,
 * and onBindViewHolder calls the holder's bind method that matches it. addAds and insertAds change
 * the list and postpone notifyDataSetChanged by 200 ms through the shared app handler.
 */
package com.app.wifi.rootcheck.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.wifi.rootcheck.data.bean.AdBean2;
import com.app.wifi.rootcheck.ui.holder.AdViewHolder;
import com.app.wifi.rootcheck.util.AppSetup;
import com.app.wifi.rootcheck.util.AppUtils;
import com.app.wifi.rootcheck.util.Logger;
import com.apps.superapp.rootchecker.R;

import java.util.ArrayList;
import java.util.List;

public class AdInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Holds AdBean2 items indexed the same as adapter positions; element 0 is counted in the size
     * but position 0 always shows the banner.
     */
    List ads = new ArrayList();

    public AdInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a grid layout manager gets the span lookup; other managers lay out each item as
        // they normally do, and non-banner items take one span.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The banner (view type 0) fills the whole row
                    return getItemViewType(position) == 0 ? 3 : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the banner layout; every other type, including the fallback 5, gets the ad
        // layout and an AdViewHolder.
        if (viewType == 0) {
            return new BannerAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_info_banner_ad, parent, false));
        }
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_info_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0){
            ((BannerAdViewHolder) holder).bindBanner();
        }else {
            int type = getItemViewType(position);
            AdBean2 adBean2 = (AdBean2) ads.get(position);
            if (ads == null || ads.size() <= 0 || adBean2 == null) {
                return;
            }
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Types 1 and 3 share the generic bind, 2 uses bindLjAd and 5 the Facebook bind; any
            // other type leaves the holder as inflated.
            switch (type) {
                case 1:
                case 3:
                    adViewHolder.bindAd(adBean2, position);
                    break;
                case 2:
                    adViewHolder.bindLjAd(adBean2, position);
                    break;
                case 5:
                    adViewHolder.bindFacebookAd(adBean2, position);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The banner takes an entry's place rather than adding a row, so three entries give three
        // rows: the banner, then entries 1 and 2.
        return ads != null ? ads.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the banner; missing items fall back to type 5
        int type = 5;
        if (position == 0){
            type = 0;
        }else if (ads != null) {
            AdBean2 adBean2 = (AdBean2) ads.get(position);
            if (adBean2 != null) {
                type = adBean2.type;
            }
        }
        return type;
    }

    /**
     * Items are appended at the end; starting from an empty list, adding [a, b, c] shows the
     * banner, b and c, and a is never displayed.
     */
    public void addAds(List list) {
        Logger.debug("addAdList");
        if (null != ads) {
            Logger.debug("addAdList null != datas");
            ads.addAll(list);
            refreshDelayed();
        }
    }

    /**
     * position indexes `ads` directly, banner slot included. An item inserted at 0 is never shown,
     * and an index above size() throws.
     */
    public void insertAds(List list, int position) {
        Logger.debug("addAdList");
        if (null != ads) {
            Logger.debug("addAdList null != datas");
            ads.addAll(position, list);
            refreshDelayed();
        }
    }

    /**
     * Each call posts its own refresh, so two adds within 200 ms give two full redraws, each
     * reflecting the whole list at that time.
     */
    public void refreshDelayed() {
        AppSetup.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }

        }, 200);
    }
    /**
     * Inner class, so the holder can read the adapter's context through its item view.
     */
    class BannerAdViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;

        public BannerAdViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ad_icon);
        }

        public Context getContext(){
            return  itemView.getContext();
        }
        public void bindBanner(){
            iconView.setImageResource(R.mipmap.toolbox_app_hider_banner_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the app whose package name is stored in a string resource, using the
                    // context of the clicked view.
                    AppUtils.openAppByPackage(getContext(), getContext().getString(R.string.tool_box_banner_app_package_name));
                }
            });
        }
    }
}

/*
 * Binds ad rows in a list, with one bind method per ad source: bindAd for plain AdBean ads,
 * bindFacebookAd for Facebook NativeAd objects, and bindLjAd for NativeRes objects. Each method
 * takes an AdBean2 wrapper, casts its adObject to the type it expects, and calls applyCardColor so
 * rows alternate background shades by position. The methods fill the same title, icon, button and
 * AdChoices container views. A recycled holder can be rebound through any of them, so each sets
 * the AdChoices container's visibility itself.
 */
package com.app.wifi.rootcheck.ui.holder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.wifi.rootcheck.data.bean.AdBean;
import com.app.wifi.rootcheck.data.bean.AdBean2;
import com.app.wifi.rootcheck.util.Logger;
import com.apps.superapp.rootchecker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import open.lib.supplies.sdk.request.NativeRes;

public class AdViewHolder extends RecyclerView.ViewHolder {
    private View root;
    private TextView titleView;
    private ImageView iconView;
    private TextView moreButton;
    /**
     * Container for the Facebook AdChoices badge; it is shown only when a Facebook NativeAd backs
     * the row.
     */
    private LinearLayout adSpotLayout;
    private CardView cardView;
    public AdViewHolder(View root) {
        super(root);
        this.root=root;
        cardView =root.findViewById(R.id.ad_card_view);
        titleView=root.findViewById(R.id.ad_title);
        iconView=root.findViewById(R.id.ad_icon);
        moreButton=root.findViewById(R.id.btn_ad_more);

        adSpotLayout=root.findViewById(R.id.list_ad_spot);

        // The font is loaded from assets once per holder, so every later bind reuses the typeface
        // already set.
        titleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
    }
    private Context getContext() {
        return root.getContext();
    }

    /**
     * Fills the row from a plain AdBean and makes the whole row clickable; a null item or null ad
     * leaves the views as they were, apart from the card colour and the hidden AdChoices
     * container.
     */
    public void bindAd(final AdBean2 item,int position){
        applyCardColor(position);
        // Hidden first because this holder may have been bound earlier by bindFacebookAd or
        // bindLjAd, which show the AdChoices container.
        adSpotLayout.setVisibility(View.GONE);
        if(item!=null){
            // The caller must pass an item whose adObject is an AdBean, or this cast throws
            // ClassCastException.
            final AdBean ad =(AdBean) item .adObject;
            if(ad!=null){
            String adTitle =ad.getTitle();
                if(!TextUtils.isEmpty(adTitle)){
                    // Titles longer than 19 characters are cut to their first 19; a 25-character
                    // title shows characters 0 to 18.
                    titleView.setText(adTitle.length()>19?adTitle.substring(0,19):adTitle);
                }
                // A click opens the ad link with ACTION_VIEW and then, if the item carries an
                // event URL, reports the click to it.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri storeUri;
                        try {
                            storeUri=Uri.parse(ad.getLink());
                        } catch (ActivityNotFoundException anfe) {
                            storeUri=Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getContext().getPackageName());
                        }
                       // Any exception from starting the activity is caught here, so the click
                       // event below is still sent even when no app can open the link.
                       try {
                           Intent storeIntent = new Intent(Intent.ACTION_VIEW,storeUri);
                           getContext().startActivity(storeIntent);
                       }catch (Exception e){

                       }
                        // The event URL is requested with a plain asynchronous GET; the response
                        // body is only logged and never changes the UI.
                        if(!TextUtils.isEmpty(item.event)){
                            Logger.debug("ad click event "+item.event);
                            try {
                                AsyncHttpClient client =new AsyncHttpClient();
                                client.get(item.event, new AsyncHttpResponseHandler(){

                                            @Override
                                            public void onStart()
                                            {
                                                Logger.debug("start");
                                            }
                                            @Override
                                            public void onSuccess(String content)
                                            {
                                                super.onSuccess(content);
                                                Logger.debug(content);
                                            }
                                            @Override
                                            public void onFailure(Throwable error, String content)
                                            {
                                                super.onFailure(error, content);
                                                Logger.debug(content);
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            String adIcon =ad.getIconUrl();
                if(!TextUtils.isEmpty(adIcon)){
                    // Glide shows the placeholder shape while loading, centre-crops the image into
                    // the icon view and caches the transformed result on disk.
                    Glide.with(getContext())
                            .load(adIcon)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.shape_ad_default)
                            .into(iconView);

                }
            }
        }
    }
    /**
     * Fills the row from a Facebook NativeAd and hands click handling for the more button to the
     * Facebook SDK.
     */
    public void bindFacebookAd(AdBean2 item,int position){
        applyCardColor(position);
        Logger.debug("loadFacebookAdList injectFacebookAD");
        final NativeAd ad = (NativeAd)item .adObject;
        String adTitle =ad.getAdTitle();
        if(!TextUtils.isEmpty(adTitle)){
            // Titles of 15 or more characters are cut to 14, so a 15-character title loses its
            // last character and at most 14 characters are shown.
            titleView.setText(adTitle.length()>=15?adTitle.substring(0,14):adTitle);
        }
        NativeAd.Image adIcon =ad.getAdIcon();
        if(adIcon !=null){
            NativeAd.downloadAndDisplayImage(adIcon,iconView);
        }
        // Registering the button lets the SDK track impressions and handle its clicks, so no click
        // listener is set here.
        ad.registerViewForInteraction(moreButton);
        moreButton.setVisibility(View.VISIBLE);

        adSpotLayout.setVisibility(View.VISIBLE);
        // Create the AdChoicesView

        AdChoicesView adChoicesView = new AdChoicesView(adSpotLayout.getContext(),ad,true);
        // Cleared first so a reused holder does not end up with a second AdChoices badge beside
        // the old one.
        adSpotLayout.removeAllViews();
        adSpotLayout.addView(adChoicesView);
    }
    /**
     * Fills the row from a NativeRes ad, which may wrap a Facebook NativeAd; it uses the same
     * 14-character title cut as bindFacebookAd and loads the icon with Glide.
     */
    public void bindLjAd(AdBean2 item,int position){
        applyCardColor(position);
        Logger.debug("loadLJAd injectLJAD");
        final NativeRes ad = (NativeRes)item .adObject;
        String adTitle =ad.getAdTitle();
        if(!TextUtils.isEmpty(adTitle)){
            titleView.setText(adTitle.length()>=15?adTitle.substring(0,14):adTitle);
        }
        String adIcon =ad.getAdIconImageUrl();
        if(!TextUtils.isEmpty(adIcon)){
            Glide.with(getContext())
                    .load(adIcon)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.shape_ad_default)
                    .into(iconView);

        }
        ad.registerAdView(moreButton);
        // The AdChoices badge and more button are shown only when the wrapped object is a Facebook
        // NativeAd; otherwise the container is hidden so a badge left by an earlier bind does not
        // appear.
        if(ad.getAdObject() !=null && ad.getAdObject() instanceof NativeAd){
            adSpotLayout.setVisibility(View.VISIBLE);
            // Create the AdChoicesView
            AdChoicesView adChoicesView = new AdChoicesView(adSpotLayout.getContext(),(NativeAd)(ad.getAdObject()),true);
            adSpotLayout.removeAllViews();
            adSpotLayout.addView(adChoicesView);
            moreButton.setVisibility(View.VISIBLE);
        }else{
            adSpotLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Even positions get the dark card background and odd positions the normal one, so positions
     * 0, 1, 2 give dark, normal, dark.
     */
    private void applyCardColor(int position) {
        if (position % 2 == 0) {
            cardView.setCardBackgroundColor(cardView.getResources().getColor(R.color.card_background_dark));
        } else {
            cardView.setCardBackgroundColor(cardView.getResources().getColor(R.color.card_background));
        }
    }
}

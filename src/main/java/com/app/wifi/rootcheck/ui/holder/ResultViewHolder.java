/*
 * Shows one test result as a coloured card in a list: the card and title colours follow the
 * result's outcome, and the body lists either its bullet points or, for a positive su-app result,
 * the matching installed apps. Each bind clears the points container and inflates fresh rows, so a
 * recycled holder never keeps rows from an earlier result. When a result has no bullet points, the
 * container is hidden instead.
 */
package com.app.wifi.rootcheck.ui.holder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.wifi.rootcheck.data.bean.InstalledApp;
import com.app.wifi.rootcheck.tests.BulletPoint;
import com.app.wifi.rootcheck.tests.Result;
import com.app.wifi.rootcheck.tests.ResultItem;
import com.app.wifi.rootcheck.tests.suapp.SuAppInfo;
import com.app.wifi.rootcheck.tests.suapp.SuAppResult;
import com.app.wifi.rootcheck.ui.adapter.SuAppAdapter;
import com.apps.superapp.rootchecker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ResultViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private CardView cardView;
    private LinearLayout pointsLayout;

    public ResultViewHolder(View v) {
        super(v);
        cardView = v.findViewById(R.id.card_view_info_line);
        titleView = v.findViewById(R.id.tv_title);
        pointsLayout = v.findViewById(R.id.ll_points);
    }
    private Context getContext() {
        return itemView.getContext();
    }

    /**
     * The outcome is read several times and the bullet points up to three times during one bind,
     * so both are expected to return the same values each time.
     */
    public void bind(ResultItem item) {
        titleView.setText(item.getTitle(getContext()));
        titleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
        // NEUTRAL uses the neutral card colour and header text colour; NEGATIVE uses the negative
        // colour; any other outcome, POSITIVE included, falls through to the positive colour.
        if(item.getOutcome()== Result.Outcome.NEUTRAL)
        {
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.neutral));
            titleView.setTextColor(titleView.getResources().getColor(R.color.tv_line_info_header_neutral_text_color));
        }else if(item.getOutcome()== Result.Outcome.NEGATIVE){
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.negative));
            titleView.setTextColor(titleView.getResources().getColor(R.color.tv_line_info_header_text_color));
        }else{
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.positive));
            titleView.setTextColor(titleView.getResources().getColor(R.color.tv_line_info_header_text_color));
        }

        // A null list and an empty list are treated alike and lead to the hidden container in the
        // else branch.
        if (item.getBulletPoints(getContext()) != null && !item.getBulletPoints(getContext()).isEmpty())
        {
            // Old rows are removed before anything is added, because the same holder is rebound to
            // different results while scrolling.
            pointsLayout.removeAllViews();
            pointsLayout.setVisibility(View.VISIBLE);
            // Only a positive SuAppResult gets the app list; a negative or neutral one falls
            // through to the ordinary bullet rows.
            if (item instanceof SuAppResult && item.getOutcome()== Result.Outcome.POSITIVE){
                SuAppResult suAppResult=(SuAppResult)item;

                View subLayout=LayoutInflater.from(getContext()).inflate(R.layout.view_suapp_layout,pointsLayout,false);
                RecyclerView suAppRecyclerView=subLayout.findViewById(R.id.recycler_view_su_app);
                // A span count of 1 lays the apps out in a single column.
                suAppRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
                if(suAppResult.getSuApps()!=null&&suAppResult.getSuApps().size()>0){
                    List<SuAppInfo> suAppInfoList=suAppResult.getSuApps();
                    List<InstalledApp> installedApps=new ArrayList<>();
                    for(SuAppInfo suAppInfo:suAppInfoList){
                        // Packages that InstalledApp.load cannot resolve return null and are
                        // skipped, so the list holds only the apps it could load.
                        InstalledApp installedApp =InstalledApp.load(getContext(),suAppInfo.getPackageName());
                        if(installedApp!=null){
                            installedApps.add(installedApp);
                        }
                    }
                    // With no loadable apps the inner list gets no adapter, so it stays empty
                    // while the sub-layout is still added.
                    if(installedApps.size()>0){
                        SuAppAdapter suAppAdapter=new SuAppAdapter(installedApps);
                        suAppRecyclerView.setAdapter(suAppAdapter);
                    }
                }

                pointsLayout.addView(subLayout);
            }else{
                // Each bullet point gets its own inflated row with icon, text and an underlined
                // title.
                for (BulletPoint bulletPoint : item.getBulletPoints(getContext())) {
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.view_bp, pointsLayout, false);
                    TextView bulletText = v.findViewById(R.id.tv_bp_text);
                    CircleImageView icon = v.findViewById(R.id.civ_bp_icon);
                    bulletText.setText(bulletPoint.getText());
                    bulletText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
                    TextView bulletTitle = v.findViewById(R.id.tv_bp_tilte);
                    bulletTitle.setText(bulletPoint.getTitle());
                    // setFlags replaces the whole flag set, so anti-aliasing is switched back on
                    // in the next line after the underline is applied.
                    bulletTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    bulletTitle.getPaint().setAntiAlias(true);
                    bulletTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));

                    // Neutral results use the neutral bullet text colour for both text and title;
                    // every other outcome uses the normal bullet colour.
                    if (item.getOutcome() == Result.Outcome.NEUTRAL) {
                        bulletText.setTextColor(bulletText.getResources().getColor(R.color.tv_bp_text_neutral_color));
                        bulletTitle.setTextColor(bulletText.getResources().getColor(R.color.tv_bp_text_neutral_color));
                    }else{
                        bulletText.setTextColor(bulletText.getResources().getColor(R.color.tv_bp_text_color));
                        bulletTitle.setTextColor(bulletText.getResources().getColor(R.color.tv_bp_text_color));
                    }
                    // Rows whose bullet point has no title drop the title view so it takes no
                    // space; each row is freshly inflated, so this never leaks into another row.
                    if(TextUtils.isEmpty(bulletPoint.getTitle())){
                        bulletTitle.setVisibility(View.GONE);
                    }
                    icon.setImageDrawable(bulletPoint.getIcon());

                    pointsLayout.addView(v);
                }
            }
        }
        else {
            // Rows from an earlier bind stay in the container but are not drawn while it is
            // hidden; the next bind with bullet points clears them.
            pointsLayout.setVisibility(View.GONE);
        }
    }
}

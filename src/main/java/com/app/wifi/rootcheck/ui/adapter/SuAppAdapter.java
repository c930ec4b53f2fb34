/*
 * Binds a fixed list of InstalledApp into rows inflated from view_su_app, each row showing the
 * app's icon and label. The holder looks up its two views once, so binding only sets their
 * content.
 */
package com.app.wifi.rootcheck.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.wifi.rootcheck.data.bean.InstalledApp;
import com.apps.superapp.rootchecker.R;

import java.util.List;

/**
 * One row (icon, label) per installed su app.
 */
public class SuAppAdapter extends RecyclerView.Adapter<SuAppAdapter.SuAppViewHolder> {
    /**
     * Held by reference; nothing in this class notifies the RecyclerView when the list changes.
     */
    private List<InstalledApp> apps;

    /**
     * A null list fails only later, when getItemCount is called.
     */
    public SuAppAdapter(List<InstalledApp> apps) {
        this.apps = apps;
    }

    @Override
    public SuAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new SuAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_su_app, parent, false));
    }

    @Override
    public void onBindViewHolder(SuAppViewHolder holder, int position) {
        // InstalledApp.load returns null for a missing package, so this list must hold only
        // non-null entries.
        InstalledApp app = apps.get(position);
        holder.iconView.setImageDrawable(app.icon);
        holder.nameView.setText(app.label);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class SuAppViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        SuAppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_su_app_icon);
            nameView = itemView.findViewById(R.id.tv_su_app_name);
        }
    }
}

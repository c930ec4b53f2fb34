/*
 * Adapts a list of ResultItem to a RecyclerView, inflating view_result for each row and letting
 * ResultViewHolder bind the item; setItems replaces the whole list.
 */
package com.app.wifi.rootcheck.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.app.wifi.rootcheck.tests.ResultItem;
import com.app.wifi.rootcheck.ui.holder.ResultViewHolder;
import com.apps.superapp.rootchecker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One result card per check.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {
    private List<ResultItem> items = new ArrayList<>();

    public void setItems(List<ResultItem> items) {
        // Stored by reference, so changes made later to the caller's list show only after another
        // notify.
        this.items = items;
        // A full refresh, because the whole list is replaced; before any setItems call, the empty
        // default gives zero rows.
        notifyDataSetChanged();
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

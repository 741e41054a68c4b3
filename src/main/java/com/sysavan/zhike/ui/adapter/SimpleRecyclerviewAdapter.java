/*
 * Base for RecyclerView adapters backed by a List. onCreateViewHolder inflates getItemResource
 * into a CustomViewHolder, and onBindViewHolder forwards to the subclass's onBindHolder. The
 * mutators change data and then notify the whole data set.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a List of items: rows come from getItemResource() and are bound in
 * onBindHolder through a CustomViewHolder that caches child views.
 */
public abstract class SimpleRecyclerviewAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerviewAdapter.CustomViewHolder> {

    protected Context context;
    protected List<T> data;

    public SimpleRecyclerviewAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes an empty ArrayList. Any other list is held as given.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract int getItemResource();

    protected abstract void onBindHolder(CustomViewHolder holder, int position);

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row's layout parameters, and
        // RecyclerView attaches the view itself.
        return new CustomViewHolder(LayoutInflater.from(context).inflate(getItemResource(), parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position, which must lie between 0 and the current size, then rebinds every row.
     */
    public void addAll(int position, List<T> items) {
        data.addAll(position, items);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        // Copies items, so the caller's list stays independent of the adapter.
        data = new ArrayList<T>(items);
        notifyDataSetChanged();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();

        public CustomViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Caches findViewById results per id for the holder's lifetime, so a recycled row reuses
         * its lookups.
         */
        public View getView(int resId) {
            View v = views.get(resId);
            if (v == null) {
                v = itemView.findViewById(resId);
                views.put(resId, v);
            }
            return v;
        }
    }
}

/*
 * Base for ListView adapters backed by a List. getView inflates a row from getItemResource only
 * when no recycled view is offered, attaches a ViewHolder to it through the tag, and hands both to
 * getItemView. The mutators change data and then call notifyDataSetChanged so the list redraws.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a List of items: inflates getItemResource() once per row and hands
 * subclasses a ViewHolder that caches the row's child views.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes an empty ArrayList. Any other list is held as given, so caller
        // changes share it.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getData() {
        return data;
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout's root layout parameters.
            convertView = View.inflate(context, getItemResource(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Any convertView reaching here was inflated above, so its tag already holds a holder.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        // A fresh list replaces the held one, so the list passed to the constructor is left
        // untouched.
        data = new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        // Copies items, so later changes to the argument do not affect the adapter.
        data = new ArrayList<T>(items);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * Looks each id up once and caches it. A missing id caches null, which reads as absent, so
         * it is looked up again on every call.
         */
        public View getView(int resId) {
            View v = views.get(resId);
            if (v == null) {
                v = convertView.findViewById(resId);
                views.put(resId, v);
            }
            return v;
        }
    }
}

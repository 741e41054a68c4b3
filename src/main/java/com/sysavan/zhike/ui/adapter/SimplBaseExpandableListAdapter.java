/*
 * Base for expandable lists whose group rows come from a List. Rows are inflated from the resource
 * ids a subclass supplies, and each row view carries a cached ViewHolder in its tag. getGroupView
 * and getChildView pass that holder to the subclass's getViewGroup and getViewChild, which bind
 * the row. The subclass must also supply getChildrenCount, which this class does not implement.
 */
package com.sysavan.zhike.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list adapter over a List of groups: group and child rows come from
 * getGroupResource()/getChildResource() and are bound in getViewGroup/getViewChild.
 * Subclasses give the child counts.
 */
public abstract class SimplBaseExpandableListAdapter<T> extends BaseExpandableListAdapter {

    protected Context context;
    protected List<T> data;

    public SimplBaseExpandableListAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes an empty one. Any other list is held as given, so changes the caller
        // makes to it show up after notifyDataSetChanged.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public abstract int getGroupResource();

    public abstract int getChildResource();

    public abstract View getViewGroup(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, ViewHolder holder);

    public abstract View getViewChild(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, ViewHolder holder);

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Always null. Subclasses read child data from their own group objects inside
        // getViewChild.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so they carry no identity across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, getGroupResource(), null);
        }
        // A recycled convertView keeps the holder stored in its tag, so child lookups are cached
        // across reuse.
        return getViewGroup(groupPosition, isExpanded, convertView, parent, holderOf(convertView));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, getChildResource(), null);
        }
        return getViewChild(groupPosition, childPosition, isLastChild, convertView, parent, holderOf(convertView));
    }

    /**
     * The holder is created lazily and stored in the view's tag, so each row view gets exactly one
     * holder.
     */
    private ViewHolder holderOf(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Reuses SimpleBaseAdapter's id-to-view cache unchanged.
     */
    public static class ViewHolder extends SimpleBaseAdapter.ViewHolder {
        public ViewHolder(View convertView) {
            super(convertView);
        }
    }
}

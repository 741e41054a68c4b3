/*
 * RecyclerView that adds header and footer views around any adapter given to setAdapter by
 * wrapping it in WrapAdapter. The wrapper gives headers and footers their own negative view types
 * and forwards inner change notifications shifted by the header count. It also installs a click
 * listener on every inner item that reports the position without headers. Headers and footers
 * added after an adapter is set trigger a full refresh. A vertical LinearLayoutManager is
 * installed by default.
 */
package com.sysavan.zhike.ui.widget.familiarrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持头部、尾部和条目点击的 RecyclerView,默认竖直线性排列。
 * 点击回调的 position 不计头部。
 */
public class FamiliarRecyclerView extends RecyclerView {
    /**
     * Header i gets type -1000 - i, and footer j gets -2000 - j. Inner adapter types must stay
     * outside -2999 to -1000, or they would be taken for headers or footers.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private OnItemClickListener mOnItemClickListener;

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void addHeaderView(View v) {
        mHeaderViews.add(v);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View v) {
        mFooterViews.add(v);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    public int getFirstVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        // Returns the raw adapter position, which counts header rows, and 0 for other layout
        // managers.
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Inner positions are shifted past the headers: with 2 headers, an insert at
                    // inner 0 is reported at 2.
                    notifyItemRangeChanged(start + mHeaderViews.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + mHeaderViews.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + mHeaderViews.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // A moved range is reported as a full refresh, since notifyItemMoved moves
                    // only a single item.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int h = mHeaderViews.size();
            if (position < h) return TYPE_HEADER - position;
            int p = position - h;
            // Example with 2 headers, 5 items and 1 footer: positions 0 and 1 give -1000 and
            // -1001, positions 2 to 6 map to inner 0 to 4, and position 7 gives -2000.
            if (p >= mInner.getItemCount()) return TYPE_FOOTER - (p - mInner.getItemCount());
            return mInner.getItemViewType(p);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
                // The header index is recovered from the type: -1001 gives index 1.
                return new FixedHolder(mHeaderViews.get(TYPE_HEADER - viewType));
            }
            if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - 1000) {
                return new FixedHolder(mFooterViews.get(TYPE_FOOTER - viewType));
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) return;
            // Headers and footers were filled at creation, so only inner rows are bound, with the
            // header count subtracted.
            mInner.onBindViewHolder(holder, position - mHeaderViews.size());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after items move. A
                    // negative result, from a holder no longer in the adapter, is ignored.
                    int pos = holder.getAdapterPosition() - mHeaderViews.size();
                    if (mOnItemClickListener != null && pos >= 0) {
                        mOnItemClickListener.onItemClick(FamiliarRecyclerView.this, v, pos);
                    }
                }
            });
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View v) {
            super(wrap(v));
        }

        private static View wrap(View v) {
            // A view can have only one parent, so it is detached from any earlier one, such as a
            // previous wrapper, before being framed.
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            FrameLayout frame = new FrameLayout(v.getContext());
            // The full-width frame lets a header span the list even if its own view is narrower.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(v);
            return frame;
        }
    }
}

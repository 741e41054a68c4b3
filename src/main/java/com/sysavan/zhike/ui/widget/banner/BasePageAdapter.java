/*
 * Pager adapter that builds every page from scratch. instantiateItem asks the creator for a new
 * Holder, has it create the view and fill it with that position's data, then adds the view to the
 * pager and returns the view itself as the page key. isViewFromObject matches by identity, and
 * destroyItem removes that view, so nothing is recycled.
 */
package com.sysavan.zhike.ui.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告栏的页面适配器:每一页由 ViewHolderCreator 新建一个 Holder 来创建并填充。
 */
public class BasePageAdapter<T> extends PagerAdapter {
    private final ViewHolderCreator<? extends Holder<T>> mHolderCreator;
    private final List<T> mData;

    public BasePageAdapter(ViewHolderCreator<? extends Holder<T>> holderCreator, List<T> data) {
        mHolderCreator = holderCreator;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Holder<T> holder = mHolderCreator.createHolder();
        Context context = container.getContext();
        View view = holder.createView(context);
        holder.UpdateUI(context, position, mData.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }
}

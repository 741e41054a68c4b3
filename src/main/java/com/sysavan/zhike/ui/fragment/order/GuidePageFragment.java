/*
 * A guide page that lists items through `GuidePageAdapter` on the shared list-fragment base.
 * Pull-to-refresh and load-more are both switched off. The page's position is passed in through
 * the fragment arguments and read back when the view is created.
 */
package com.sysavan.zhike.ui.fragment.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.sysavan.zhike.ui.adapter.GuidePageAdapter;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.ui.fragment.BasePageListFragment;

public class GuidePageFragment extends BasePageListFragment {
    public static String INDEX = "position";

    public int mIndex;

    /**
     * Putting the index in the arguments bundle rather than a field lets the system keep it when
     * it re-creates the fragment.
     */
    public static GuidePageFragment newInstance(int index) {
        GuidePageFragment fragment = new GuidePageFragment();

        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        setCanRefreshAndLoadMore(false, false);

        // Falls back to 0 when no index was stored, for example when the fragment was built
        // without `newInstance`.
        mIndex = getArguments().getInt(INDEX, 0);
    }

    @Override
    protected String getUrl(int page) {
        return null;
    }

    @Override
    protected SimpleBaseAdapter newAdapter() {
        // The adapter is given the base class's `items` list, so whatever that list holds is what
        // the page shows.
        return new GuidePageAdapter(context, items);
    }

    @Override
    protected void processData(String result) {

    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {

    }

    @Override
    protected Class getResponseDataClass() {
        return null;
    }
}

/*
 * Binds the section list view and the progress helper of a SectionListFragment from the source
 * view, and clears the same two fields on reset. It runs the parent fragment's bindings first in
 * both inject and reset.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;

public class SectionListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SectionListFragment target, Object source) {
        BaseFragment$$ViewInjector.inject(finder, target, source);

        View view;
        // The quoted field description is the text ButterKnife puts in its error when this
        // required view is not found.
        view = finder.findRequiredView(source, R.id.listview, "field 'mSectionListView'");
        target.mSectionListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.pb_helper, "field 'pbHelper'");
        target.pbHelper = (ProgressBarHelper) view;
    }

    public static void reset(SectionListFragment target) {
        BaseFragment$$ViewInjector.reset(target);

        target.mSectionListView = null;
        target.pbHelper = null;
    }
}

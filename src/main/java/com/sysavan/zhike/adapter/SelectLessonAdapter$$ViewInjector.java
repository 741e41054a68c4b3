/*
 * Binds the shop name text view of a lesson row to SelectLessonAdapter's mTvShopsName field, and
 * reset sets that field back to null.
 */
package com.sysavan.zhike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class SelectLessonAdapter$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SelectLessonAdapter target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.tv_shops_name, "field 'mTvShopsName'");
    target.mTvShopsName = ((TextView)view);
  }

  public static void reset(SelectLessonAdapter target)
  {
    target.mTvShopsName = null;
  }
}

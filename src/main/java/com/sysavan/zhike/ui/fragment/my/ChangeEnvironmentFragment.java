/*
 * Debug screen with a radio group of four servers. It first checks the button for the index that
 * UrlConfig.changeEnvironment() returns. On each later change it writes the new button's index to
 * the "environment" preference and shows a toast.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;

/**
 * 切换环境 (debug): stores the chosen server in the "environment" preference that
 * UrlConfig.changeEnvironment() reads.
 */
public class ChangeEnvironmentFragment extends BaseFragment {

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_change_environment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("切换环境");
        // The array position is the value written to the preference, so reordering these ids
        // changes which environment each button selects and which button is checked at start.
        final int[] ids = {R.id.rb_env_test, R.id.rb_env_local, R.id.rb_env_online, R.id.rb_env_pre_online};
        RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_environment);
        // The ids follow the UrlConfig constants, ZHIKE_TEST (0) to ZHIKE_PRE_ONLINE (3).
        group.check(ids[UrlConfig.changeEnvironment()]);
        // The listener is registered after check(), so the initial selection does not fire it and
        // does not rewrite the preference.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A linear search maps the checked id back to its index. An id not in the array
                // writes nothing, but the toast still shows.
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i] == checkedId) {
                        PreferenceUtils.setPrefInt(context, "environment", i);
                    }
                }
                ToastUtils.showShort("已切换");
            }
        });
    }
}

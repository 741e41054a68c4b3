package com.sysavan.zhike.ui.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Collection;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.MyCollectionAdapter;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.ui.fragment.BasePageListFragment;

/**
 * 我的收藏
 */

public class MyCollectionFragment extends BasePageListFragment {

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        setTitle("我的收藏");
        loadFirstPage();
    }

    @Override
    protected SimpleBaseAdapter newAdapter() {
        return new MyCollectionAdapter(context, items);
    }

    /**
     * Replaces the item list with the parsed data; a response without data leaves the list null.
     */
    @Override
    protected void processData(String response) {
        Gson gson = new Gson();
        Collection collection = gson.fromJson(response, Collection.class);
        items = collection.getData();
    }

    @Override
    protected String getUrl(int page) {
        // The page number is ignored and only the token fills the URL, so every page request
        // fetches the same collection list.
        return String.format(UrlConfig.API_MOBILE_COLLECTIONS,
                SysaVanApplication.getToken());
    }

    @Override
    protected Class getResponseDataClass() {
        return Collection.class;
    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {
        Collection.DataEntity item = (Collection.DataEntity) getAdapter().getItem(position);
        // The stream URL is built by appending "/dest.m3u8" to the video URL; the numbers are
        // passed on as strings, and a null video URL becomes the text "null/dest.m3u8".
        CommonActivity.launch(getActivity(),
                1, item.getId(), ""
                , item.getPrice() + "",
                item.getVideo_url() + "/dest.m3u8", item.getName(), item.getValidity() + ""
                , item.getCourseNum() + "");
    }
}

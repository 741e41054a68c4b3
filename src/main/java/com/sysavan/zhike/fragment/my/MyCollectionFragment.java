/*
 * Lists the entries returned by the collections endpoint and launches CommonActivity with a tapped
 * entry's details. Loading starts from onViewCreated. processData parses the response JSON with
 * Gson, and its data list replaces items, which newAdapter wraps.
 */
package com.sysavan.zhike.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.adapter.MyCollectionAdapter;
import com.sysavan.zhike.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.Collection;
import com.sysavan.zhike.fragment.BasePageListFragment;
import com.sysavan.zhike.global.UrlConfig;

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

    @Override
    protected void processData(String response) {
        Gson gson = new Gson();
        Collection collection = gson.fromJson(response, Collection.class);
        items = collection.getData();
    }

    @Override
    protected String getUrl(int page) {
        // The page argument is not used, so every page builds the same URL, filled only with the
        // stored token.
        return String.format(UrlConfig.API_MOBILE_COLLECTIONS, SysaVanApplication.getUser_2().getData().getToken());
    }

    @Override
    protected Class getResponseDataClass() {
        return Collection.class;
    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {
        Collection.DataEntity dataEntity = (Collection.DataEntity) getAdapter().getItem(position);
        // Numbers are turned into strings by concatenation with an empty string, so a price of 0
        // is passed as "0". The stream address is the video URL with "/dest.m3u8" appended.
        CommonActivity.launch(getActivity(),1, dataEntity.getId(),"",""+dataEntity.getPrice(),
                dataEntity.getVideo_url()+"/dest.m3u8",dataEntity.getName(),""+dataEntity.getValidity(),""+dataEntity.getCourseNum());
    }
}

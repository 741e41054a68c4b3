package com.sysavan.zhike.listener;

/**
 * 向Activity返回数据的Callback接口
 */
public interface OnFragmentInteractionListener<T> {
    /**
     * 向Activity返回数据
     */
    void onFragmentInteraction(T result);
}

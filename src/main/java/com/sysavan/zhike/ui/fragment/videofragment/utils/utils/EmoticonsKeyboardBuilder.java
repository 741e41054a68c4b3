/*
 * Holds the emoticon list a keyboard should offer. The list is kept by reference, so when built by
 * EmoticonsUtils it is that shared list.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils.utils;

import com.sysavan.zhike.ui.fragment.videofragment.utils.bean.EmoticonBean;

import java.util.List;

/**
 * Configuration of an emoticon keyboard: the emoticons it offers.
 */
public class EmoticonsKeyboardBuilder {

    private List<EmoticonBean> emoticonBeans;

    public EmoticonsKeyboardBuilder(List<EmoticonBean> emoticonBeans) {
        this.emoticonBeans = emoticonBeans;
    }

    public List<EmoticonBean> getEmoticonBeans() {
        return emoticonBeans;
    }
}

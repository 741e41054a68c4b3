/*
 * Holds the built-in emoticon table and builds from it, once, a shared list of EmoticonBean. The
 * text replacer and the keyboard builder both read this list. It is created lazily on the first
 * request and then reused for the life of the process.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils;

import android.app.Activity;
import android.content.Context;

import com.sysavan.zhike.ui.fragment.videofragment.utils.bean.EmoticonBean;
import com.sysavan.zhike.ui.fragment.videofragment.utils.utils.EmoticonsKeyboardBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's built-in emoticon set.
 */
public class EmoticonsUtils {

    /**
     * Each row pairs the tag typed in message text with the string shown in its place.
     */
    private static final String[][] EMOTICONS = {
            {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE03"}, {"[害羞]", "\uD83D\uDE0A"},
            {"[流泪]", "\uD83D\uDE2D"}, {"[发怒]", "\uD83D\uDE20"}, {"[疑问]", "\u2753"},
            {"[强]", "\uD83D\uDC4D"}, {"[玫瑰]", "\uD83C\uDF39"}};

    private static List<EmoticonBean> sEmoticons;

    /**
     * Only forces the lazy list to be built; the context is not read.
     */
    public static void initEmoticonsDB(Context context) {
        getEmoticons();
    }

    /**
     * Synchronized so two first callers cannot build two lists. Every later call returns the same
     * list instance, so a caller that modifies it changes it for everyone.
     */
    public static synchronized List<EmoticonBean> getEmoticons() {
        if (sEmoticons == null) {
            List<EmoticonBean> list = new ArrayList<EmoticonBean>();
            for (String[] e : EMOTICONS) {
                list.add(new EmoticonBean(e[0], e[1]));
            }
            sEmoticons = list;
        }
        return sEmoticons;
    }

    /**
     * The activity is not read; the builder gets the shared list.
     */
    public static EmoticonsKeyboardBuilder getBuilder(Activity activity) {
        return new EmoticonsKeyboardBuilder(getEmoticons());
    }
}

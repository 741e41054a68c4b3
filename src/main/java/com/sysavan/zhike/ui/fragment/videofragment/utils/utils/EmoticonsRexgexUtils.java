/*
 * Finds every bracketed tag in a string, then replaces each one that matches a known emoticon
 * inside a separate SpannableStringBuilder. Unknown tags are left as they are.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.sysavan.zhike.ui.fragment.videofragment.utils.EmoticonsUtils;
import com.sysavan.zhike.ui.fragment.videofragment.utils.bean.EmoticonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces emoticon tags such as "[微笑]" in message text by their emoji.
 */
public class EmoticonsRexgexUtils {

    /**
     * Matches '[', one or more characters that are neither bracket, then ']'. So "[[微笑]" yields
     * only "[微笑]", and "[]" yields nothing.
     */
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * content must be the text of spannable; width/height -2 keep the emoji at the text size.
     */
    public static void setTextFace(Activity activity, TextView tv, String content, SpannableStringBuilder spannable, int width, int height) {
        // Null or empty content returns with spannable unchanged. activity, tv, width and height
        // are never read.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // All matches are collected first because their offsets refer to content, which never
        // changes, while spannable grows or shrinks with each replacement.
        List<int[]> found = new ArrayList<int[]>();
        Matcher m = TAG.matcher(content);
        while (m.find()) {
            found.add(new int[]{m.start(), m.end()});
        }
        // From the end, so earlier offsets stay valid after each replacement.
        for (int i = found.size() - 1; i >= 0; i--) {
            int[] range = found.get(i);
            String tag = content.substring(range[0], range[1]);
            for (EmoticonBean bean : EmoticonsUtils.getEmoticons()) {
                // Example: in "hi[微笑]" the match runs from 2 to 6, and those four characters of
                // spannable become the emoji string.
                if (bean.getContent().equals(tag)) {
                    spannable.replace(range[0], range[1], bean.getEmoji());
                    // Stops at the first bean with this tag, so a later duplicate tag in the table
                    // is never used.
                    break;
                }
            }
        }
    }
}

/*
 * Immutable pair read by the text replacer, which matches content against a tag in the text and
 * inserts emoji in its place.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils.bean;

/**
 * One emoticon: the tag written in message text, e.g. "[微笑]", and the emoji it is shown as.
 */
public class EmoticonBean {

    private String content;
    private String emoji;

    public EmoticonBean(String content, String emoji) {
        this.content = content;
        this.emoji = emoji;
    }

    public String getContent() {
        return content;
    }

    public String getEmoji() {
        return emoji;
    }
}

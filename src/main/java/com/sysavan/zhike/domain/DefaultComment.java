/*
 * Holds a list of preset comment texts, each wrapped in a CommentInfo with one content string.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：评价页按星级给出的默认评语
 */
public class DefaultComment {

    private List<CommentInfo> data;

    public List<CommentInfo> getData() {
        return data;
    }

    public static class CommentInfo {

        private String content;

        public String getContent() {
            return content;
        }
    }
}

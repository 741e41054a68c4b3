/*
 * Holds share details two levels deep, as data.share, where ShareEntity gives the url and the
 * describe text, so callers must step through both objects.
 */
package com.sysavan.zhike.domain;

/**
 * 分享链接与描述
 */
public class Share {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private ShareEntity share;

        public ShareEntity getShare() {
            return share;
        }
    }

    public static class ShareEntity {

        private String url;
        private String describe;

        public String getUrl() {
            return url;
        }

        public String getDescribe() {
            return describe;
        }
    }
}

// Stand-in for the Baidu open API SDK (not served by any registry): a Baidu API error.
package com.baidu.api;

public class BaiduException extends Exception {
    public BaiduException(String message) {
        super(message);
    }
}

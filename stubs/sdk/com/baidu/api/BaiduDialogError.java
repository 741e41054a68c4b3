// Stand-in for the Baidu open API SDK (not served by any registry): a sign-in page error.
package com.baidu.api;

public class BaiduDialogError extends Throwable {
    public BaiduDialogError(String message) {
        super(message);
    }
}

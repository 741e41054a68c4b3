// Stand-in for the Tencent QQ SDK (not served by any registry): QQ callbacks.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}

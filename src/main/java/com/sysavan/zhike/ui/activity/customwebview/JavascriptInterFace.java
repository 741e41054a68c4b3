/*
 * Exposes app actions to JavaScript in a CustomWebView page: opening screens, phone calls, login,
 * sharing, setting the title and toasts. Page scripts call these methods on a thread other than
 * the UI thread, so any method that touches the WebView or the activity posts a Runnable to the
 * WebView to run on the UI thread. Login state and the token go back to the page by loading a
 * javascript: URL that calls a same-named page function. Sharing depends on login: logged-out
 * callers are sent to the login screen instead.
 */
package com.sysavan.zhike.ui.activity.customwebview;

import android.app.Activity;
import android.content.Context;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

public class JavascriptInterFace {
    /**
     * Static, so it is shared by every instance, and the most recently constructed interface
     * decides which WebView all instances post to.
     */
    public static CustomWebView webView;
    Context context;

    /**
     * The context comes from the WebView, and the share and setTitle methods cast it, so it must
     * be an Activity (a BaseActivity for setTitle).
     */
    public JavascriptInterFace(CustomWebView webView) {
        this.context = webView.getContext();
        this.webView = webView;
    }

    @android.webkit.JavascriptInterface
    public void goExperience(final int commodityId, final String exam,
                             final String price, final String url, final String commodityName) {
        // Only commodityId is used to open the commodity screen, and the launch is posted to the
        // UI thread.
        webView.post(new Runnable() {

            @Override
            public void run() {
                CommonActivity.launchCommodityIntroduceFragment(context,
                        commodityId);
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void call(String phoneNum) {
        Utilitys.call(context, phoneNum);
    }

    @android.webkit.JavascriptInterface
    public void finish() {
        SSOpenActivity.getInstance().openMainActivity(context, 0);
    }

    @android.webkit.JavascriptInterface
    public void isLogin() {
        webView.post(new Runnable() {

            @Override
            public void run() {
                // The answer is a call into the page, for example "javascript:isLogin('true')"
                // when logged in, so the page must define an isLogin function.
                webView.loadUrl("javascript:isLogin('" + SysaVanApplication.isLogin() + "')");
            }
        });

    }

    @android.webkit.JavascriptInterface
    public void getToken() {
        webView.post(new Runnable() {

            @Override
            public void run() {
                // Only a page of the app's own site gets the token.
                if (CustomWebView.isOwnPage(webView.getUrl())) {
                    // When the current URL is not an own page, nothing is loaded and the page's
                    // getToken callback is never invoked.
                    webView.loadUrl("javascript:getToken('" + SysaVanApplication.getToken() + "')");
                }
            }
        });

    }

    @android.webkit.JavascriptInterface
    public void login() {
        SSOpenActivity.openLoginActForResult(context);
    }

    @android.webkit.JavascriptInterface
    public void goMainActivity(int tab, int id) {
        SSOpenActivity.getInstance().openMainActivity(context, tab, id);
    }

    @android.webkit.JavascriptInterface
    public void goExperience(final int commodityId, final String exam,
                             final String price, final String url, final String commodityName, boolean need_login) {
        // With need_login false, or when already logged in, the commodity screen opens directly on
        // the calling thread without being posted.
        if (need_login) {
            if (SysaVanApplication.isLogin()) {
                CommonActivity.launchCommodityIntroduceFragment(context,
                        commodityId);
            } else {
                // Posted because reading webView.getUrl() must happen on the UI thread; the
                // current page URL is handed to the login screen.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        SSOpenActivity.openLoginActForResult(context,webView.getUrl());
                    }
                });

            }
        } else {
            CommonActivity.launchCommodityIntroduceFragment(context,
                    commodityId);
        }
    }

    @android.webkit.JavascriptInterface
    public void openMobileExamList(int examId) {
        SSOpenActivity.openVipListByExamId(context, examId);
    }

    @android.webkit.JavascriptInterface
    public void share(String url, String shareMsg) {
        if(SysaVanApplication.isLogin()){
            // Throws ClassCastException if the WebView's context is not an Activity.
            ShareUtil.getInstance().initShare((Activity) context, url, shareMsg);
            showShare();
        }else {
            // When logged out, the shared URL, not the current page URL, is passed to the login
            // screen.
            SSOpenActivity.openLoginActForResult(context,url);
        }

    }

    @android.webkit.JavascriptInterface
    public void share(String url, String title, String shareMsg) {
        if(SysaVanApplication.isLogin()) {
            ShareUtil.getInstance().initShare((Activity) context, url, title,
                    shareMsg);
            showShare();
        }else {
            SSOpenActivity.openLoginActForResult(context,url);
        }
    }

    @android.webkit.JavascriptInterface
    public void share(String url, String title, String shareMsg, String imageUrl) {
        if(SysaVanApplication.isLogin()) {
            ShareUtil.getInstance().initShare((Activity) context, url, title,
                    shareMsg, imageUrl);
            showShare();
        }else {
            SSOpenActivity.openLoginActForResult(context,url);
        }
    }

    /**
     * Called only after initShare, so the share dialog uses the content that was just set; it is
     * posted to the UI thread.
     */
    private void showShare() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                ShareUtil.getInstance().onShareButtonClick(webView);
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void setTitle(final String title) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) context).setTitle(title);
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void showToast(String message) {
        // Shown directly on the calling thread, unlike the posted calls elsewhere.
        ToastUtils.showShort(message);
    }


}

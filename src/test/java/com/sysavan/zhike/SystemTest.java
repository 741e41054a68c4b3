/*
 * Robolectric tests that drive whole app screens against an HTTP server, covering notices,
 * settings, sharing, the web page bridge, environment switching, start-up and exit, and the
 * learning centre. Each test first seeds server data through http() or reply(). It then opens
 * activities, moves to each newly started screen with follow(), and checks toasts, views, the
 * local message databases and the usage events the server has recorded. Two statics are shared
 * across tests, so they are reset around each one: the session is cleared before the test, and the
 * share outcome is set back to cancelled after it.
 */
package com.sysavan.zhike;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.dao.manager.CommitMsgDBManager;
import com.sysavan.zhike.dao.manager.StarMsgDBManager;
import com.sysavan.zhike.domain.Advert;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.customwebview.CustomWebViewActivity;
import com.sysavan.zhike.ui.activity.customwebview.JavascriptInterFace;
import com.sysavan.zhike.ui.activity.lesson.FreeLessonActivity;
import com.sysavan.zhike.ui.activity.other.AdvertActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.other.ShowActivity;
import com.sysavan.zhike.ui.activity.other.SplashAlertActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.sysavan.zhike.ui.activity.video.LandscapeCommonActivity;
import com.sysavan.zhike.ui.fragment.download.DownLoadFragment;
import com.sysavan.zhike.ui.fragment.learncenter.LearnFragment;
import com.sysavan.zhike.ui.fragment.pay.CommodityIntroduceFragment;
import com.sysavan.zhike.ui.fragment.videofragment.VideoPlayerFragment;
import com.sysavan.zhike.ui.service.NoticeService;
import com.sysavan.zhike.ui.service.PayReceiver;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import stubserver.StubServer;

import static org.junit.Assert.*;

/** Me & system jobs. */
public class SystemTest extends AppTestBase {

    static final String WWW = "http://www.eduportal.example", USER = "http://api.eduportal.example/user";

    /** A test-setup request to the replacement server; form is k1, v1, k2, v2... */
    static JsonObject http(String method, String url, String... form) throws Exception {
        // Pairs are joined as k=v with '&' between them, and each value is URL-encoded, so ("a","x
        // y","b","1") becomes "a=x+y&b=1"; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException at form[i + 1].
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < form.length; i += 2)
            b.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // A body is written only when fields are given, so a bare GET or PUT sends none.
        if (form.length > 0) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) { o.write(b.toString().getBytes("UTF-8")); }
        }
        // HttpURLConnection throws an IOException here for an error status, and a body that is not
        // a JSON object makes getAsJsonObject throw, so either way a failed setup request fails
        // the test.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }
    /** The session is kept in a static as well as in the (per-test) preferences. */
    @Before
    public void loggedOut() {
        // Each test starts signed out, and tests that need a session sign in themselves.
        SysaVanApplication.logOut();
    }

    /**
     * shareStatus is static, so a test that sets STATUS_OK would otherwise pass that outcome on to
     * the next test.
     */
    @After
    public void shareAnswersCancelled() {
        UMSocialService.shareStatus = UMSocialService.STATUS_CANCEL;
    }

    /**
     * The POSITION extra picks which tab MainActivity opens on, and setup() runs the lifecycle
     * through resume so its views can be clicked at once.
     */
    static MainActivity main(int tab) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.POSITION, tab)).setup().get();
    }

    static String toast() {
        // String.valueOf turns "no toast yet" into the text "null", so assertEquals on the result
        // never throws a NullPointerException.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** How many usage events of this type the server has received. */
    static long events(String type) {
        // Counts every recorded event whose event_type matches; tests read the count before an
        // action and wait for it to grow, so events from earlier steps do not matter.
        return StubServer.events().stream().filter(e -> type.equals(((JsonObject) e).get("event_type").getAsString())).count();
    }

    static String reply(String token, String qid, String body) throws Exception {
        // A null qid posts a new question (type 0, empty pid); otherwise the body answers question
        // qid (type 1). The method returns the new item's _id from the response's data object.
        return http("POST", WWW + "/api/mobile/questionAnswer", "token", token, "type", qid == null ? "0" : "1",
                "pid", qid == null ? "" : qid, "body", body, "productId", "12").getAsJsonObject("data").get("_id").getAsString();
    }

    @Test
    public void notificationsListRepliesStarsAndPushesWithoutDuplicates() throws Exception {
        // The phone number makes the question, reply and second account unique to this run, so
        // their texts can be searched for on screen.
        String phone = freshLogin();
        String q = reply(SysaVanApplication.getToken(), null, "问题" + phone);
        // A second account, signed in through a third-party login, replies to and stars the first
        // user's question so that notices exist for the first user.
        String other = http("POST", USER + "/mobile/thirdSignin", "type", "qq", "uuid", "u" + phone, "nickname", "乙" + phone)
                .getAsJsonObject("data").get("token").getAsString();
        reply(other, q, "回复" + phone);
        http("POST", WWW + "/api/mobile/community/star", "token", other, "questionId", q);
        Application app = RuntimeEnvironment.getApplication();
        // Sends a push with action 10001 and a JSON payload as bytes; idling the main looper runs
        // the receiver's posted work before the notification with id 0 is read.
        app.sendBroadcast(new Intent(app, PayReceiver.class).putExtra("action", 10001)
                .putExtra("payload", "{\"title\":\"推送标题\",\"body\":\"推送内容\",\"imgUrl\":\"\",\"time\":\"\"}".getBytes()));
        ShadowLooper.idleMainLooper();
        assertEquals("推送标题", Shadows.shadowOf(Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0)).getContentTitle());

        // Opening tab 3 while signed in starts NoticeService and shows the unread badge.
        // Robolectric only records the start, so the intent is kept and the service is run by hand
        // below.
        MainActivity m = main(3);
        Intent svc = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(NoticeService.class.getName(), svc.getComponent().getClassName());
        assertEquals(View.VISIBLE, m.findViewById(R.id.tv_message_notify).getVisibility());
        m.findViewById(R.id.tv_message_notify).performClick();
        CommonActivity notify = follow(m);
        assertTrue(shows(notify, "推送内容"));
        // Running the service with the recorded intent fetches the reply and the star, and the
        // open notice screen is expected to show them.
        Robolectric.buildService(NoticeService.class, svc).create().startCommand(0, 1);
        assertTrue(shows(notify, "回复" + phone) && shows(notify, "赞!"));
        assertEquals("问题" + phone, CommitMsgDBManager.getInstance().queryMsgByPage(0).get(0).getOrigin().getBody());
        // The reply's commit time, read back from the local database, must appear on screen in
        // MM-dd HH:mm form.
        assertTrue("reply shows its date", shows(notify, new java.text.SimpleDateFormat("MM-dd HH:mm")
                .format(new java.util.Date(CommitMsgDBManager.getInstance().queryMsgByPage(0).get(0).getCommitTime()))));
        assertEquals("乙" + phone, StarMsgDBManager.getInstance().queryMsgByPage(0).get(0).getUserName());

        reply(other, q, "再回复" + phone);
        ((SwipeRefreshLayout.OnRefreshListener) notify.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        assertTrue(shows(notify, "再回复" + phone));
        // After a second fetch the reply table holds the question and two replies, each stored
        // once, and the star count stays at 1.
        assertEquals("question + 2 replies, none twice", 3, CommitMsgDBManager.getInstance().queryAll().size());
        assertEquals(1, StarMsgDBManager.getInstance().queryMsgByPage(0).size());
    }

    @Test
    public void noNoticesWhileLoggedOut() {
        MainActivity m = main(3);
        // While signed out the badge is hidden, and the notice service, once started, is expected
        // to stop itself.
        assertEquals(View.GONE, m.findViewById(R.id.tv_message_notify).getVisibility());
        NoticeService svc = Robolectric.buildService(NoticeService.class).create().startCommand(0, 1).get();
        assertTrue(waitFor(() -> Shadows.shadowOf(svc).isStoppedBySelf()));
    }

    @Test
    public void settingsTogglesStoreChoicesAndAboutShowsVersion() throws Exception {
        MainActivity m = main(3);
        m.findViewById(R.id.iv_my_set).performClick();
        Activity s = follow(m);
        assertFalse("no sign-out row while logged out", texts(s.getWindow().getDecorView()).contains("退出登录"));
        // Turning on playback outside Wi-Fi shows a warning toast and saves the choice; turning
        // push off saves it and switches the push SDK off.
        s.findViewById(R.id.tb_setting_wifi).performClick();
        assertEquals("非wifi网络会产生流量损耗，请您谨慎选择", toast());
        assertTrue(PreferenceUtils.getSettingClazz(s).isPlayNoWifi());
        s.findViewById(R.id.tb_setting_push).performClick();
        assertFalse(PreferenceUtils.getSettingClazz(s).isReceivePush());
        assertFalse(PushManager.getInstance().isPushTurnedOn(s));
        s.findViewById(R.id.tv_about).performClick();
        Activity about = follow(s);
        assertTrue(texts(about.getWindow().getDecorView()).contains("版本 1.0"));
        m.findViewById(R.id.iv_my_set).performClick();
        Activity again = follow(m);
        // The toast is cleared so that the null check below shows the second toggle raised no
        // warning; that only holds if the reopened screen loaded the stored "on" state and this
        // click turned it off.
        ShadowToast.reset();
        again.findViewById(R.id.tb_setting_wifi).performClick();
        assertFalse("the stored choice was shown as on", PreferenceUtils.getSettingClazz(again).isPlayNoWifi());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareThroughWeChatToastsItsAnswer() {
        // CommonActivity hosts the fragment class named in the CLAZ extra; the id extra 12 selects
        // the product to show.
        Activity c = Robolectric.buildActivity(CommonActivity.class, new Intent().putExtra(CommonActivity.CLAZ,
                CommodityIntroduceFragment.class).putExtra("id", 12)).setup().get();
        View share = ((BaseActivity) c).getSupportActionBar().getCustomView().findViewById(R.id.iv_right);
        // The share outcome is set before the click so the share screen reports success and
        // finishes itself.
        UMSocialService.shareStatus = UMSocialService.STATUS_OK;
        share.performClick();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(pop).containsAll(java.util.List.of("微信好友", "微博", "朋友圈", "取消")));
        press(pop.findViewById(R.id.iv_moments));
        Activity wx = follow(c);
        assertEquals("分享成功", toast());
        assertTrue(wx.isFinishing());
        // Cancelled sharing through the WeChat friend button must end in the failure toast.
        UMSocialService.shareStatus = UMSocialService.STATUS_CANCEL;
        share.performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_winxin_friend).performClick();
        follow(c);
        assertEquals("分享失败", toast());
    }

    /** Calls the page's bridge on another thread, as a WebView does. */
    static void js(Runnable r) throws Throwable {
        // A one-slot array carries any Throwable out of the lambda; join() waits for the thread,
        // and the error is rethrown so assertion failures inside bridge calls still fail the test.
        Throwable[] err = {null};
        Thread t = new Thread(() -> {
            try { r.run(); } catch (Throwable e) { err[0] = e; }
        });
        t.start();
        t.join();
        if (err[0] != null) throw err[0];
    }

    @Test
    public void webPageBridge() throws Throwable {
        // The type=androidApp query is part of the URL the activity is expected to load unchanged.
        String url = WWW + "/promotion?type=androidApp";
        CustomWebViewActivity a = Robolectric.buildActivity(CustomWebViewActivity.class,
                new Intent().putExtra(CustomWebViewActivity.URL_EXTRA, url)).setup().get();
        ShadowWebView w = Shadows.shadowOf((WebView) a.findViewById(R.id.webview));
        assertEquals(url, w.getLastLoadedUrl());
        JavascriptInterFace page = (JavascriptInterFace) w.getJavascriptInterface("android");
        // Bridge calls answer the page by loading javascript: URLs, which the shadow reports as
        // the last loaded URL; while signed out, isLogin answers 'false'.
        js(page::isLogin);
        assertTrue(waitFor(() -> "javascript:isLogin('false')".equals(w.getLastLoadedUrl())));
        // Sharing while signed out starts LoginActivity and passes the page URL along.
        js(() -> page.share(url, "分享语"));
        Intent login = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(url, login.getStringExtra("url"));
        js(() -> page.setTitle("专题页"));
        js(() -> page.showToast("你好"));
        // setTitle and showToast come from a background thread, so the test waits for the UI to
        // show both.
        assertTrue(waitFor(() -> texts(a.getWindow().getDecorView()).contains("专题页") && "你好".equals(toast())));
        login();
        // Robolectric's getUrl() reports the last javascript: call; a real WebView still reports the page
        WebView view = a.findViewById(R.id.webview);
        view.loadUrl(url);
        js(page::getToken);
        assertTrue(waitFor(() -> ("javascript:getToken('" + SysaVanApplication.getToken() + "')").equals(w.getLastLoadedUrl())));
        // goMainActivity passes the tab index through MainActivity.POSITION, and
        // openMobileExamList passes the exam id as "examId".
        js(() -> page.goMainActivity(3, 0));
        assertEquals(3, Shadows.shadowOf(a).getNextStartedActivity().getIntExtra(MainActivity.POSITION, -1));
        js(() -> page.openMobileExamList(5));
        assertEquals(5, Shadows.shadowOf(a).getNextStartedActivity().getIntExtra("examId", 0));
        UMSocialService.shareStatus = UMSocialService.STATUS_OK;
        // The share count is read before sharing so that the new event can be detected as an
        // increase.
        long shares = events("专题页上产生的分享");
        js(() -> page.share(url, "分享语"));
        assertTrue(waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_moments).performClick();
        follow(a);
        // A successful share calls the page's shareSuccess with the signed-in phone number and
        // records a share event on the server.
        assertTrue(waitFor(() -> ("javascript:shareSuccess('" + DEMO_PHONE + "')").equals(w.getLastLoadedUrl())));
        assertTrue(waitFor(() -> events("专题页上产生的分享") > shares));

        // a link to another site opens outside the app; a page of another site gets no token
        assertFalse(w.getWebViewClient().shouldOverrideUrlLoading(view, WWW + "/promotion/2"));
        // A link to a host other than WWW returns true and is handed to an ACTION_VIEW intent,
        // while a WWW page stays in the WebView.
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/"));
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(a).getNextStartedActivity().getAction());
        // Once a page from another host is loaded, getToken must load no javascript: URL, so the
        // last loaded URL is still that page.
        view.loadUrl("http://other.example/");
        js(page::getToken);
        ShadowLooper.idleMainLooper();
        assertEquals("http://other.example/", w.getLastLoadedUrl());
    }

    @Test
    public void environmentSwitchStoresTheChoice() {
        MainActivity m = main(3);
        m.findViewById(R.id.tv_change_environment).performClick();
        Activity e = follow(m);
        // The online environment is checked at first; picking the test one shows a toast and
        // stores the choice, which changeEnvironment then returns.
        assertTrue(((RadioButton) e.findViewById(R.id.rb_env_online)).isChecked());
        e.findViewById(R.id.rb_env_test).performClick();
        assertEquals("已切换", toast());
        assertEquals(UrlConfig.ZHIKE_TEST, UrlConfig.changeEnvironment());
        assertEquals(WWW, UrlConfig.API);
    }

    @Test
    public void startChecksUpdatesSilentlyAndReportsUsage() throws Exception {
        freshLogin();
        String id = SysaVanApplication.getUserID();
        // The splash screen finishes itself and starts the next screen, and opening the app must
        // send an event whose amount is the user id.
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        waitFor(show::isFinishing);
        follow(show);
        assertTrue(waitFor(() -> StubServer.events().stream().anyMatch(e -> ((JsonObject) e).get("event_type").getAsString().equals("打开app")
                && id.equals(((JsonObject) e).get("event_amount").getAsString()))));
        MainActivity m = main(0);
        // A start with no newer version must show no update dialog.
        assertNull("no update prompt", ShadowDialog.getLatestDialog());
        long closes = events("关闭app");
        // The first back press only shows a toast; the second finishes the activity and records a
        // close event.
        m.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertTrue(waitFor(() -> events("关闭app") > closes));
    }

    static <T extends Activity> T host(Class<?> fragment, Intent extras) {
        // The cast is unchecked, so the caller's target type must match the activity actually
        // built, which is always CommonActivity.
        return (T) Robolectric.buildActivity(CommonActivity.class, extras.putExtra(CommonActivity.CLAZ, fragment)).setup().get();
    }

    static boolean shows(Activity a, String text) {
        // Waits until the text appears anywhere under the activity's decor view, and returns false
        // if it never does.
        return waitFor(() -> texts(a.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void learningCentreActivatesAProductAndQueuesItsDownloads() throws Exception {
        freshLogin();
        String tok = SysaVanApplication.getToken();
        // An order for product 14 is created and then submitted, so the product is owned before
        // the learning centre loads.
        String order = http("POST", WWW + "/api/mobile/order", "token", tok, "ids", "14").getAsJsonObject("data").get("orderId").getAsString();
        http("PUT", WWW + "/api/mobile/order/" + order + "/submission", "token", tok);
        // The download screen is created first so it is already running when the download is
        // queued later.
        Activity dl = host(DownLoadFragment.class, new Intent());
        Activity learn = host(LearnFragment.class, new Intent());
        assertTrue(shows(learn, "雅思写作入门") && shows(learn, "写作结构"));
        ListView lv = learn.findViewById(R.id.loadmore_lv);
        // Clicking the first owned product activates it, shows a toast and opens its course list.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertTrue(waitFor(() -> "开通成功".equals(toast())));
        assertTrue(waitFor(() -> Shadows.shadowOf(learn).peekNextStartedActivity() != null));
        Activity list = follow(learn);
        assertTrue(shows(list, "写作结构") && shows(list, "图表描述"));
        list.findViewById(R.id.iv_download).performClick();
        Activity select = follow(list);
        // With no video selected the download button only prompts; the select control then chooses
        // the video.
        select.findViewById(R.id.btn_download).performClick();
        assertEquals("请选择视频下载", toast());
        select.findViewById(R.id.tv_select).performClick();
        long queued = events("下载视频");
        MainActivity m = main(3);
        // Playback outside Wi-Fi is switched on through the settings screen before the second
        // download attempt, which is then queued and closes the selection screen.
        m.findViewById(R.id.iv_my_set).performClick();
        follow(m).findViewById(R.id.tb_setting_wifi).performClick();
        select.findViewById(R.id.btn_download).performClick();
        assertEquals("已加入缓存", toast());
        assertTrue(select.isFinishing());
        assertTrue(waitFor(() -> "图表描述下载完成".equals(toast())));
        assertTrue(shows(dl, "图表描述"));
        assertTrue(waitFor(() -> events("下载视频") > queued));
        // DownLoadFragment.downloadedFragment is a static that gives the finished-downloads list;
        // clicking its first row opens the player on the local .mp4 file.
        ListView done = DownLoadFragment.downloadedFragment.getView().findViewById(R.id.lv_downloading);
        assertTrue(waitFor(() -> texts(done).contains("图表描述")));
        done.performItemClick(done.getChildAt(0), 0, 0);
        Activity player = follow(dl);
        assertTrue(player.getIntent().getStringExtra("path").endsWith(".mp4"));
        assertFalse(player.isFinishing());
    }

    @Test
    public void otherUnroutedScreensOpenWithTheirExtras() throws Exception {
        // The advert is fetched from the server and passed in as an extra, so the click target can
        // be checked against its URL.
        Advert ad = new Gson().fromJson(http("GET", WWW + "/api/mobile/advertisements").toString(), Advert.class);
        ActivityController<AdvertActivity> adc = Robolectric.buildActivity(AdvertActivity.class, new Intent().putExtra("advert", ad)).setup();
        AdvertActivity adv = adc.get();
        adv.findViewById(R.id.iv_advert).performClick();
        assertEquals(ad.getData().getUrl() + "?type=androidApp",
                Shadows.shadowOf(adv).getNextStartedActivity().getStringExtra(CustomWebViewActivity.URL_EXTRA));
        // A pause and resume make the advert screen move on to MainActivity and finish itself.
        adc.pause().resume();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(adv).getNextStartedActivity().getComponent().getClassName());
        assertTrue(adv.isFinishing());

        SplashAlertActivity alert = Robolectric.buildActivity(SplashAlertActivity.class).setup().get();
        alert.findViewById(R.id.btn_jihuo).performClick();
        // The activation button forwards SplashAlertActivity.JHCODE as the "jhcode" extra.
        assertEquals(SplashAlertActivity.JHCODE, Shadows.shadowOf(alert).getNextStartedActivity().getStringExtra("jhcode"));

        FreeLessonActivity free = Robolectric.buildActivity(FreeLessonActivity.class, new Intent().putExtra("freeExamId", 6)).setup().get();
        assertTrue(shows(free, "雅思") && shows(free, "四六级"));
        free.findViewById(R.id.tv_tbb_right_title).performClick();
        Activity vip = follow(free);
        assertTrue(shows(vip, "托福") && shows(vip, "GRE"));

        ActivityController<LandscapeCommonActivity> lc = Robolectric.buildActivity(LandscapeCommonActivity.class,
                new Intent().putExtra("experien_url", WWW + "/media/s1.mp4").putExtra("fragment", 3).putExtra(CommonActivity.CLAZ, VideoPlayerFragment.class)).setup();
        assertTrue(shows(lc.get(), "大纲"));
        // The player activity is taken down to destroy so it does not stay running after the test.
        lc.pause().stop().destroy();
    }
}

/*
 * Runs account flows under Robolectric by typing into and clicking the real screens, then checks
 * toasts, the SysaVanApplication session and the next started activity. Each test starts logged
 * out, with the QQ, Weibo and Baidu identity fields cleared; third-party tests set those fields
 * before tapping an icon. Each test uses a fresh phone number, and SMS codes are read back with
 * StubServer.lastCaptcha. Network replies arrive asynchronously, so every outcome that depends on
 * the server is awaited with waitFor inside assertTrue, while local checks are asserted at once.
 */
package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.api.Baidu;
import com.google.gson.Gson;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.listener.OnLoginListener;
import com.sysavan.zhike.listener.OnRegistListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.model.RegisterModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.LearnIntentActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.other.SplashAlertActivity;
import com.sysavan.zhike.ui.activity.other.WebViewActivity;
import com.sysavan.zhike.ui.activity.user.*;
import com.sysavan.zhike.ui.service.NoticeService;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static org.junit.Assert.*;

/** Account jobs from the screens the user reaches, against the replacement server. */
public class AccountTest extends AppTestBase {

    /**
     * Seeded from the clock modulo 10,000,000 so numbers from one run are unlikely to repeat those
     * registered in an earlier run; each call takes the next value.
     */
    private static long seq = System.currentTimeMillis() % 10000000;

    @Before
    public void loggedOut() {
        SysaVanApplication.logOut();
        Tencent.identity = null;
        UMSocialService.identity = null;
        Baidu.userJson = null;
    }

    static String freshPhone() {
        // "178" plus eight zero-padded digits gives 11 digits, such as seq 1234 giving
        // "17800001234", which passes ValidateUtil.isMobile.
        return String.format("178%08d", seq++);
    }

    static ActivityController<MainActivity> main(int tab) {
        // setup drives the activity through create, start and resume, and POSITION picks the
        // starting tab; tab 3 is the one holding the user's name and settings.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.POSITION, tab)).setup();
    }

    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        // performClick returns false when no click listener is set, so a wiring change fails here
        // rather than later.
        assertTrue(a.findViewById(id).performClick());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the shown view under root whose text is t. */
    static boolean clickText(View v, String t) {
        // A depth-first search that skips hidden subtrees and clicks the first TextView whose text
        // matches; its result is that click's return value.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (clickText(((ViewGroup) v).getChildAt(i), t)) return true;
        return false;
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", so the comparisons below fail cleanly
        // instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static boolean toastIs(String t) {
        return t.equals(toast());
    }

    static String next(Activity a) {
        // Takes and consumes the next activity the screen started; it expects one to exist.
        return Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Answers the activity's last startActivityForResult with RESULT_OK and data. */
    static void answer(Activity a, Intent data) {
        // Takes the pending startActivityForResult intent and delivers RESULT_OK with data to the
        // activity's result handling.
        ShadowActivity.IntentForResult r = Shadows.shadowOf(a).getNextStartedActivityForResult();
        Shadows.shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    /** In the avatar dialog picks an album image, then answers the 300×300 crop. */
    static void pickAvatar(Activity a) {
        // The steps must come in this order: the album choice starts the picker, its answer starts
        // the crop, and the crop's answer carries the bitmap under "data".
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
        answer(a, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        answer(a, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }
    /** Logs in through LoginModel; true when the server accepted. */
    static boolean loginAs(String phone, String pw) {
        // Two flags let waitFor end on either callback; only the success flag is returned.
        AtomicBoolean ok = new AtomicBoolean(), fail = new AtomicBoolean();
        new LoginModel().loginByPhoneNum(phone, pw, new OnLoginListener() {
            public void loginSuccess() { ok.set(true); }
            public void loginFail() { fail.set(true); }
        });
        waitFor(() -> ok.get() || fail.get());
        return ok.get();
    }

    /** Taps a sign-in icon on the login screen and opens the screen it leads to once logged in. */
    static <T extends Activity> T thirdLogin(int icon) {
        LoginActivity l = loginScreen();
        click(l, icon);
        // Third-party sign-in is asynchronous, so the test waits for the session before following
        // the screen it opened.
        assertTrue(waitFor(SysaVanApplication::isLogin));
        return follow(l);
    }

    static BindPhoneFirstActivity qqLogin(String openid, String nick) throws Exception {
        // The QQ profile the sign-in will return: openid identifies the account, and nickname and
        // figureurl feed the bind screen.
        Tencent.identity = new JSONObject().put("openid", openid).put("access_token", "t").put("expires_in", "7776000")
                .put("nickname", nick).put("figureurl_qq_1", "http://q.example/a.png");
        return thirdLogin(R.id.login_qq_iv);
    }

    @Test
    public void loginFromMyTabOpensStudyTab() {
        // Opened on tab 3, where tapping the name of a logged-out user leads to LoginActivity.
        MainActivity m = main(3).get();
        click(m, R.id.tv_my_name);
        LoginActivity l = follow(m);
        type(l, R.id.et_login_mobile_number, DEMO_PHONE);
        type(l, R.id.et_login_psw, DEMO_PASSWORD);
        click(l, R.id.btn_login);
        assertTrue(waitFor(l::isFinishing));
        assertEquals("登录成功啦，看好你哟", toast());
        // the session holds what the server answered through NetWorkTask
        assertEquals("演示用户", SysaVanApplication.getNickname());
        assertFalse(SysaVanApplication.getToken().isEmpty());
        // A successful login also starts NoticeService.
        assertEquals(NoticeService.class.getName(),
                Shadows.shadowOf(l.getApplication()).getNextStartedService().getComponent().getClassName());
        Intent n = Shadows.shadowOf(l).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), n.getComponent().getClassName());
        // Login reopens MainActivity on tab 1 rather than returning to tab 3.
        assertEquals(1, n.getIntExtra(MainActivity.POSITION, -1));
    }

    @Test
    public void loginChecksAndGateReturnsToCaller() {
        LoginActivity l = loginScreen();
        // The checks run in order: empty fields give one toast, a short password another, and
        // neither sends a request; the wrong password is rejected by the server.
        click(l, R.id.btn_login);
        assertEquals("填完空白项，就让你进入哦", toast());
        type(l, R.id.et_login_mobile_number, DEMO_PHONE);
        type(l, R.id.et_login_psw, "123");
        click(l, R.id.btn_login);
        assertEquals("我不会告诉你密码是大于6位的", toast());
        type(l, R.id.et_login_psw, "654321");
        click(l, R.id.btn_login);
        assertTrue(waitFor(() -> toastIs("用户名或密码错误")));
        assertFalse(SysaVanApplication.isLogin());

        // With loginState 250 and isreturn set, a successful login only finishes with RESULT_OK
        // and starts nothing, handing control back to the caller.
        Intent gate = new Intent().putExtra("loginState", 250).putExtra("isreturn", true);
        LoginActivity g = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        type(g, R.id.et_login_mobile_number, DEMO_PHONE);
        type(g, R.id.et_login_psw, DEMO_PASSWORD);
        click(g, R.id.btn_login);
        assertTrue(waitFor(g::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(g).getResultCode());
        assertNull(Shadows.shadowOf(g).getNextStartedActivity());
    }

    @Test
    public void thirdPartyLoginCancelledOrToBindPhone() throws Exception {
        // With Tencent.identity left null by loggedOut, the QQ tap ends in the cancel toast and no
        // session.
        click(loginScreen(), R.id.login_qq_iv);
        assertTrue(waitFor(() -> toastIs("QQ授权取消")));
        assertFalse(SysaVanApplication.isLogin());

        BindPhoneFirstActivity b = qqLogin("qq-a2", "小Q");
        assertTrue(SysaVanApplication.isThird());
        assertEquals("小Q", text(b, R.id.nickname_tv));

        // Logging out between providers makes each sign-in start without a session, so each one
        // sends the user to the bind screen on its own.
        SysaVanApplication.logOut();
        Map<String, Object> wb = new HashMap<>();
        wb.put("uid", "wb-a2");
        wb.put("screen_name", "微博君");
        UMSocialService.identity = wb;
        assertTrue(thirdLogin(R.id.login_weibo_iv) instanceof BindPhoneFirstActivity);
        assertEquals("微博君", SysaVanApplication.getNickname());

        SysaVanApplication.logOut();
        Baidu.userJson = "{\"uid\":\"bd-a2\",\"uname\":\"百度君\",\"portrait\":\"p\"}";
        assertTrue(thirdLogin(R.id.login_baidu_iv) instanceof BindPhoneFirstActivity);
        assertEquals("百度君", SysaVanApplication.getNickname());
    }

    @Test
    public void wechatLoginCallsWechatWebSignInThenBindPhone() {
        Robolectric.buildActivity(SplashAlertActivity.class).setup().pause().stop(); // first-run alert seen
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "wx-a2";
        // The WeChat reply carries an authorisation code, which the sign-in screen opened next
        // exchanges for a session.
        WXAPIFactory.nextResp = granted;
        LoginActivity l = loginScreen();
        click(l, R.id.login_wechat_iv);
        Activity wx = follow(l);
        // The WeChat screen closes itself once the sign-in is done, then opens the bind screen.
        assertTrue(waitFor(wx::isFinishing));
        assertTrue(SysaVanApplication.isLogin() && SysaVanApplication.isThird());
        BindPhoneFirstActivity b = follow(wx);
        assertTrue(text(b, R.id.nickname_tv).startsWith("微信用户"));
    }

    @Test
    public void registerWithCaptchaAndAvatar() {
        LoginActivity l = loginScreen();
        assertTrue(clickText(l.getWindow().getDecorView(), "注册"));
        RegisterStepFirstActivity r = follow(l);
        click(r, R.id.tv_agreement);
        Intent agree = Shadows.shadowOf(r).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agree.getComponent().getClassName());
        // The agreement is shown from a bundled asset page, not from the network.
        assertEquals("file:///android_asset/agreement.html", agree.getStringExtra("url"));

        String phone = freshPhone();
        // A seven-digit number is rejected locally, before any code is requested.
        type(r, R.id.et_reg_mobile_number, "1380000");
        click(r, R.id.btn_obtain_code);
        assertEquals("电话号码格式不正确", toast());
        type(r, R.id.et_reg_mobile_number, phone);
        click(r, R.id.btn_obtain_code);
        // Once a code is sent the button counts down and stays disabled, which stops repeated
        // requests.
        assertTrue(waitFor(() -> text(r, R.id.btn_obtain_code).endsWith(")重新获取")));
        assertFalse(r.findViewById(R.id.btn_obtain_code).isEnabled());
        type(r, R.id.et_code, "0");
        click(r, R.id.next_step_btn);
        assertTrue(waitFor(() -> toastIs("验证码错误，开始怀疑你是机器人")));
        // The real code is read back for the number the test just registered.
        type(r, R.id.et_code, StubServer.lastCaptcha(phone));
        click(r, R.id.next_step_btn);
        assertTrue(waitFor(r::isFinishing));
        RegisterStepSecondActivity s = follow(r);

        click(s, R.id.avatar_iv);
        pickAvatar(s);
        type(s, R.id.nickname_et, "小明");
        type(s, R.id.pwd_et, "abc");
        click(s, R.id.finish_btn);
        assertEquals("我不会告诉你密码是大于6位的", toast());
        type(s, R.id.pwd_et, "abcdef");
        click(s, R.id.finish_btn);
        assertTrue(waitFor(s::isFinishing));
        assertEquals("注册完了，撒欢儿玩吧", toast());
        // Registering does not log the user in; logging in with the new details is a separate
        // step.
        assertFalse(SysaVanApplication.isLogin());

        // the new account logs in; with no learning intent yet it is sent to choose one
        LoginActivity again = loginScreen();
        type(again, R.id.et_login_mobile_number, phone);
        type(again, R.id.et_login_psw, "abcdef");
        click(again, R.id.btn_login);
        assertTrue(waitFor(again::isFinishing));
        assertEquals("小明", SysaVanApplication.getNickname());
        assertTrue(SysaVanApplication.getAvatar().contains("/avatars/"));
        // A new account with no learning intent is sent to LearnIntentActivity instead of
        // MainActivity.
        assertEquals(LearnIntentActivity.class.getName(), next(again));
    }

    /** Gets and checks an SMS code on BackPasswordActivity, then sets the new password twice. */
    static ResetPasswordActivity passCaptcha(BackPasswordActivity b, String phone, String pw) {
        click(b, R.id.btn_obtain_code);
        // The countdown text shows that the server accepted the number and sent a code.
        assertTrue(waitFor(() -> text(b, R.id.btn_obtain_code).endsWith("秒后重发")));
        type(b, R.id.et_code, StubServer.lastCaptcha(phone));
        click(b, R.id.btn_register);
        assertTrue(waitFor(b::isFinishing));
        ResetPasswordActivity r = follow(b);
        type(r, R.id.et_set_psw, pw);
        type(r, R.id.et_reset_psw, pw);
        return r;
    }

    @Test
    public void resetForgottenPassword() {
        String phone = freshPhone();
        register(phone, "oldpass");
        LoginActivity l = loginScreen();
        click(l, R.id.login_forget_pwd_iv);
        BackPasswordActivity b = follow(l);
        // A second fresh number is never registered; after the error both the number field and the
        // button stay enabled so it can be corrected.
        type(b, R.id.et_reg_mobile_number, freshPhone());
        click(b, R.id.btn_obtain_code);
        assertTrue(waitFor(() -> toastIs("该手机号未注册")));
        assertTrue(b.findViewById(R.id.btn_obtain_code).isEnabled() && b.findViewById(R.id.et_reg_mobile_number).isEnabled());
        type(b, R.id.et_reg_mobile_number, phone);
        // A wrong code is rejected before any code has been requested for the registered number.
        type(b, R.id.et_code, "1");
        click(b, R.id.btn_register);
        assertTrue(waitFor(() -> toastIs("验证码错误")));
        ResetPasswordActivity r = passCaptcha(b, phone, "newpass1");
        type(r, R.id.et_reset_psw, "newpass2");
        click(r, R.id.btn_reset_pwd);
        // A mismatch between the two password fields is caught on the device before any request.
        assertEquals("输入密码不一致，请重新输入", toast());
        type(r, R.id.et_reset_psw, "newpass1");
        click(r, R.id.btn_reset_pwd);
        assertTrue(waitFor(r::isFinishing));
        assertEquals("新的通关口令已生效，速速试用吧", toast());
        assertEquals(LoginActivity.class.getName(), next(r));
        // After the reset, the old password must fail and the new one succeed.
        assertFalse(loginAs(phone, "oldpass"));
        assertTrue(loginAs(phone, "newpass1"));
    }

    @Test
    public void changePasswordFromMy() {
        String phone = freshPhone();
        register(phone, "oldpass");
        assertTrue(loginAs(phone, "oldpass"));
        MainActivity m = main(3).get();
        click(m, R.id.tv_my_psw);
        BackPasswordActivity b = follow(m);
        // When logged in, the phone field is filled with the account's number and locked.
        assertEquals(phone, text(b, R.id.et_reg_mobile_number));
        assertFalse(b.findViewById(R.id.et_reg_mobile_number).isEnabled());
        ResetPasswordActivity r = passCaptcha(b, phone, "changed1");
        click(r, R.id.btn_reset_pwd);
        assertTrue(waitFor(r::isFinishing));
        // Changing the password ends the current session.
        assertFalse(SysaVanApplication.isLogin());
        assertTrue(loginAs(phone, "changed1"));
    }

    @Test
    public void bindPhoneAfterThirdPartyLogin() throws Exception {
        BindPhoneFirstActivity b = qqLogin("qq-a6", "绑定者");
        // A three-digit number is rejected locally, with this screen's own wording of the error.
        type(b, R.id.phone_et, "123");
        click(b, R.id.obtain_code_btn);
        assertEquals("手机号格式不正确,请重新输入", toast());
        String phone = freshPhone();
        type(b, R.id.phone_et, phone);
        click(b, R.id.obtain_code_btn);
        // The first bind screen closes as soon as the code is sent and hands the number to the
        // second screen.
        assertTrue(waitFor(b::isFinishing));
        assertEquals("验证码已发送", toast());
        BindPhoneSecondActivity s = follow(b);
        type(s, R.id.code_et, "0");
        type(s, R.id.pwd_et, "bindpw1");
        click(s, R.id.bind_btn);
        assertTrue(waitFor(() -> toastIs("验证码错误")));
        // After a wrong code the bind button is enabled again so the user can retry.
        assertTrue(s.findViewById(R.id.bind_btn).isEnabled());
        type(s, R.id.code_et, StubServer.lastCaptcha(phone));
        click(s, R.id.bind_btn);
        assertTrue(waitFor(s::isFinishing));
        assertEquals("手机绑定成功", toast());
        assertEquals(phone, SysaVanApplication.getPhone());
        SysaVanApplication.logOut();
        // The bound phone and chosen password now log in to the same account, keeping the QQ
        // nickname.
        assertTrue(loginAs(phone, "bindpw1"));
        assertEquals("绑定者", SysaVanApplication.getNickname());
    }

    @Test
    public void logoutFromSettings() {
        login();
        ActivityController<MainActivity> mc = main(3);
        MainActivity m = mc.get();
        assertEquals("演示用户", text(m, R.id.tv_my_name));
        click(m, R.id.iv_my_set);
        CommonActivity set = follow(m);
        click(set, R.id.tv_signout);
        assertTrue(set.isFinishing());
        assertFalse(SysaVanApplication.isLogin());
        // Pausing and resuming the main screen makes the My tab redraw for the logged-out state.
        mc.pause().resume();
        assertEquals("注册/登录", text(m, R.id.tv_my_name));
        assertEquals("0", text(m, R.id.tv_my_num));
    }

    @Test
    public void expiredSessionIsDroppedOnMy() {
        login();
        // Swapping the token inside the stored user for "gone" makes the session one the server
        // will reject.
        String json = new Gson().toJson(SysaVanApplication.getUser_2()).replace(SysaVanApplication.getToken(), "gone");
        SysaVanApplication.login(new Gson().fromJson(json, UserLogin.class));
        MainActivity m = main(3).get();
        // Opening the My tab with a rejected token logs the user out and shows the guest label.
        assertTrue(waitFor(() -> "注册/登录".equals(text(m, R.id.tv_my_name))));
        assertFalse(SysaVanApplication.isLogin());
    }

    @Test
    public void editNicknameAndAvatar() throws Exception {
        String phone = freshPhone();
        register(phone, "pass88");
        assertTrue(loginAs(phone, "pass88"));
        MainActivity m = main(3).get();
        imageLoaded(m.findViewById(R.id.ib_my_pic));
        press(m.findViewById(R.id.ib_my_pic));
        CommonActivity acc = follow(m);
        // A freshly registered account shows the default nickname.
        assertEquals("新同学", text(acc, R.id.tv_my_account_username));

        click(acc, R.id.avatar_iv);
        pickAvatar(acc);
        assertTrue(waitFor(() -> SysaVanApplication.getAvatar().contains("/avatars/")));
        String avatar = SysaVanApplication.getAvatar();
        // The uploaded avatar URL must be served by the server, not merely stored in the session.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(avatar).openConnection()).getResponseCode());

        click(acc, R.id.tv_my_account_username);
        CommonActivity edit = follow(acc);
        assertTrue(clickText(edit.getWindow().getDecorView(), "保存"));
        assertEquals("用户名不能为空", toast());
        type(edit, R.id.et_login_mobile_number, "改名了");
        clickText(edit.getWindow().getDecorView(), "保存");
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        // Delivering the edit screen's result to the account screen makes it close.
        answer(acc, null);
        assertTrue(acc.isFinishing());
        assertEquals("改名了", SysaVanApplication.getNickname());
        SysaVanApplication.logOut();
        assertTrue(loginAs(phone, "pass88"));
        assertEquals("改名了", SysaVanApplication.getNickname());
        // Only the path from "/avatars/" on is compared, so the avatar is the same image even if
        // the full URL differs after the new login.
        assertTrue(avatar.endsWith(SysaVanApplication.getAvatar().substring(SysaVanApplication.getAvatar().indexOf("/avatars/"))));
    }
}

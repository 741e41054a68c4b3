package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.listener.OnLoginListener;
import com.sysavan.zhike.listener.OnRegistListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.model.RegisterModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.LearnIntentActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.other.WebViewActivity;
import com.sysavan.zhike.ui.activity.user.*;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static org.junit.Assert.*;

/** Account jobs A1–A8 from the screens the user reaches, against the replacement server. */
public class AccountTest extends AppTestBase {

    @Before
    public void loggedOut() {
        SysaVanApplication.logOut();
        Tencent.identity = null;
    }

    static ActivityController<MainActivity> main(int tab) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.POSITION, tab)).setup();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /** Clicks the shown view whose text is t. */
    static void clickText(View root, String t) {
        View v = find(root, t);
        assertNotNull("no view " + t, v);
        assertTrue(v.performClick());
    }

    static View find(View v, String t) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && t.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), t);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static boolean toastIs(String t) {
        return t.equals(toast());
    }

    static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** Answers the activity's last startActivityForResult with data, as the picker / crop screen would. */
    static void answer(Activity a, Intent data) {
        ShadowActivity.IntentForResult r = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(r);
        Shadows.shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    /** Picks an album image and answers the 300×300 crop, through the avatar dialog the app shows. */
    static void pickAvatar(Activity a) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        answer(a, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        answer(a, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    /** A fresh account made through the app's own captcha and register models. */
    static void register(String phone, String pw) {
        AtomicBoolean done = new AtomicBoolean();
        CaptchaModel c = new CaptchaModel();
        c.obtainCaptcha(phone, c.NEW_TYPE, ok(done));
        assertTrue(waitFor(done::get));
        done.set(false);
        c.checkCaptcha(phone, StubServer.lastCaptcha(phone), ok(done));
        assertTrue(waitFor(done::get));
        done.set(false);
        new RegisterModel().regist(null, phone, pw, "新用户", new OnRegistListener() {
            public void registSuccess() { done.set(true); }
            public void registFail() { }
        });
        assertTrue(waitFor(done::get));
    }

    static OnCaptchaListener ok(AtomicBoolean done) {
        return new OnCaptchaListener() {
            public void success() { done.set(true); }
            public void fail() { }
        };
    }

    /** Logs in through LoginModel; true when the server accepted. */
    static boolean loginAs(String phone, String pw) {
        AtomicBoolean ok = new AtomicBoolean(), fail = new AtomicBoolean();
        new LoginModel().loginByPhoneNum(phone, pw, new OnLoginListener() {
            public void loginSuccess() { ok.set(true); }
            public void loginFail() { fail.set(true); }
        });
        waitFor(() -> ok.get() || fail.get());
        return ok.get();
    }

    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void a1LoginFromMyTabOpensStudyTab() {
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
        Intent n = next(l);
        assertEquals(MainActivity.class.getName(), n.getComponent().getClassName());
        assertEquals(1, n.getIntExtra(MainActivity.POSITION, -1));
    }

    @Test
    public void a1LoginChecksAndGateReturnsToCaller() {
        LoginActivity l = loginScreen();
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

        Intent gate = new Intent().putExtra("loginState", 250).putExtra("isreturn", true);
        LoginActivity g = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        type(g, R.id.et_login_mobile_number, DEMO_PHONE);
        type(g, R.id.et_login_psw, DEMO_PASSWORD);
        click(g, R.id.btn_login);
        assertTrue(waitFor(g::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(g).getResultCode());
        assertNull(next(g));
    }

    static BindPhoneFirstActivity qqLogin(String openid, String nick) throws Exception {
        LoginActivity l = loginScreen();
        Tencent.identity = new JSONObject().put("openid", openid).put("access_token", "t" + openid)
                .put("expires_in", "7776000").put("nickname", nick).put("figureurl_qq_1", "http://q.example/a.png");
        click(l, R.id.login_qq_iv);
        assertTrue(waitFor(SysaVanApplication::isLogin));
        return follow(l);
    }

    @Test
    public void a2ThirdPartyLoginCancelledThenQQGoesToBindPhone() throws Exception {
        LoginActivity l = loginScreen();
        click(l, R.id.login_qq_iv);
        assertTrue(waitFor(() -> toastIs("QQ授权取消")));
        assertFalse(SysaVanApplication.isLogin());

        BindPhoneFirstActivity b = qqLogin("qq-a2", "小Q");
        assertNotNull(b);
        assertTrue(SysaVanApplication.isThird());
        assertEquals("小Q", ((TextView) b.findViewById(R.id.nickname_tv)).getText().toString());
    }

    @Test
    public void a3RegisterWithCaptchaAndAvatar() {
        LoginActivity l = loginScreen();
        clickText(l.getWindow().getDecorView(), "注册");
        RegisterStepFirstActivity r = follow(l);
        click(r, R.id.tv_agreement);
        Intent agree = next(r);
        assertEquals(WebViewActivity.class.getName(), agree.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement.html", agree.getStringExtra("url"));

        String phone = "13900000003";
        type(r, R.id.et_reg_mobile_number, phone);
        click(r, R.id.btn_obtain_code);
        Button code = r.findViewById(R.id.btn_obtain_code);
        assertTrue(waitFor(() -> code.getText().toString().endsWith(")重新获取")));
        assertFalse(code.isEnabled());
        type(r, R.id.et_code, "000000".equals(StubServer.lastCaptcha(phone)) ? "111111" : "000000");
        click(r, R.id.next_step_btn);
        assertTrue(waitFor(() -> toastIs("验证码错误，开始怀疑你是机器人")));
        type(r, R.id.et_code, StubServer.lastCaptcha(phone));
        click(r, R.id.next_step_btn);
        assertTrue(waitFor(r::isFinishing));
        RegisterStepSecondActivity s = follow(r);
        assertEquals(phone, s.getIntent().getStringExtra("mobileNumber"));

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
        assertFalse(SysaVanApplication.isLogin());

        // the new account logs in; with no learning intent yet it is sent to choose one
        LoginActivity again = loginScreen();
        type(again, R.id.et_login_mobile_number, phone);
        type(again, R.id.et_login_psw, "abcdef");
        click(again, R.id.btn_login);
        assertTrue(waitFor(again::isFinishing));
        assertEquals("小明", SysaVanApplication.getNickname());
        assertTrue(SysaVanApplication.getAvatar().contains("/avatars/"));
        assertEquals(LearnIntentActivity.class.getName(), next(again).getComponent().getClassName());
    }

    /** Obtains a code on the captcha screen (BackPasswordActivity) and checks it, returning the next screen. */
    static ResetPasswordActivity passCaptcha(BackPasswordActivity b, String phone) {
        click(b, R.id.btn_obtain_code);
        TextView code = b.findViewById(R.id.btn_obtain_code);
        assertTrue(waitFor(() -> code.getText().toString().endsWith("秒后重发")));
        type(b, R.id.et_code, StubServer.lastCaptcha(phone));
        click(b, R.id.btn_register);
        assertTrue(waitFor(b::isFinishing));
        return follow(b);
    }

    @Test
    public void a4ResetForgottenPassword() {
        String phone = "13900000004";
        register(phone, "oldpass");
        LoginActivity l = loginScreen();
        click(l, R.id.login_forget_pwd_iv);
        BackPasswordActivity b = follow(l);
        type(b, R.id.et_reg_mobile_number, phone);
        type(b, R.id.et_code, "1");
        click(b, R.id.btn_register);
        assertTrue(waitFor(() -> toastIs("验证码错误")));
        ResetPasswordActivity r = passCaptcha(b, phone);
        type(r, R.id.et_set_psw, "newpass1");
        type(r, R.id.et_reset_psw, "newpass2");
        click(r, R.id.btn_reset_pwd);
        assertEquals("输入密码不一致，请重新输入", toast());
        type(r, R.id.et_reset_psw, "newpass1");
        click(r, R.id.btn_reset_pwd);
        assertTrue(waitFor(r::isFinishing));
        assertEquals("新的通关口令已生效，速速试用吧", toast());
        assertEquals(LoginActivity.class.getName(), next(r).getComponent().getClassName());
        assertFalse(loginAs(phone, "oldpass"));
        assertTrue(loginAs(phone, "newpass1"));
    }

    @Test
    public void a5ChangePasswordFromMy() {
        String phone = "13900000005";
        register(phone, "oldpass");
        assertTrue(loginAs(phone, "oldpass"));
        MainActivity m = main(3).get();
        click(m, R.id.tv_my_psw);
        BackPasswordActivity b = follow(m);
        EditText num = b.findViewById(R.id.et_reg_mobile_number);
        assertEquals(phone, num.getText().toString());
        assertFalse(num.isEnabled());
        ResetPasswordActivity r = passCaptcha(b, phone);
        type(r, R.id.et_set_psw, "changed1");
        type(r, R.id.et_reset_psw, "changed1");
        click(r, R.id.btn_reset_pwd);
        assertTrue(waitFor(r::isFinishing));
        assertFalse(SysaVanApplication.isLogin());
        assertTrue(loginAs(phone, "changed1"));
    }

    @Test
    public void a6BindPhoneAfterThirdPartyLogin() throws Exception {
        BindPhoneFirstActivity b = qqLogin("qq-a6", "绑定者");
        type(b, R.id.phone_et, "123");
        click(b, R.id.obtain_code_btn);
        assertEquals("手机号格式不正确,请重新输入", toast());
        String phone = "13900000006";
        type(b, R.id.phone_et, phone);
        click(b, R.id.obtain_code_btn);
        assertTrue(waitFor(b::isFinishing));
        assertEquals("验证码已发送", toast());
        BindPhoneSecondActivity s = follow(b);
        type(s, R.id.code_et, StubServer.lastCaptcha(phone));
        type(s, R.id.pwd_et, "bindpw1");
        click(s, R.id.bind_btn);
        assertTrue(waitFor(s::isFinishing));
        assertEquals("手机绑定成功", toast());
        assertEquals(phone, SysaVanApplication.getPhone());
        SysaVanApplication.logOut();
        assertTrue(loginAs(phone, "bindpw1"));
        assertEquals("绑定者", SysaVanApplication.getNickname());
    }

    @Test
    public void a7LogoutFromSettings() {
        login();
        ActivityController<MainActivity> mc = main(3);
        MainActivity m = mc.get();
        TextView name = m.findViewById(R.id.tv_my_name);
        assertEquals("演示用户", name.getText().toString());
        click(m, R.id.iv_my_set);
        CommonActivity set = follow(m);
        click(set, R.id.tv_signout);
        assertTrue(set.isFinishing());
        assertFalse(SysaVanApplication.isLogin());
        mc.pause().resume();
        assertEquals("注册/登录", name.getText().toString());
        assertEquals("0", ((TextView) m.findViewById(R.id.tv_my_num)).getText().toString());
    }

    @Test
    public void a8EditNicknameAndAvatar() {
        String phone = "13900000008";
        register(phone, "pass88");
        assertTrue(loginAs(phone, "pass88"));
        MainActivity m = main(3).get();
        click(m, R.id.ib_my_pic);
        CommonActivity acc = follow(m);
        TextView name = acc.findViewById(R.id.tv_my_account_username);
        assertEquals("新用户", name.getText().toString());

        click(acc, R.id.avatar_iv);
        pickAvatar(acc);
        assertTrue(waitFor(() -> SysaVanApplication.getAvatar().contains("/avatars/")));

        name.performClick();
        CommonActivity edit = follow(acc);
        clickText(edit.getWindow().getDecorView(), "保存");
        assertEquals("用户名不能为空", toast());
        type(edit, R.id.et_login_mobile_number, "改名了");
        clickText(edit.getWindow().getDecorView(), "保存");
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        assertEquals("改名了", SysaVanApplication.getNickname());
        String avatar = SysaVanApplication.getAvatar();
        SysaVanApplication.logOut();
        assertTrue(loginAs(phone, "pass88"));
        assertEquals("改名了", SysaVanApplication.getNickname());
        assertEquals(avatar.substring(avatar.indexOf("/avatars/")),
                SysaVanApplication.getAvatar().substring(SysaVanApplication.getAvatar().indexOf("/avatars/")));
    }
}

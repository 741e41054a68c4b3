package com.sysavan.zhike;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.user.*;
import org.junit.Test;
import static org.junit.Assert.*;

public class AcctScratch extends AccountTest {
    @Test
    public void weiboBaidu() {
        java.util.Map<String, Object> id = new java.util.HashMap<>();
        id.put("uid", "wb1"); id.put("screen_name", "微博君"); id.put("access_token", "x"); id.put("profile_image_url", "http://w.example/a.png");
        com.umeng.socialize.controller.UMSocialService.identity = id;
        LoginActivity l = loginScreen();
        click(l, R.id.login_weibo_iv);
        assertTrue(waitFor(SysaVanApplication::isLogin));
        System.out.println("WEIBO " + SysaVanApplication.getNickname() + " " + toast() + " " + next(l));
        SysaVanApplication.logOut();
        com.baidu.api.Baidu.userJson = "{\"uid\":\"bd1\",\"uname\":\"百度君\",\"portrait\":\"p1\"}";
        LoginActivity l2 = loginScreen();
        click(l2, R.id.login_baidu_iv);
        assertTrue(waitFor(SysaVanApplication::isLogin));
        System.out.println("BAIDU " + SysaVanApplication.getNickname() + " " + SysaVanApplication.getAvatar() + " " + toast() + " " + next(l2));
        SysaVanApplication.logOut();
        LoginActivity l3 = loginScreen();
        click(l3, R.id.login_wechat_iv);
        waitFor(() -> false == true || toast().contains("微信"));
        Object n = next(l3);
        System.out.println("WECHAT " + toast() + " " + n);
    }

    @Test
    public void expired() {
        login();
        UserLogin u = SysaVanApplication.getUser_2();
        String json = new com.google.gson.Gson().toJson(u).replace(SysaVanApplication.getToken(), "expired");
        SysaVanApplication.login(new com.google.gson.Gson().fromJson(json, UserLogin.class));
        MainActivity m = main(3).get();
        waitFor(() -> !SysaVanApplication.isLogin());
        waitFor(() -> false);
        System.out.println("EXPIRED " + SysaVanApplication.isLogin() + " " + toast() + " " + texts(m.findViewById(R.id.tv_my_name)));
    }
}

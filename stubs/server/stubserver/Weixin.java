// Stand-in for WeChat's web sign-in service (api.weixin.qq.com, HTTPS): the two calls of the app's
// wxapi.WXEntryActivity, answered from what the app sends; only the fields the app reads.
package stubserver;

class Weixin {
    static final String HOST = "api.weixin.qq.com";

    static void register(StubServer s) {
        // code -> access token and openid; the openid is derived from the code.
        s.route(HOST, "GET", "/sns/oauth2/access_token", r -> {
            String openid = "o" + Api.sha1(r.p("code")).substring(0, 27);
            return Api.obj("access_token", "at-" + openid, "openid", openid);
        });
        // token + openid -> the user's profile, made from the openid.
        s.route(HOST, "GET", "/sns/userinfo", r -> Api.obj("unionid", "u" + r.p("openid").substring(1),
                "nickname", "微信用户" + r.p("openid").substring(1, 5), "headimgurl", Media.img(r.p("openid"))));
    }
}

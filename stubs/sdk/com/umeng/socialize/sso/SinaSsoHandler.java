// Stand-in for Umeng social (not served by any registry): Weibo single sign-on handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler {
}

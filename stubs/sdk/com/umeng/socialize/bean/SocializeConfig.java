// Stand-in for Umeng social (not served by any registry): platform settings.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.SinaSsoHandler;

public class SocializeConfig {
    /**
     * Keeps nothing, unlike the library.
     */
    public void setSsoHandler(SinaSsoHandler handler) {
    }
}

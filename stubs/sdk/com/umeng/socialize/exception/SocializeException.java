// Stand-in for Umeng social (not served by any registry): sign-in or share error.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String msg) {
        super(msg);
    }
}

/*
 * Generic envelope that pairs a Status (an int code and a message) with a payload of type T.
 * Subclasses fix T, and NetStatus reuses the nested Status on its own.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;

/**
 * status 与 data 形式的返回，子类以自身或列表作为 data 类型
 */
public class DataStatus<T> implements Serializable {

    private Status status;
    private T data;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public static class Status implements Serializable {

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}

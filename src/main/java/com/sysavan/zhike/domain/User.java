package com.sysavan.zhike.domain;

/**
 * 选课页的列表项
 */
public class User {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.sysavan.zhike.fragment.learncenter;

public class MyCard {
}

/*
 * One option in the learning target settings: a name fixed at construction and a checked flag that
 * callers can flip through setIsChecked.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：学习目标设置中的一个选项
 */
public class LearnTargetItem {

    private String name;
    private boolean isChecked;

    public LearnTargetItem(String name, boolean isChecked) {
        this.name = name;
        this.isChecked = isChecked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}

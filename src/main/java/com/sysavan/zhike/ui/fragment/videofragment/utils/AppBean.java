/*
 * Data holder for one grid cell. AppsAdapter uses id as the item id, icon as a resource name
 * looked up when the cell is bound, and funcName as the cell text.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils;

/**
 * One entry of the chat's function grid: id, icon drawable name and label.
 */
public class AppBean {

    private int id;
    private String icon;
    private String funcName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
}

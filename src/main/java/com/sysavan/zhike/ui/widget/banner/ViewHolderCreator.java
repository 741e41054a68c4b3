/*
 * Factory for banner holders; each createHolder call returns a holder of the given type.
 */
package com.sysavan.zhike.ui.widget.banner;

public interface ViewHolderCreator<Holder> {
    /**
     * 创建一个 Holder 用来显示图片
     */
    public Holder createHolder();
}

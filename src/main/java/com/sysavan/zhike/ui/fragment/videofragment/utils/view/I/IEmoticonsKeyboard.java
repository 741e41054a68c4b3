/*
 * Declares a single hook through which an emoticon keyboard receives its EmoticonsKeyboardBuilder
 * configuration.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils.view.I;

import com.sysavan.zhike.ui.fragment.videofragment.utils.utils.EmoticonsKeyboardBuilder;

public interface IEmoticonsKeyboard {

    void setBuilder(EmoticonsKeyboardBuilder builder);
}

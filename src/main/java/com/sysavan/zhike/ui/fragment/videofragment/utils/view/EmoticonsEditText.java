/*
 * EditText that forwards each text change, as the full new text only, to a single listener set
 * with setOnTextChangedInterface. Setting a listener replaces the previous one, and null turns
 * forwarding off.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Chat input that reports every text change to one listener.
 */
public class EmoticonsEditText extends EditText {

    private OnTextChangedInterface onTextChangedInterface;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Super runs first, so the view's own state is updated before the listener sees the text.
        // The null check covers changes that arrive before any listener is set.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onTextChangedInterface != null) {
            onTextChangedInterface.onTextChanged(text);
        }
    }

    public void setOnTextChangedInterface(OnTextChangedInterface i) {
        onTextChangedInterface = i;
    }

    public interface OnTextChangedInterface {
        void onTextChanged(CharSequence text);
    }
}

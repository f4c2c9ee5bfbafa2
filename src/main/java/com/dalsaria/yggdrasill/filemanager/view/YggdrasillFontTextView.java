package com.dalsaria.yggdrasill.filemanager.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBTextView;

/**
 * One-line text that scrolls (marquee) while its item is focused.
 */
public class YggdrasillFontTextView extends DBTextView {

    public YggdrasillFontTextView(Context context) {
        this(context, null);
    }

    public YggdrasillFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YggdrasillFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setMarqueeRepeatLimit(-1);
    }

    public void startMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    }

    public void stopMarquee() {
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}

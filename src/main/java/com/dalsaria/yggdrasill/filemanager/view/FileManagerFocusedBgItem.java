package com.dalsaria.yggdrasill.filemanager.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.yggdrasill.filemanager.R;

/**
 * An item that draws its own focus frame, focusedBgMargin pixels beyond its edges, and can come to
 * the front while focused.
 */
public class FileManagerFocusedBgItem extends DBRelativeLayout {
    private int focusedBgMargin;
    private boolean bringToFrontWhenFocused;
    private View.OnFocusChangeListener listener;

    public FileManagerFocusedBgItem(Context context) {
        this(context, null);
    }

    public FileManagerFocusedBgItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileManagerFocusedBgItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClipChildren(false);
    }

    public void setFocusedBgMargin(int focusedBgMargin) {
        this.focusedBgMargin = focusedBgMargin;
    }

    public void setBringToFrontWhenFocused(boolean bringToFrontWhenFocused) {
        this.bringToFrontWhenFocused = bringToFrontWhenFocused;
    }

    public void setListener(View.OnFocusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        setForeground(gainFocus ? new InsetDrawable(getResources().getDrawable(R.drawable.file_manager_focused_bg), -focusedBgMargin) : null);
        if (gainFocus && bringToFrontWhenFocused) {
            bringToFront();
        }
        if (listener != null) {
            listener.onFocusChange(this, gainFocus);
        }
    }
}

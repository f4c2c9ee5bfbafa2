/*
 * A focusable row layout that acts as a clickable toggle inside the comment panel. It keeps a
 * focused and an unfocused background drawable and passes focus changes on to one optional
 * ItemFocusListener. setFocusedDrawable stores its drawable and paints it at once, while
 * setUnFocusedDrawable only stores its drawable, so the background stays on whichever drawable was
 * last applied. The relay runs only when Android calls onFocusChange, so the view must be
 * registered as a focus-change listener for it to work.
 */
package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.zenith.library.util.ResourceUtil;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;

public class ZenithOnlineCommentItemView extends XZenithRelativeLayout implements View.OnFocusChangeListener {
    private Drawable focusedDrawable;
    private Drawable unFocusedDrawable;

    private ItemFocusListener itemListener;

    public ZenithOnlineCommentItemView(Context context) {
        super(context);
        initView();
    }

    public ZenithOnlineCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZenithOnlineCommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    public void setFocusedDrawable(Drawable focusedDrawable) {
        this.focusedDrawable = focusedDrawable;
        ResourceUtil.setBackground(this, focusedDrawable);
    }

    public void setUnFocusedDrawable(Drawable unFocusedDrawable) {
        this.unFocusedDrawable = unFocusedDrawable;
    }

    public void setOnlineCommentItemViewListener(ItemFocusListener itemFocusListener) {
        this.itemListener = itemFocusListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With no listener set, the focus change is dropped silently.
        if (itemListener != null) {
            itemListener.onItemFocusChange(v, hasFocus);
        }
    }

    public interface ItemFocusListener {
        void onItemFocusChange(View v, boolean hasFocus);
    }
}

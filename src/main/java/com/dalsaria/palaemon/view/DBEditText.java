/*
 * Adds Palaemon focus support to an AppCompat edit text by giving each instance its own
 * PalaemonFocusViewSystemDelegate and forwarding the focus settings to it. Each constructor first
 * lets the superclass build the widget, then creates the delegate, and passes it any layout
 * attributes that were supplied. After that, the direction setters, listeners, ratio and
 * background calls all forward unchanged. The view keeps no focus state of its own besides the
 * delegate.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * 关于 PalaemonFocusView 的文档查看{@link com.dalsaria.palaemon.interfaces.PalaemonFocusView}
 * 当前 view 添加了 palaemon 框架支持
 */
public class DBEditText extends android.support.v7.widget.AppCompatEditText implements PalaemonFocusView {

    /**
     * Assigned only in init(). It is still null while the superclass constructor runs, so no
     * overridden method reached from super() may use it.
     */
    PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

    public DBEditText(Context context) {
        // Passes null attributes and skips initAttributes, so nothing from a layout reaches the
        // delegate.
        super(context, null);
        init();
    }

    public DBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Must run after init(), since it calls the delegate that init() creates; the same attrs
        // have already gone to the superclass.
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // The style attribute goes only to the superclass; the delegate receives just the context
        // and attrs.
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
    }

    /**
     * Id form of the left focus target; setFocusLeftView below takes a View instead, and both go
     * to the same delegate.
     */
    public void setFocusLeftId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(id);
    }

    public void setFocusLeftView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(view);
    }

    public void setFocusRightId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(id);
    }

    public void setFocusRightView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(view);
    }

    public void setFocusUpId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(id);
    }

    public void setFocusUpView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(view);
    }

    public void setFocusDownId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(id);
    }

    public void setFocusDownView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(view);
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(palaemonFocusListener);
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(palaemonKeyListener);
    }

    public void setOnFocusRatio(float onFocusRatio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }

}

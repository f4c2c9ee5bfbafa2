package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * A button with palaemon focus support, as DBView.
 */
public class DBButton extends GonButton implements PalaemonFocusView {

    private PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

    public DBButton(Context context) {
        super(context);
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
    }

    public DBButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public void setFocusUpId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(id);
    }

    public void setFocusDownId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(id);
    }

    public void setFocusDownView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(view);
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(palaemonKeyListener);
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }
}

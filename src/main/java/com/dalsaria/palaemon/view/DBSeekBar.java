package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;

/**
 * A seek bar with palaemon focus support, as DBView.
 */
public class DBSeekBar extends SeekBar implements PalaemonFocusView {

    private PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

    public DBSeekBar(Context context) {
        super(context);
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
    }

    public DBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public void setFocusUpId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(id);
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

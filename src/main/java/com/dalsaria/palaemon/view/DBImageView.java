/*
 * Gives the GonImageView-based image view Palaemon focus support through a per-instance
 * PalaemonFocusViewSystemDelegate. The constructors build the superclass, create the delegate in
 * init(), and hand it any layout attributes. Every public setter and both interface getters then
 * forward to that delegate without change.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * 关于 PalaemonFocusView 的文档查看{@link com.dalsaria.palaemon.interfaces.PalaemonFocusView}
 * 当前 view 添加了 palaemon 框架支持
 */
public class DBImageView extends GonImageView implements PalaemonFocusView {

  public DBImageView(Context context) {
    // No attributes exist here, so initAttributes is not called and the delegate is left as init()
    // made it.
    super(context, null);
    init();
  }

  public DBImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // init() has to come before initAttributes, which is called on the delegate that init()
    // creates.
    init();
    mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
  }

  public DBImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // defStyleAttr is used only by the superclass; the delegate gets just the attrs.
    init();
    mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);

  }

  /**
   * Declared after the constructors but with no initializer, so the value set by init() inside a
   * constructor is not overwritten. It is null for the whole of super().
   */
  PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

  private void init() {
    mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
  }

  /**
   * Id form of the left focus target; setFocusLeftView below passes a View instead, and both go to
   * the delegate.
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

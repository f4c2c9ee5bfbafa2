/*
 * Gives a plain GonView Palaemon focus support. Each instance owns a
 * PalaemonFocusViewSystemDelegate, created right after the superclass constructor and given any
 * layout attributes. Direction ids and views, focus and key listeners, the focus ratio and the
 * focused background all pass straight through to it. The interface getters also read from it.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * 关于 PalaemonFocusView 的文档查看{@link com.dalsaria.palaemon.interfaces.PalaemonFocusView}
 * 当前 view 添加了 palaemon 框架支持
 */
public class DBView extends GonView implements PalaemonFocusView {


  public DBView(Context context) {
    // With no attrs, initAttributes is skipped, so only calls made in code configure the delegate.
    super(context, null);
    init();
  }

  public DBView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
    // Runs after init() because it calls the delegate that init() creates.
    mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
  }

  public DBView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
    mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
  }

  /**
   * Has no initializer, so the instance set by init() is kept; it is null while the superclass
   * constructor runs.
   */
  PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

  private void init() {
    mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
  }

  @Override
  public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    // Only calls through to the superclass, so focus requests behave exactly as inherited.
    return super.requestFocus(direction, previouslyFocusedRect);
  }

  public void setFocusLeftId(int id) {
    mPalaemonFocusViewSystemDelegate.setFocusLeftId(id);
  }

  public void setFocusLeftView(View view) {
    mPalaemonFocusViewSystemDelegate.setFocusLeftView(view);
  }

  /**
   * Marked deprecated for callers, yet it still forwards the id to the delegate like the other
   * direction setters.
   */
  @Deprecated
  public void setFocusRightId(int id) {
    mPalaemonFocusViewSystemDelegate.setFocusRightId(id);
  }

  /**
   * View-based alternative to setFocusRightId.
   */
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

  /**
   * Interface getter; the value comes from the delegate, not from this view.
   */
  @Override
  public float getOnFocusRatio() {
    return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
  }

  /**
   * Likewise answered entirely by the delegate.
   */
  @Override
  public FocusedBgResource getOnFocusBgRes() {
    return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
  }

  public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
    mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(onFocusBgRes);
  }
}

/*
 * Gives the GonTextView-based text view Palaemon focus support by forwarding focus settings,
 * listeners and an interaction key duration to a per-instance PalaemonFocusViewSystemDelegate. The
 * constructors build the superclass, create the delegate and pass it any layout attributes. The
 * view also widens isFocused with a local flag, and cancels a pending marquee runnable when it
 * leaves the window.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

import java.lang.ref.WeakReference;

/**
 * 关于 PalaemonFocusView 的文档查看{@link com.dalsaria.palaemon.interfaces.PalaemonFocusView}
 * 当前 view 添加了 palaemon 框架支持
 */
public class DBTextView extends GonTextView implements PalaemonFocusView {

  private WeakReference<DBTextView> weakReference = new WeakReference<>(this);
  /**
   * Read by isFocused() together with the framework's own focus state.
   */
  private boolean isFocused;
  /**
   * Posted work that onDetachedFromWindow removes and then clears.
   */
  private Runnable runnableMarquee;

  public DBTextView(Context context) {
    // Without attrs, initAttributes is skipped and only later setter calls configure the delegate.
    super(context, null);
    init();
  }

  public DBTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must come before initAttributes, which uses the delegate that init() assigns.
    init();
    mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
  }

  public DBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
    mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
  }

  /**
   * Null until init() runs in a constructor body, including throughout super(), so overrides
   * reached during construction must not depend on it.
   */
  PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

  private void init() {
    mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
  }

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

  @Override
  public boolean isFocused() {
    // True when either the local flag or the inherited focus state says so; the flag can only add
    // focus and never makes the view report unfocused.
    return isFocused || super.isFocused();
  }

  /**
   * Only this class among the four views exposes this delegate setting.
   */
  public void setInteractKeyDuration(int duration) {
    mPalaemonFocusViewSystemDelegate.setInteractKeyDuration(duration);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancels the runnable if it is still queued, so it does not run after the view has left the
    // window; nulling it drops the reference.
    removeCallbacks(runnableMarquee);
    runnableMarquee = null;
  }


  @Override
  public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    // Behaves exactly like the inherited method.
    return super.requestFocus(direction, previouslyFocusedRect);
  }

}

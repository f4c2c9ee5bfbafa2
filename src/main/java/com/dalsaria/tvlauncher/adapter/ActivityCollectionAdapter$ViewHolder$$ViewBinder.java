package com.dalsaria.tvlauncher.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.widget.RadiusImageView;

/**
 * Binds the holder's two views; findRequiredView throws if either id is absent from the item
 * layout.
 */
public class ActivityCollectionAdapter$ViewHolder$$ViewBinder<T extends ActivityCollectionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ActivityCollectionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once; a second call throws instead of silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the holder reference marks this unbinder as used.
      target = null;
    }

    /**
     * Nulls the view fields so the holder stops referencing the item views.
     */
    protected void unbind(T target) {
      target.ivCollection = null;
      target.rlContent = null;
    }
  }
}

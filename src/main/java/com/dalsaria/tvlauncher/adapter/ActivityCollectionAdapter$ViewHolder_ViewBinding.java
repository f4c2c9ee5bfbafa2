/*
 * Binds the two views that an ActivityCollectionAdapter.ViewHolder needs from an inflated item
 * layout, and clears them again on unbind. The constructor hands off to bind, which finds each
 * view by id, casts it to the field's type and returns an InnerUnbinder holding the target. The
 * outer unbind passes through to that inner object, which nulls the fields once and rejects any
 * later call.
 */
package com.dalsaria.tvlauncher.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.widget.RadiusImageView;

public class ActivityCollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private final Unbinder unbinder;

  public ActivityCollectionAdapter$ViewHolder_ViewBinding(ActivityCollectionAdapter.ViewHolder target, View source) {
    unbinder = bind(target, source);
  }

  @Override public void unbind() {
    unbinder.unbind();
  }

  public <T extends ActivityCollectionAdapter.ViewHolder> Unbinder bind(T target, View source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView and castView raise an error that names the quoted field when the id is
    // missing or has the wrong view type, so a mismatched layout fails while the holder is being
    // built.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", RadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    return unbinder;
  }

  protected <T extends ActivityCollectionAdapter.ViewHolder> InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityCollectionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, a second call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivCollection = null;
      target.rlContent = null;
    }
  }
}

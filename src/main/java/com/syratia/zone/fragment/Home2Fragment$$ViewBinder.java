/*
 * Binds the view with id list_view found through the Finder into a Home2Fragment's xListView
 * field, and returns an unbinder that later nulls that field. The unbinder keeps the fragment only
 * until its first unbind call.
 */
package com.syratia.zone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Home2Fragment$$ViewBinder<T extends Home2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.list_view, "field 'xListView'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder, one that clears more fields in
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Home2Fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.xListView = null;
    }
  }
}

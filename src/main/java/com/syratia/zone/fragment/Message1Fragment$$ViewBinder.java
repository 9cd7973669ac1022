/*
 * Binds the fragment's list view from its inflated layout into the xListView field and returns an
 * unbinder that clears that field again. The unbinder keeps the target only until its first unbind
 * call.
 */
package com.syratia.zone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Message1Fragment$$ViewBinder<T extends Message1Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view is looked up as required, so a layout without R.id.list_view fails here rather than
    // leaving the field null; the string names the field in that failure.
    view = finder.findRequiredView(source, R.id.list_view, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.list_view, "field 'xListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Message1Fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one nulled the stored target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.xListView = null;
    }
  }
}

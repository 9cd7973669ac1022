/*
 * ButterKnife binder for Information3Fragment. It looks up the required list_view and assigns it
 * to xListView, and the returned InnerUnbinder sets that field back to null.
 */
package com.syratia.zone.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Information3Fragment$$ViewBinder<T extends Information3Fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // If list_view is missing from the inflated layout, binding fails with an error naming the
    // field.
    target.xListView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'xListView'"), R.id.list_view, "field 'xListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Information3Fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once only: target is nulled after clearing, so a second call throws
     * IllegalStateException.
     */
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

/*
 * Binds the fragment's list view from its inflated layout and returns an unbinder that clears it
 * again. bind looks up the required view by id, casts it into target.xListView, and returns an
 * InnerUnbinder holding the target.
 */
package com.syratia.zone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Home3Fragment$$ViewBinder<T extends Home3Fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.list_view, "field 'xListView'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder that also clears extra fields
   * through unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Home3Fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target null and throws, so each unbinder clears the field once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.xListView = null;
    }
  }
}

/*
 * Connects a SearchActivity's four view fields to views looked up by id in the given source, and
 * returns an Unbinder that later sets those same fields back to null. bind must run before the
 * activity uses the fields. unbind works once: a second call throws IllegalStateException because
 * the stored target is already null.
 */
package com.syratia.zone.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;
import com.syratia.zone.view.XListView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups and returned only after every field is assigned.
    // Each quoted text names its field in the error raised when a required view is absent or has
    // the wrong type.
    InnerUnbinder<T> inner = createUnbinder(target);
    target.xListView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'xListView'"), R.id.list_view, "field 'xListView'");
    target.et_content = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'");
    target.tv_search = finder.castView(finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'"), R.id.tv_search, "field 'tv_search'");
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    return inner;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the reference marks the bindings as cleared, which is what the check at the top of
      // unbind relies on.
      target = null;
    }

    protected void unbind(T target) {
      target.xListView = null;
      target.et_content = null;
      target.tv_search = null;
      target.ll_back = null;
    }
  }
}

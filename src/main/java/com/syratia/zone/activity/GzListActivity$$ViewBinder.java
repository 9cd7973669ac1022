/*
 * Assigns GzListActivity's back row, title and list fields from views found in source by resource
 * id, and returns an unbinder that later clears them. bind must run before the activity touches
 * these fields. The unbinder can be used once, because unbind nulls its target and a second call
 * throws.
 */
package com.syratia.zone.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;
import com.syratia.zone.view.XListView;

// Generated code from Butter Knife. Do not modify!
public class GzListActivity$$ViewBinder<T extends GzListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required. findRequiredView and castView make bind fail if the layout lacks
    // the id or the view has another type, instead of leaving the field null.
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.xListView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'xListView'"), R.id.list_view, "field 'xListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GzListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind is caught here because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.xListView = null;
    }
  }
}

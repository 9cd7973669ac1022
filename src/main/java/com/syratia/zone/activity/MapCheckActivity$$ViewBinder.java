/*
 * Fills the three view fields of a MapCheckActivity from its layout and returns an Unbinder that
 * clears them again. bind looks up each view by id in the source, casts it to the field's type and
 * assigns it.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class MapCheckActivity$$ViewBinder<T extends com.syratia.zone.activity.MapCheckActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // lacking any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tv_setting'");
    target.tv_setting = finder.castView(view, R.id.tv_setting, "field 'tv_setting'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.syratia.zone.activity.MapCheckActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is null, so a second call throws rather than clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.tv_setting = null;
    }
  }
}

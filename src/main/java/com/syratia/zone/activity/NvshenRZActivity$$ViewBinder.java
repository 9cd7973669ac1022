/*
 * Looks up four required views by id in the source and stores them in the matching fields of an
 * NvshenRZActivity. It returns an unbinder that later sets those same four fields back to null.
 * Any field added to bind needs a matching line in InnerUnbinder.unbind(T), or it keeps its view
 * after unbinding.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class NvshenRZActivity$$ViewBinder<T extends NvshenRZActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.tv_nvshen, "field 'tv_nvshen'");
    target.tv_nvshen = finder.castView(view, R.id.tv_nvshen, "field 'tv_nvshen'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder subclass whose unbind(T) also clears
   * their extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NvshenRZActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: target is nulled after clearing, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.tv_submit = null;
      target.tv_nvshen = null;
    }
  }
}

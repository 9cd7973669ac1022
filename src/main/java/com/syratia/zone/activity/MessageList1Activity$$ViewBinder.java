/*
 * Fills the back button, title and list fields of a MessageList1Activity from its layout and
 * returns an Unbinder that later nulls the same three fields.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class MessageList1Activity$$ViewBinder<T extends com.syratia.zone.activity.MessageList1Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup, through the overridable createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The xListView field comes from the view with id list_view; the quoted text names the field,
    // not the id, in any failure message.
    view = finder.findRequiredView(source, R.id.list_view, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.list_view, "field 'xListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.syratia.zone.activity.MessageList1Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The stored target marks whether unbinding has happened: once it is null, another unbind
      // call throws IllegalStateException.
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

/*
 * Fills the five view fields of BindPhone2Activity from its layout by resource id, and returns an
 * Unbinder that later sets those fields back to null. bind creates the unbinder first. It then
 * asks the Finder for each required view and casts it to the field's type. The quoted text names
 * the field, so the Finder's error for a missing or wrong-typed view points at that field.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class BindPhone2Activity$$ViewBinder<T extends BindPhone2Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // Ids and field names differ here: the tv_get view goes into tv_send, and below, et_number
    // goes into edit_pwd.
    view = finder.findRequiredView(source, R.id.tv_get, "field 'tv_send'");
    target.tv_send = finder.castView(view, R.id.tv_get, "field 'tv_send'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.et_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.et_number, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BindPhone2Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works only once, because target is nulled after the fields are cleared, so a
      // second call throws instead of touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing each bound field drops the activity's references to the views.
      target.ll_back = null;
      target.tv_send = null;
      target.edit_phone = null;
      target.edit_pwd = null;
      target.tv_submit = null;
    }
  }
}

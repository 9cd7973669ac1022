package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

/**
 * Binds the five view fields of BindPhoneActivity from its layout by resource id, and returns an
 * Unbinder that nulls them again. bind creates the unbinder first. It then fetches each required
 * view through the Finder and casts it to the field's type. The quoted description lets the
 * Finder's failure for a missing or mistyped view name the field concerned.
 */
public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // The field names do not match the ids: tv_get is bound to tv_send, and et_number to edit_pwd.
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

  protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is set to null once the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Setting each field to null releases the activity's hold on its views.
      target.ll_back = null;
      target.tv_send = null;
      target.edit_phone = null;
      target.edit_pwd = null;
      target.tv_submit = null;
    }
  }
}

/*
 * Binds the five view fields of the first phone-change screen to views found by id, and returns an
 * unbinder that sets them back to null. The unbinder works only once, and calling unbind again
 * throws.
 */
package com.syratia.zone.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class BindPhone1Activity$$ViewBinder<T extends BindPhone1Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    // Field names differ from ids here: tv_send comes from tv_get and edit_pwd from et_number.
    // Each lookup fails if its id is missing or the view has the wrong type.
    target.tv_send = finder.castView(finder.findRequiredView(source, R.id.tv_get, "field 'tv_send'"), R.id.tv_get, "field 'tv_send'");
    target.edit_phone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'edit_phone'"), R.id.et_phone, "field 'edit_phone'");
    target.edit_pwd = finder.castView(finder.findRequiredView(source, R.id.et_number, "field 'edit_pwd'"), R.id.et_number, "field 'edit_pwd'");
    target.tv_submit = finder.castView(finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'"), R.id.tv_submit, "field 'tv_submit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BindPhone1Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after the fields are nulled marks the bindings as gone for the next call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_send = null;
      target.edit_phone = null;
      target.edit_pwd = null;
      target.tv_submit = null;
    }
  }
}

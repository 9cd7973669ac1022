/*
 * Assigns SettingActivity's eleven view fields from views found by id in the supplied source, and
 * returns an Unbinder that sets the same eleven fields back to null. Binding must come before any
 * use of those fields. The Unbinder keeps the target until unbind runs. unbind then clears the
 * target, so a second call throws IllegalStateException.
 */
package com.syratia.zone.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before the lookups and returned only after all eleven succeed. Each
    // lookup passes its field's description, which appears in the error when the id is absent or
    // the view has the wrong type.
    InnerUnbinder<T> inner = createUnbinder(target);
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.ll_tongzhi = finder.castView(finder.findRequiredView(source, R.id.ll_tongzhi, "field 'll_tongzhi'"), R.id.ll_tongzhi, "field 'll_tongzhi'");
    target.ll_loginout = finder.castView(finder.findRequiredView(source, R.id.ll_loginout, "field 'll_loginout'"), R.id.ll_loginout, "field 'll_loginout'");
    target.tv_huancun = finder.castView(finder.findRequiredView(source, R.id.tv_huancun, "field 'tv_huancun'"), R.id.tv_huancun, "field 'tv_huancun'");
    target.ll_huancun = finder.castView(finder.findRequiredView(source, R.id.ll_huancun, "field 'll_huancun'"), R.id.ll_huancun, "field 'll_huancun'");
    target.ll_phone = finder.castView(finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'"), R.id.ll_phone, "field 'll_phone'");
    target.tv_phone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    target.ll_guifan = finder.castView(finder.findRequiredView(source, R.id.ll_guifan, "field 'll_guifan'"), R.id.ll_guifan, "field 'll_guifan'");
    target.ll_userxieyi = finder.castView(finder.findRequiredView(source, R.id.ll_userxieyi, "field 'll_userxieyi'"), R.id.ll_userxieyi, "field 'll_userxieyi'");
    target.ll_yinsi = finder.castView(finder.findRequiredView(source, R.id.ll_yinsi, "field 'll_yinsi'"), R.id.ll_yinsi, "field 'll_yinsi'");
    return inner;
  }

  /**
   * Protected so a subclass of this binder can supply its own InnerUnbinder, for example one whose
   * unbind(T) clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a repeated call, since target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned. cApplication, which bind never sets, is left
     * untouched.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.ll_tongzhi = null;
      target.ll_loginout = null;
      target.tv_huancun = null;
      target.ll_huancun = null;
      target.ll_phone = null;
      target.tv_phone = null;
      target.ll_guifan = null;
      target.ll_userxieyi = null;
      target.ll_yinsi = null;
    }
  }
}

/*
 * Connects each annotated view field of a LoginActivity to the view with the matching id inside
 * source, and returns an unbinder that later clears those same fields. bind looks up each id with
 * findRequiredView, casts the view to the field's declared type through castView, and writes it
 * onto the target. The unbinder keeps the target only until unbind nulls every field that bind
 * set.
 */
package com.syratia.zone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;
import com.syratia.zone.view.RatioImageView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * Each lookup and cast passes the field's description string, so a failure can name the field
   * involved; mRoot is declared as a plain View, so it is assigned straight from the lookup
   * without a cast.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    target.mRoot = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.ll_bg1, "field 'll_bg1'");
    target.ll_bg1 = finder.castView(view, R.id.ll_bg1, "field 'll_bg1'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tv_bind'");
    target.tv_bind = finder.castView(view, R.id.tv_bind, "field 'tv_bind'");
    view = finder.findRequiredView(source, R.id.btn_tip, "field 'btn_tip'");
    target.btn_tip = finder.castView(view, R.id.btn_tip, "field 'btn_tip'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can return its own InnerUnbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null the same eleven fields that bind assigns; a field that is bound but not cleared
     * here would keep its view reachable after unbinding.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.mRoot = null;
      target.bg = null;
      target.ll_bg = null;
      target.btn_login = null;
      target.tv_send = null;
      target.edit_phone = null;
      target.edit_pwd = null;
      target.ll_bg1 = null;
      target.tv_bind = null;
      target.btn_tip = null;
    }
  }
}

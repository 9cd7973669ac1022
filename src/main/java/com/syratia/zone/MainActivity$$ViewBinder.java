/*
 * Fills MainActivity's seven annotated view fields from the given source and clears them again on
 * unbind. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when a view is missing. It then casts the view to the field's type, except mRoot,
 * which stays a plain View. The returned InnerUnbinder holds the target until unbind nulls all
 * seven fields.
 */
package com.syratia.zone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.view.RatioImageView;

public class MainActivity$$ViewBinder<T extends com.syratia.zone.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = view;
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.<RatioImageView>castView(view, R.id.bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.<TextView>castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.img_wx, "field 'img_wx'");
    target.img_wx = finder.<ImageView>castView(view, R.id.img_wx, "field 'img_wx'");
    view = finder.findRequiredView(source, R.id.tv_fuwuxieyi, "field 'tv_fuwuxieyi'");
    target.tv_fuwuxieyi = finder.<TextView>castView(view, R.id.tv_fuwuxieyi, "field 'tv_fuwuxieyi'");
    view = finder.findRequiredView(source, R.id.tv_yinsi, "field 'tv_yinsi'");
    target.tv_yinsi = finder.<TextView>castView(view, R.id.tv_yinsi, "field 'tv_yinsi'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = finder.<LinearLayout>castView(view, R.id.ll_bg, "field 'll_bg'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.syratia.zone.MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRoot = null;
      target.bg = null;
      target.btn_login = null;
      target.img_wx = null;
      target.tv_fuwuxieyi = null;
      target.tv_yinsi = null;
      target.ll_bg = null;
    }
  }
}

/*
 * Connects each view field of YueHuiFragment to the view with the matching id inside source, and
 * returns an object that later sets those same fields back to null. bind first creates the
 * unbinder through createUnbinder. Then, for every field, it asks the Finder for the required view
 * and casts it to the field's type. The quoted field name goes into the library's error text when
 * a view is missing or has the wrong type. The unbinder keeps the target until unbind is called
 * once.
 */
package com.syratia.zone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class YueHuiFragment$$ViewBinder<T extends YueHuiFragment> implements ViewBinder<T> {
  /**
   * Fields are filled in the order written; if a required id is absent, binding stops there and
   * the later fields stay unset.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.layout_pull_refresh_load_more, "field 'pullRefreshLayout'");
    target.pullRefreshLayout = finder.castView(view, R.id.layout_pull_refresh_load_more, "field 'pullRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_hide, "field 'tv_hide'");
    target.tv_hide = finder.castView(view, R.id.tv_hide, "field 'tv_hide'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tv_title1'");
    target.tv_title1 = finder.castView(view, R.id.tv_title1, "field 'tv_title1'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.spinner1, "field 'spinner1'");
    target.spinner1 = finder.castView(view, R.id.spinner1, "field 'spinner1'");
    view = finder.findRequiredView(source, R.id.spinner2, "field 'spinner2'");
    target.spinner2 = finder.castView(view, R.id.spinner2, "field 'spinner2'");
    view = finder.findRequiredView(source, R.id.spinner3, "field 'spinner3'");
    target.spinner3 = finder.castView(view, R.id.spinner3, "field 'spinner3'");
    view = finder.findRequiredView(source, R.id.img_shaixuan, "field 'img_shaixuan'");
    target.img_shaixuan = finder.castView(view, R.id.img_shaixuan, "field 'img_shaixuan'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.gridview1, "field 'gridview1'");
    target.gridview1 = finder.castView(view, R.id.gridview1, "field 'gridview1'");
    view = finder.findRequiredView(source, R.id.img_address, "field 'img_address'");
    target.img_address = finder.castView(view, R.id.img_address, "field 'img_address'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own InnerUnbinder that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Unbinder that clears the bound views of the target. */
  protected static class InnerUnbinder<T extends YueHuiFragment> implements Unbinder {
    /**
     * Non-null while the bindings are live; this reference is the only record of whether unbind
     * has already run.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the thirteen fields that bind sets, so the fragment no longer holds the
     * views.
     */
    protected void unbind(T target) {
      target.pullRefreshLayout = null;
      target.scrollView = null;
      target.tv_hide = null;
      target.tv_title1 = null;
      target.spinner = null;
      target.spinner1 = null;
      target.spinner2 = null;
      target.spinner3 = null;
      target.img_shaixuan = null;
      target.list_view = null;
      target.banner = null;
      target.gridview1 = null;
      target.img_address = null;
    }
  }
}

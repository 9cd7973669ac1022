/*
 * Wires the views of a DongTaiDetailActivity to its fields and later releases them. bind looks up
 * each view id in source, casts it to the field's declared type and assigns it, then returns an
 * InnerUnbinder that holds the target. Calling unbind on that object nulls the same nineteen
 * fields and drops the target, so the pair is used as one bind followed by at most one unbind.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class DongTaiDetailActivity$$ViewBinder<T extends DongTaiDetailActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here instead of
   * leaving a null field; the quoted field name only appears in that failure's message. The
   * unbinder is created before the lookups, so it already holds the target it will later clear.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.img_jubao, "field 'img_jubao'");
    target.img_jubao = finder.castView(view, R.id.img_jubao, "field 'img_jubao'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.img_sex, "field 'img_sex'");
    target.img_sex = finder.castView(view, R.id.img_sex, "field 'img_sex'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    target.tv_guanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    view = finder.findRequiredView(source, R.id.tv_zaixian, "field 'tv_zaixian'");
    target.tv_zaixian = finder.castView(view, R.id.tv_zaixian, "field 'tv_zaixian'");
    view = finder.findRequiredView(source, R.id.my_gridview, "field 'my_gridview'");
    target.my_gridview = finder.castView(view, R.id.my_gridview, "field 'my_gridview'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tv_pinglun'");
    target.tv_pinglun = finder.castView(view, R.id.tv_pinglun, "field 'tv_pinglun'");
    view = finder.findRequiredView(source, R.id.gridview1, "field 'gridview1'");
    target.gridview1 = finder.castView(view, R.id.gridview1, "field 'gridview1'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu1, "field 'tv_guanzhu1'");
    target.tv_guanzhu1 = finder.castView(view, R.id.tv_guanzhu1, "field 'tv_guanzhu1'");
    view = finder.findRequiredView(source, R.id.tv_pinglun1, "field 'tv_pinglun1'");
    target.tv_pinglun1 = finder.castView(view, R.id.tv_pinglun1, "field 'tv_pinglun1'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.et_view, "field 'et_view'");
    target.et_view = finder.castView(view, R.id.et_view, "field 'et_view'");
    // The id and the field name differ here, so the lookup uses layout_pull_refresh_load_more
    // while any failure message names pullRefreshLayout.
    view = finder.findRequiredView(source, R.id.layout_pull_refresh_load_more, "field 'pullRefreshLayout'");
    target.pullRefreshLayout = finder.castView(view, R.id.layout_pull_refresh_load_more, "field 'pullRefreshLayout'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DongTaiDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard always runs: the first call clears the fields and nulls target, and any
     * later call throws instead of touching a released activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the nineteen fields that bind assigned, so the views are no longer reachable
     * through the activity; protected so a subclass unbinder can extend the clearing.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.list_view = null;
      target.img_jubao = null;
      target.bg = null;
      target.tv_name = null;
      target.img_sex = null;
      target.tv_address = null;
      target.tv_content = null;
      target.tv_guanzhu = null;
      target.tv_zaixian = null;
      target.my_gridview = null;
      target.tv_pinglun = null;
      target.gridview1 = null;
      target.tv_guanzhu1 = null;
      target.tv_pinglun1 = null;
      target.tv_submit = null;
      target.et_view = null;
      target.pullRefreshLayout = null;
    }
  }
}

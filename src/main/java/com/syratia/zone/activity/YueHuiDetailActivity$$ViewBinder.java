/*
 * Binds the views of YueHuiDetailActivity's layout to its fields, and later clears them. bind
 * finds each id in source through ButterKnife's Finder, casts the view to the field's type and
 * assigns it on target. It then returns an InnerUnbinder that holds target. Calling unbind on that
 * object nulls the same twenty-four fields once, and a second call throws. Each id and field name
 * here must match a @BindView declaration in the activity.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

/**
 * The bound T lets a subclass of the activity reuse this binder, because every assignment goes
 * through the activity's package-visible fields.
 */
public class YueHuiDetailActivity$$ViewBinder<T extends YueHuiDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and castView throws when the view
   * is not the field's type. The quoted text names the field in that error. A failure stops
   * binding partway, and the fields assigned before it stay set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but is returned only after every binding below has
    // succeeded.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The single view variable is reused as a temporary between each lookup and its cast.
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
    view = finder.findRequiredView(source, R.id.tv_fabu, "field 'tv_fabu'");
    target.tv_fabu = finder.castView(view, R.id.tv_fabu, "field 'tv_fabu'");
    view = finder.findRequiredView(source, R.id.tv_bmlist, "field 'tv_bmlist'");
    target.tv_bmlist = finder.castView(view, R.id.tv_bmlist, "field 'tv_bmlist'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_zaixian, "field 'tv_zaixian'");
    target.tv_zaixian = finder.castView(view, R.id.tv_zaixian, "field 'tv_zaixian'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_qiwang, "field 'tv_qiwang'");
    target.tv_qiwang = finder.castView(view, R.id.tv_qiwang, "field 'tv_qiwang'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tv_pinglun'");
    target.tv_pinglun = finder.castView(view, R.id.tv_pinglun, "field 'tv_pinglun'");
    view = finder.findRequiredView(source, R.id.tv_pinglun1, "field 'tv_pinglun1'");
    target.tv_pinglun1 = finder.castView(view, R.id.tv_pinglun1, "field 'tv_pinglun1'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    target.tv_guanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    view = finder.findRequiredView(source, R.id.img_sex, "field 'img_sex'");
    target.img_sex = finder.castView(view, R.id.img_sex, "field 'img_sex'");
    view = finder.findRequiredView(source, R.id.my_gridview, "field 'my_gridview'");
    target.my_gridview = finder.castView(view, R.id.my_gridview, "field 'my_gridview'");
    view = finder.findRequiredView(source, R.id.gridview1, "field 'gridview1'");
    target.gridview1 = finder.castView(view, R.id.gridview1, "field 'gridview1'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.et_view, "field 'et_view'");
    target.et_view = finder.castView(view, R.id.et_view, "field 'et_view'");
    view = finder.findRequiredView(source, R.id.tv_bmcheck, "field 'tv_bmcheck'");
    target.tv_bmcheck = finder.castView(view, R.id.tv_bmcheck, "field 'tv_bmcheck'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu1, "field 'tv_guanzhu1'");
    target.tv_guanzhu1 = finder.castView(view, R.id.tv_guanzhu1, "field 'tv_guanzhu1'");
    // This field's name differs from its id, so the error text says pullRefreshLayout while the
    // lookup uses layout_pull_refresh_load_more.
    view = finder.findRequiredView(source, R.id.layout_pull_refresh_load_more, "field 'pullRefreshLayout'");
    target.pullRefreshLayout = finder.castView(view, R.id.layout_pull_refresh_load_more, "field 'pullRefreshLayout'");
    return unbinder;
  }

  /**
   * Protected hook that lets a binder for a subclass return its own InnerUnbinder subclass, which
   * can clear extra fields by overriding unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Static, so it keeps a reference only to the target and none to the binder that created it.
   */
  protected static class InnerUnbinder<T extends YueHuiDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only guard cannot be bypassed; subclasses extend unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the bindings as cleared for the guard above and releases the
      // activity.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, in the same order. Activity code that reads
     * these views afterwards gets null.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.list_view = null;
      target.img_jubao = null;
      target.bg = null;
      target.tv_fabu = null;
      target.tv_bmlist = null;
      target.tv_name = null;
      target.tv_zaixian = null;
      target.tv_time = null;
      target.tv_qiwang = null;
      target.tv_pinglun = null;
      target.tv_pinglun1 = null;
      target.tv_address = null;
      target.tv_content = null;
      target.tv_guanzhu = null;
      target.img_sex = null;
      target.my_gridview = null;
      target.gridview1 = null;
      target.tv_submit = null;
      target.et_view = null;
      target.tv_bmcheck = null;
      target.tv_guanzhu1 = null;
      target.pullRefreshLayout = null;
    }
  }
}

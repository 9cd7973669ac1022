/*
 * Connects the album fragment's fields to the views in its inflated layout and later releases
 * them. bind fills each field from a required view id and returns an unbinder that holds the
 * fragment until unbind clears those same fields.
 */
package com.syratia.zone.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Information1Fragment$$ViewBinder<T extends Information1Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'gridView'"), R.id.list_view, "field 'gridView'");
    target.ll_view = finder.castView(finder.findRequiredView(source, R.id.ll_view, "field 'll_view'"), R.id.ll_view, "field 'll_view'");
    target.tv_content = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.tv_num = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
    target.tv_submit = finder.castView(finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'"), R.id.tv_submit, "field 'tv_submit'");
    target.tv_nodata = finder.castView(finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'"), R.id.tv_nodata, "field 'tv_nodata'");
    return unbinder;
  }

  /**
   * Kept as a separate method so a subclass can return its own InnerUnbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Information1Fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same six fields that bind assigned, so the fragment no longer holds the views.
     */
    protected void unbind(T target) {
      target.gridView = null;
      target.ll_view = null;
      target.tv_content = null;
      target.tv_num = null;
      target.tv_submit = null;
      target.tv_nodata = null;
    }
  }
}

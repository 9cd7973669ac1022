/*
 * ButterKnife view binder for Information2Fragment: bind looks up each annotated view by id in the
 * given source, casts it to the field's type and assigns it to the fragment. It returns an
 * InnerUnbinder that later sets those same fields back to null.
 */
package com.syratia.zone.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Information2Fragment$$ViewBinder<T extends Information2Fragment> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a view id missing from the inflated layout fails the
   * whole bind with an error naming the field in the quoted description, instead of leaving a null
   * field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any field is assigned. It only keeps the target, so it can
    // clear the fields no matter how far binding got.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tv_submit = finder.castView(finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'"), R.id.tv_submit, "field 'tv_submit'");
    target.ll_view = finder.castView(finder.findRequiredView(source, R.id.ll_view, "field 'll_view'"), R.id.ll_view, "field 'll_view'");
    target.tv_shengao = finder.castView(finder.findRequiredView(source, R.id.tv_shengao, "field 'tv_shengao'"), R.id.tv_shengao, "field 'tv_shengao'");
    target.tv_tizhong = finder.castView(finder.findRequiredView(source, R.id.tv_tizhong, "field 'tv_tizhong'"), R.id.tv_tizhong, "field 'tv_tizhong'");
    target.tv_city = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'"), R.id.tv_city, "field 'tv_city'");
    target.tv_jiemu = finder.castView(finder.findRequiredView(source, R.id.tv_jiemu, "field 'tv_jiemu'"), R.id.tv_jiemu, "field 'tv_jiemu'");
    target.tv_qiwang = finder.castView(finder.findRequiredView(source, R.id.tv_qiwang, "field 'tv_qiwang'"), R.id.tv_qiwang, "field 'tv_qiwang'");
    target.tv_wx = finder.castView(finder.findRequiredView(source, R.id.tv_wx, "field 'tv_wx'"), R.id.tv_wx, "field 'tv_wx'");
    target.tv_info = finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'"), R.id.tv_info, "field 'tv_info'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Information2Fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so a subclass can change which fields are cleared but not the one-shot guard. A
     * second call throws IllegalStateException because target is set to null after the first.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same nine fields that bind assigns. A field added to bind must also be added here,
     * or its view stays referenced.
     */
    protected void unbind(T target) {
      target.tv_submit = null;
      target.ll_view = null;
      target.tv_shengao = null;
      target.tv_tizhong = null;
      target.tv_city = null;
      target.tv_jiemu = null;
      target.tv_qiwang = null;
      target.tv_wx = null;
      target.tv_info = null;
    }
  }
}

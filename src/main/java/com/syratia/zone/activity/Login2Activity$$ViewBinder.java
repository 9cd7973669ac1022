/*
 * Connects Login2Activity's view fields to the views in its layout and clears them again. bind
 * looks up each id in source, casts the view to the field's type and assigns it, then returns an
 * InnerUnbinder that holds the target. unbind later sets every one of those fields back to null
 * and drops its hold on the target, so each unbinder can be used once.
 */
package com.syratia.zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Login2Activity$$ViewBinder<T extends Login2Activity> implements ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails when an id is absent from source, and the text such as
   * "field 'll_back'" names the field in that error. The unbinder is created before any lookup,
   * through the protected createUnbinder hook.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.ll_up = finder.castView(finder.findRequiredView(source, R.id.ll_up, "field 'll_up'"), R.id.ll_up, "field 'll_up'");
    target.img_head = finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'img_head'"), R.id.img_head, "field 'img_head'");
    target.tv_birth = finder.castView(finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'"), R.id.tv_birth, "field 'tv_birth'");
    target.tv_duixiang = finder.castView(finder.findRequiredView(source, R.id.tv_duixiang, "field 'tv_duixiang'"), R.id.tv_duixiang, "field 'tv_duixiang'");
    target.tv_shengao = finder.castView(finder.findRequiredView(source, R.id.tv_shengao, "field 'tv_shengao'"), R.id.tv_shengao, "field 'tv_shengao'");
    target.tv_tizhong = finder.castView(finder.findRequiredView(source, R.id.tv_tizhong, "field 'tv_tizhong'"), R.id.tv_tizhong, "field 'tv_tizhong'");
    target.tv_jieshao = finder.castView(finder.findRequiredView(source, R.id.tv_jieshao, "field 'tv_jieshao'"), R.id.tv_jieshao, "field 'tv_jieshao'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.tv_city = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'"), R.id.tv_city, "field 'tv_city'");
    target.tv_zhiye = finder.castView(finder.findRequiredView(source, R.id.tv_zhiye, "field 'tv_zhiye'"), R.id.tv_zhiye, "field 'tv_zhiye'");
    target.tv_jiemu = finder.castView(finder.findRequiredView(source, R.id.tv_jiemu, "field 'tv_jiemu'"), R.id.tv_jiemu, "field 'tv_jiemu'");
    target.tv_bind = finder.castView(finder.findRequiredView(source, R.id.tv_bind, "field 'tv_bind'"), R.id.tv_bind, "field 'tv_bind'");
    target.sw_info1 = finder.castView(finder.findRequiredView(source, R.id.sw_info1, "field 'sw_info1'"), R.id.sw_info1, "field 'sw_info1'");
    target.tv_qq = finder.castView(finder.findRequiredView(source, R.id.tv_qq, "field 'tv_qq'"), R.id.tv_qq, "field 'tv_qq'");
    target.tv_wx = finder.castView(finder.findRequiredView(source, R.id.tv_wx, "field 'tv_wx'"), R.id.tv_wx, "field 'tv_wx'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass and clear extra
   * fields in its unbind(T) override.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Login2Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target field is nulled only after unbind(target) has run, so the hook still sees the
     * activity. A second call finds target null and throws IllegalStateException instead of
     * touching the activity again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the 16 fields that bind assigned, so the activity keeps no references to its
     * views after unbinding.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.ll_up = null;
      target.img_head = null;
      target.tv_birth = null;
      target.tv_duixiang = null;
      target.tv_shengao = null;
      target.tv_tizhong = null;
      target.tv_jieshao = null;
      target.name = null;
      target.tv_city = null;
      target.tv_zhiye = null;
      target.tv_jiemu = null;
      target.tv_bind = null;
      target.sw_info1 = null;
      target.tv_qq = null;
      target.tv_wx = null;
    }
  }
}

/*
 * Binds the seven views MoneyActivity uses, finding each required view by resource id in the
 * source and casting it to its field type. It returns an unbinder that sets the same seven fields
 * back to null. bind has to run before MoneyActivity reads any of these fields. The unbinder works
 * only once: after the first unbind its target is null and a second call throws.
 */
package com.syratia.zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class MoneyActivity$$ViewBinder<T extends MoneyActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
      InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_submit = finder.castView(finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'"), R.id.tv_submit, "field 'tv_submit'");
    // Each description string names the field, so a missing view is reported by field name;
    // tv_histoy is spelled the same in the field and the id.
    target.tv_histoy = finder.castView(finder.findRequiredView(source, R.id.tv_histoy, "field 'tv_histoy'"), R.id.tv_histoy, "field 'tv_histoy'");
    target.tv_money = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
    target.tv_ktmoney = finder.castView(finder.findRequiredView(source, R.id.tv_ktmoney, "field 'tv_ktmoney'"), R.id.tv_ktmoney, "field 'tv_ktmoney'");
    target.tv_gzh = finder.castView(finder.findRequiredView(source, R.id.tv_gzh, "field 'tv_gzh'"), R.id.tv_gzh, "field 'tv_gzh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MoneyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is cleared after the first unbind, so reaching here with null means the fields
      // were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable so that a subclass can clear extra fields; it runs while the target is still
     * held.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.tv_submit = null;
      target.tv_histoy = null;
      target.tv_money = null;
      target.tv_ktmoney = null;
      target.tv_gzh = null;
    }
  }
}

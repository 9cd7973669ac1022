/*
 * Wires the views of Fabu1Activity. bind looks up each view by its resource id in the given
 * source, casts it to the field's type and stores it on the target. It then returns an unbinder
 * that holds the target. Calling unbind on that unbinder sets each of those fields back to null
 * and drops the target, so a second call fails.
 */
package com.syratia.zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Fabu1Activity$$ViewBinder<T extends Fabu1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. createUnbinder is protected so that a subclass
    // can return its own InnerUnbinder that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every view here is required: findRequiredView fails if the id is missing from the source,
    // and the quoted text names the field in that failure. castView then casts the view to the
    // field's declared type.
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.ll_up = finder.castView(finder.findRequiredView(source, R.id.ll_up, "field 'll_up'"), R.id.ll_up, "field 'll_up'");
    target.tv_birth = finder.castView(finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'"), R.id.tv_birth, "field 'tv_birth'");
    target.tv_birth1 = finder.castView(finder.findRequiredView(source, R.id.tv_birth1, "field 'tv_birth1'"), R.id.tv_birth1, "field 'tv_birth1'");
    target.tv_duixiang = finder.castView(finder.findRequiredView(source, R.id.tv_duixiang, "field 'tv_duixiang'"), R.id.tv_duixiang, "field 'tv_duixiang'");
    target.rl_shengao = finder.castView(finder.findRequiredView(source, R.id.rl_shengao, "field 'rl_shengao'"), R.id.rl_shengao, "field 'rl_shengao'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.tv_bind = finder.castView(finder.findRequiredView(source, R.id.tv_bind, "field 'tv_bind'"), R.id.tv_bind, "field 'tv_bind'");
    target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.sw_comment = finder.castView(finder.findRequiredView(source, R.id.sw_comment, "field 'sw_comment'"), R.id.sw_comment, "field 'sw_comment'");
    target.sw_show = finder.castView(finder.findRequiredView(source, R.id.sw_show, "field 'sw_show'"), R.id.sw_show, "field 'sw_show'");
    target.ll_imgs = finder.castView(finder.findRequiredView(source, R.id.ll_imgs, "field 'll_imgs'"), R.id.ll_imgs, "field 'll_imgs'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Fabu1Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because the target is set to null after the first call, unbind works only once; any later
      // call throws here instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);
      target = null;
    }

    /**
     * Sets to null exactly the thirteen fields that bind assigns, so the activity keeps no view
     * references after unbinding.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.ll_up = null;
      target.tv_birth = null;
      target.tv_birth1 = null;
      target.tv_duixiang = null;
      target.rl_shengao = null;
      target.tv_title = null;
      target.name = null;
      target.tv_bind = null;
      target.tv_address = null;
      target.sw_comment = null;
      target.sw_show = null;
      target.ll_imgs = null;
    }
  }
}

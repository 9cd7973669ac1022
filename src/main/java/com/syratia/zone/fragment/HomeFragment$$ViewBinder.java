/*
 * Looks up each view of a HomeFragment by resource id in the source passed to bind, casts it and
 * stores it in the matching field of the target. It then returns an unbinder that can later null
 * those same fields. bind and InnerUnbinder.unbind cover the same sixteen fields, so every
 * reference taken here is released there. The unbinder holds the target only until its first
 * unbind call.
 */
package com.syratia.zone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class HomeFragment$$ViewBinder<T extends com.syratia.zone.fragment.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_container, "field 'vp_container'");
    // castView converts to the declared type of the field it is assigned to. For example,
    // img_address is declared as a TextView in HomeFragment, so that cast targets TextView
    // whatever its name suggests.
    target.vp_container = finder.castView(view, R.id.vp_container, "field 'vp_container'");
    view = finder.findRequiredView(source, R.id.ll_dongtai, "field 'll_dongtai'");
    target.ll_dongtai = finder.castView(view, R.id.ll_dongtai, "field 'll_dongtai'");
    view = finder.findRequiredView(source, R.id.ll_fujin, "field 'll_fujin'");
    target.ll_fujin = finder.castView(view, R.id.ll_fujin, "field 'll_fujin'");
    view = finder.findRequiredView(source, R.id.ll_new, "field 'll_new'");
    target.ll_new = finder.castView(view, R.id.ll_new, "field 'll_new'");
    view = finder.findRequiredView(source, R.id.tv_dongtai, "field 'tv_dongtai'");
    target.tv_dongtai = finder.castView(view, R.id.tv_dongtai, "field 'tv_dongtai'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tv_line'");
    target.tv_line = finder.castView(view, R.id.tv_line, "field 'tv_line'");
    view = finder.findRequiredView(source, R.id.tv_fujin, "field 'tv_fujin'");
    target.tv_fujin = finder.castView(view, R.id.tv_fujin, "field 'tv_fujin'");
    view = finder.findRequiredView(source, R.id.tv_line1, "field 'tv_line1'");
    target.tv_line1 = finder.castView(view, R.id.tv_line1, "field 'tv_line1'");
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tv_new'");
    target.tv_new = finder.castView(view, R.id.tv_new, "field 'tv_new'");
    view = finder.findRequiredView(source, R.id.tv_line2, "field 'tv_line2'");
    target.tv_line2 = finder.castView(view, R.id.tv_line2, "field 'tv_line2'");
    view = finder.findRequiredView(source, R.id.img_address, "field 'img_address'");
    target.img_address = finder.castView(view, R.id.img_address, "field 'img_address'");
    view = finder.findRequiredView(source, R.id.img_shaixuan, "field 'img_shaixuan'");
    target.img_shaixuan = finder.castView(view, R.id.img_shaixuan, "field 'img_shaixuan'");
    view = finder.findRequiredView(source, R.id.img_fabu, "field 'img_fabu'");
    target.img_fabu = finder.castView(view, R.id.img_fabu, "field 'img_fabu'");
    view = finder.findRequiredView(source, R.id.tv_zaixian, "field 'tv_zaixian'");
    target.tv_zaixian = finder.castView(view, R.id.tv_zaixian, "field 'tv_zaixian'");
    view = finder.findRequiredView(source, R.id.img_sex, "field 'img_sex'");
    target.img_sex = finder.castView(view, R.id.img_sex, "field 'img_sex'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    return unbinder;
  }

  /**
   * Overridable hook: a subclass can return an InnerUnbinder subtype that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the fragment reference from bind until unbind and drops it afterwards, so the unbinder
   * does not keep the fragment reachable once cleared.
   */
  protected static class InnerUnbinder<T extends com.syratia.zone.fragment.HomeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same sixteen fields that bind assigned, in the same order; a field added to bind
     * must be added here too.
     */
    protected void unbind(T target) {
      target.vp_container = null;
      target.ll_dongtai = null;
      target.ll_fujin = null;
      target.ll_new = null;
      target.tv_dongtai = null;
      target.tv_line = null;
      target.tv_fujin = null;
      target.tv_line1 = null;
      target.tv_new = null;
      target.tv_line2 = null;
      target.img_address = null;
      target.img_shaixuan = null;
      target.img_fabu = null;
      target.tv_zaixian = null;
      target.img_sex = null;
      target.ll_search = null;
    }
  }
}

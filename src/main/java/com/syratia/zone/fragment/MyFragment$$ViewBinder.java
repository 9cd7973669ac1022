/*
 * Connects each view field of a MyFragment to the view with the matching layout id, and later
 * releases those references. bind looks up every id through the Finder, casts the view it finds to
 * the field's declared type and stores it on the target. It then returns an InnerUnbinder that
 * holds that target. Calling unbind on the result nulls the same thirty-four fields. The field
 * list in bind and in the unbind helper has to match, or a field keeps pointing at a view after
 * the layout is gone.
 */
package com.syratia.zone.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

/**
 * Typed on T so a subclass of MyFragment can be bound with the same lookups. The direct
 * assignments below need the fields to be non-private and reachable from this package.
 */
public class MyFragment$$ViewBinder<T extends com.syratia.zone.fragment.MyFragment> implements ViewBinder<T> {
  /**
   * source is the root the Finder searches. The unbinder is made before any lookup but is returned
   * only if every lookup succeeds. A failed lookup throws out of bind and leaves the fields
   * assigned before it in place.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Going through the protected factory lets a subclass supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, naming the description string, when the id is absent under source.
    // castView fails the same way when the view is not of the field's type, for example a TextView
    // found where a LinearLayout field expects one.
    target.ll_guanzhu = finder.castView(finder.findRequiredView(source, R.id.ll_guanzhu, "field 'll_guanzhu'"), R.id.ll_guanzhu, "field 'll_guanzhu'");
    target.ll_black = finder.castView(finder.findRequiredView(source, R.id.ll_black, "field 'll_black'"), R.id.ll_black, "field 'll_black'");
    target.ll_dt = finder.castView(finder.findRequiredView(source, R.id.ll_dt, "field 'll_dt'"), R.id.ll_dt, "field 'll_dt'");
    target.ll_yuhui = finder.castView(finder.findRequiredView(source, R.id.ll_yuhui, "field 'll_yuhui'"), R.id.ll_yuhui, "field 'll_yuhui'");
    target.ll_yinsisetting = finder.castView(finder.findRequiredView(source, R.id.ll_yinsisetting, "field 'll_yinsisetting'"), R.id.ll_yinsisetting, "field 'll_yinsisetting'");
    target.ll_money = finder.castView(finder.findRequiredView(source, R.id.ll_money, "field 'll_money'"), R.id.ll_money, "field 'll_money'");
    target.rl_zrrz = finder.castView(finder.findRequiredView(source, R.id.rl_zrrz, "field 'rl_zrrz'"), R.id.rl_zrrz, "field 'rl_zrrz'");
    target.ll_vip = finder.castView(finder.findRequiredView(source, R.id.ll_vip, "field 'll_vip'"), R.id.ll_vip, "field 'll_vip'");
    target.btn_follow = finder.castView(finder.findRequiredView(source, R.id.btn_follow, "field 'btn_follow'"), R.id.btn_follow, "field 'btn_follow'");
    target.rl_setting = finder.castView(finder.findRequiredView(source, R.id.rl_setting, "field 'rl_setting'"), R.id.rl_setting, "field 'rl_setting'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.sex = finder.castView(finder.findRequiredView(source, R.id.sex, "field 'sex'"), R.id.sex, "field 'sex'");
    target.tv_age = finder.castView(finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'"), R.id.tv_age, "field 'tv_age'");
    target.tv_type = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'"), R.id.tv_type, "field 'tv_type'");
    target.tv_city = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'"), R.id.tv_city, "field 'tv_city'");
    target.tv_guanzhu = finder.castView(finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu'"), R.id.tv_guanzhu, "field 'tv_guanzhu'");
    target.tv_black = finder.castView(finder.findRequiredView(source, R.id.tv_black, "field 'tv_black'"), R.id.tv_black, "field 'tv_black'");
    target.tv_fensi = finder.castView(finder.findRequiredView(source, R.id.tv_fensi, "field 'tv_fensi'"), R.id.tv_fensi, "field 'tv_fensi'");
    target.img_head = finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'img_head'"), R.id.img_head, "field 'img_head'");
    target.tv_edit = finder.castView(finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'"), R.id.tv_edit, "field 'tv_edit'");
    target.tv_zhenren = finder.castView(finder.findRequiredView(source, R.id.tv_zhenren, "field 'tv_zhenren'"), R.id.tv_zhenren, "field 'tv_zhenren'");
    target.tv_vip = finder.castView(finder.findRequiredView(source, R.id.tv_vip, "field 'tv_vip'"), R.id.tv_vip, "field 'tv_vip'");
    target.ll_fensi = finder.castView(finder.findRequiredView(source, R.id.ll_fensi, "field 'll_fensi'"), R.id.ll_fensi, "field 'll_fensi'");
    target.my_gridview = finder.castView(finder.findRequiredView(source, R.id.my_gridview, "field 'my_gridview'"), R.id.my_gridview, "field 'my_gridview'");
    target.img_photo = finder.castView(finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'"), R.id.img_photo, "field 'img_photo'");
    target.tv_up = finder.castView(finder.findRequiredView(source, R.id.tv_up, "field 'tv_up'"), R.id.tv_up, "field 'tv_up'");
    target.tv_fangke = finder.castView(finder.findRequiredView(source, R.id.tv_fangke, "field 'tv_fangke'"), R.id.tv_fangke, "field 'tv_fangke'");
    target.tv_fenhui = finder.castView(finder.findRequiredView(source, R.id.tv_fenhui, "field 'tv_fenhui'"), R.id.tv_fenhui, "field 'tv_fenhui'");
    target.tv_huifu = finder.castView(finder.findRequiredView(source, R.id.tv_huifu, "field 'tv_huifu'"), R.id.tv_huifu, "field 'tv_huifu'");
    target.rl_fangke = finder.castView(finder.findRequiredView(source, R.id.rl_fangke, "field 'rl_fangke'"), R.id.rl_fangke, "field 'rl_fangke'");
    target.rl_kefu = finder.castView(finder.findRequiredView(source, R.id.rl_kefu, "field 'rl_kefu'"), R.id.rl_kefu, "field 'rl_kefu'");
    target.rl_up = finder.castView(finder.findRequiredView(source, R.id.rl_up, "field 'rl_up'"), R.id.rl_up, "field 'rl_up'");
    target.tv_version = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"), R.id.tv_version, "field 'tv_version'");
    target.rl_share = finder.castView(finder.findRequiredView(source, R.id.rl_share, "field 'rl_share'"), R.id.rl_share, "field 'rl_share'");
    // The caller keeps this object and calls unbind once, when the views are torn down.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind clears it; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.syratia.zone.fragment.MyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped so that the helper still receives the
      // fragment.
      unbind(target);
      target = null;
    }

    /**
     * Overridable per-field clearing. An override that adds fields should also call this version
     * so the thirty-four base fields are released.
     */
    protected void unbind(T target) {
      target.ll_guanzhu = null;
      target.ll_black = null;
      target.ll_dt = null;
      target.ll_yuhui = null;
      target.ll_yinsisetting = null;
      target.ll_money = null;
      target.rl_zrrz = null;
      target.ll_vip = null;
      target.btn_follow = null;
      target.rl_setting = null;
      target.tv_name = null;
      target.sex = null;
      target.tv_age = null;
      target.tv_type = null;
      target.tv_city = null;
      target.tv_guanzhu = null;
      target.tv_black = null;
      target.tv_fensi = null;
      target.img_head = null;
      target.tv_edit = null;
      target.tv_zhenren = null;
      target.tv_vip = null;
      target.ll_fensi = null;
      target.my_gridview = null;
      target.img_photo = null;
      target.tv_up = null;
      target.tv_fangke = null;
      target.tv_fenhui = null;
      target.tv_huifu = null;
      target.rl_fangke = null;
      target.rl_kefu = null;
      target.rl_up = null;
      target.tv_version = null;
      target.rl_share = null;
    }
  }
}

/*
 * Binds twenty view fields of InfomationDetailActivity to the views with matching ids, and can
 * later clear those fields again. bind looks up each id through the Finder, casts the view to the
 * field's type and stores it on the target. It then returns the Unbinder made by createUnbinder.
 * That Unbinder's unbind nulls the same twenty fields and drops its own reference to the target,
 * so it works only once.
 */
package com.syratia.zone.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;
import com.makeramen.roundedimageview.RoundedImageView;

@SuppressWarnings("unchecked, deprecation")
public class InfomationDetailActivity$$ViewBinder<T extends InfomationDetailActivity> implements ViewBinder<T> {

  /**
   * source is the object the Finder searches for the ids. The unbinder is created before any
   * lookup and keeps the target until unbind is called.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is not found. A
    // missing id therefore stops binding at that point, and only the fields before it are set.
    view =  finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    // castView casts to the target field's declared type, inferred from the assignment. A view of
    // another type fails with the same field description.
    target.ll_back= finder.castView(view, R.id.ll_back, "field 'll_back'");
    view =  finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title= finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The id is img_jubao1 but the field is img_jubao, so the description quotes the field name,
    // matching the @BindView annotation on the activity.
    view =  finder.findRequiredView(source, R.id.img_jubao1, "field 'img_jubao'");
    target.img_jubao= finder.castView(view, R.id.img_jubao1, "field 'img_jubao'");
    view =  finder.findRequiredView(source, R.id.vp_container, "field 'vp_container'");
    target.vp_container= finder.castView(view, R.id.vp_container, "field 'vp_container'");
    view =  finder.findRequiredView(source, R.id.tv_photo, "field 'tv_photo'");
    target.tv_photo= finder.castView(view, R.id.tv_photo, "field 'tv_photo'");
    view =  finder.findRequiredView(source, R.id.tv_ziliao, "field 'tv_ziliao'");
    target.tv_ziliao= finder.castView(view, R.id.tv_ziliao, "field 'tv_ziliao'");
    view =  finder.findRequiredView(source, R.id.tv_dongtai, "field 'tv_dongtai'");
    target.tv_dongtai= finder.castView(view, R.id.tv_dongtai, "field 'tv_dongtai'");
    view =  finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name= finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view =  finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type= finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view =  finder.findRequiredView(source, R.id.tv_juli, "field 'tv_juli'");
    target.tv_juli= finder.castView(view, R.id.tv_juli, "field 'tv_juli'");
    view =  finder.findRequiredView(source, R.id.tv_age_address, "field 'tv_age_address'");
    target.tv_age_address= finder.castView(view, R.id.tv_age_address, "field 'tv_age_address'");
    view =  finder.findRequiredView(source, R.id.tv_zhenren, "field 'tv_zhenren'");
    target.tv_zhenren= finder.castView(view, R.id.tv_zhenren, "field 'tv_zhenren'");
    view =  finder.findRequiredView(source, R.id.tv_nvshen, "field 'tv_nvshen'");
    target.tv_nvshen= finder.castView(view, R.id.tv_nvshen, "field 'tv_nvshen'");
    view =  finder.findRequiredView(source, R.id.tv_vip, "field 'tv_vip'");
    target.tv_vip= finder.castView(view, R.id.tv_vip, "field 'tv_vip'");
    // The stored types follow the activity's fields: bg is a RoundedImageView, tv_guanzhu a
    // LinearLayout and check_guanzhu a CheckBox.
    view =  finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg= finder.castView(view, R.id.bg, "field 'bg'");
    view =  finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    target.tv_guanzhu= finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    view =  finder.findRequiredView(source, R.id.check_guanzhu, "field 'check_guanzhu'");
    target.check_guanzhu= finder.castView(view, R.id.check_guanzhu, "field 'check_guanzhu'");
    view =  finder.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.ll_view= finder.castView(view, R.id.ll_view, "field 'll_view'");
    view =  finder.findRequiredView(source, R.id.tv_cz, "field 'tv_cz'");
    target.tv_cz= finder.castView(view, R.id.tv_cz, "field 'tv_cz'");
    view =  finder.findRequiredView(source, R.id.tv_bu, "field 'tv_bu'");
    target.tv_bu= finder.castView(view, R.id.tv_bu, "field 'tv_bu'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return its own InnerUnbinder that clears further fields in
   * an overridden unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InfomationDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call lands here and throws instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the reference releases the activity and arms the check above.
      target = null;
    }

    /**
     * Clears exactly the fields that bind sets. A binding added to bind needs a matching line
     * here, or its view stays referenced after unbinding.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.img_jubao = null;
      target.vp_container = null;
      target.tv_photo = null;
      target.tv_ziliao = null;
      target.tv_dongtai = null;
      target.tv_name = null;
      target.tv_type = null;
      target.tv_juli = null;
      target.tv_age_address = null;
      target.tv_zhenren = null;
      target.tv_nvshen = null;
      target.tv_vip = null;
      target.bg = null;
      target.tv_guanzhu = null;
      target.check_guanzhu = null;
      target.ll_view = null;
      target.tv_cz = null;
      target.tv_bu = null;
    }
  }
}

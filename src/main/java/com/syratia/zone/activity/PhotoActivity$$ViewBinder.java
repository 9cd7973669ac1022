/*
 * Butter Knife view binder for PhotoActivity. bind looks up eight views by id in the source, casts
 * each one to its field's type and stores it in the target. It then returns an unbinder that holds
 * the target until unbind clears those eight fields and drops the reference.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    PhotoActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, so a layout lacking any of these views fails at
    // bind time; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The field img_jubao is bound to id img_jubao1, matching the @BindView on the field.
    view = finder.findRequiredView(source, R.id.img_jubao1, "field 'img_jubao'");
    target.img_jubao = finder.castView(view, R.id.img_jubao1, "field 'img_jubao'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tv_setting'");
    target.tv_setting = finder.castView(view, R.id.tv_setting, "field 'tv_setting'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tv_photo'");
    target.tv_photo = finder.castView(view, R.id.tv_photo, "field 'tv_photo'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tv_video'");
    target.tv_video = finder.castView(view, R.id.tv_video, "field 'tv_video'");
    view = finder.findRequiredView(source, R.id.my_gridview, "field 'my_gridview'");
    target.my_gridview = finder.castView(view, R.id.my_gridview, "field 'my_gridview'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target only between bind and unbind.
   */
  protected static class InnerUnbinder<T extends PhotoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls the same eight fields that bind assigned, so the activity no longer holds the views.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.img_jubao = null;
      target.tv_setting = null;
      target.tv_photo = null;
      target.tv_video = null;
      target.my_gridview = null;
      target.tv_delete = null;
    }
  }
}

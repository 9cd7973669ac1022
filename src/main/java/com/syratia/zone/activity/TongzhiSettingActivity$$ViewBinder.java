/*
 * Connects the notification settings screen's views to its fields using Butter Knife. bind looks
 * up each required view by resource id in the source, casts it to the field's declared type and
 * stores it on the target, then returns an InnerUnbinder that holds that target. Calling unbind on
 * it later nulls the same ten fields and drops the target, so a second unbind call throws
 * IllegalStateException.
 */
package com.syratia.zone.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class TongzhiSettingActivity$$ViewBinder<T extends com.syratia.zone.activity.TongzhiSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and captures the target that its unbind clears
    // later; createUnbinder is protected, so a subclass can supply its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair first finds the view by id, failing with the quoted field description if the
    // layout lacks it. It then casts the view to the declared type, for example LinearLayout for
    // ll_back and Switch for the sw_info fields.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.sw_info1, "field 'sw_info1'");
    target.sw_info1 = finder.castView(view, R.id.sw_info1, "field 'sw_info1'");
    view = finder.findRequiredView(source, R.id.sw_info2, "field 'sw_info2'");
    target.sw_info2 = finder.castView(view, R.id.sw_info2, "field 'sw_info2'");
    view = finder.findRequiredView(source, R.id.sw_info3, "field 'sw_info3'");
    target.sw_info3 = finder.castView(view, R.id.sw_info3, "field 'sw_info3'");
    view = finder.findRequiredView(source, R.id.sw_info4, "field 'sw_info4'");
    target.sw_info4 = finder.castView(view, R.id.sw_info4, "field 'sw_info4'");
    view = finder.findRequiredView(source, R.id.sw_info5, "field 'sw_info5'");
    target.sw_info5 = finder.castView(view, R.id.sw_info5, "field 'sw_info5'");
    view = finder.findRequiredView(source, R.id.sw_info6, "field 'sw_info6'");
    target.sw_info6 = finder.castView(view, R.id.sw_info6, "field 'sw_info6'");
    view = finder.findRequiredView(source, R.id.sw_info7, "field 'sw_info7'");
    target.sw_info7 = finder.castView(view, R.id.sw_info7, "field 'sw_info7'");
    view = finder.findRequiredView(source, R.id.sw_info8, "field 'sw_info8'");
    target.sw_info8 = finder.castView(view, R.id.sw_info8, "field 'sw_info8'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound activity until unbind runs; being static, it keeps no reference to the binder
   * that created it.
   */
  protected static class InnerUnbinder<T extends com.syratia.zone.activity.TongzhiSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind assigned so the activity no longer holds its views; a subclass
     * can override this to clear more.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.sw_info1 = null;
      target.sw_info2 = null;
      target.sw_info3 = null;
      target.sw_info4 = null;
      target.sw_info5 = null;
      target.sw_info6 = null;
      target.sw_info7 = null;
      target.sw_info8 = null;
    }
  }
}

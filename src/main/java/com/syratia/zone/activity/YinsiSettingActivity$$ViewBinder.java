/*
 * Copies each required view out of the layout source into the matching field of a
 * YinsiSettingActivity, then returns an unbinder that clears those same twelve fields again. Each
 * id is looked up with findRequiredView and cast to the field's declared type, so a layout that
 * lacks one of these ids, or holds a view of another type, fails while binding rather than later
 * when the field is used. The unbinder keeps the target only until its first unbind call.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class YinsiSettingActivity$$ViewBinder<T extends YinsiSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so the returned unbinder refers to the same target whose fields
    // are filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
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
    view = finder.findRequiredView(source, R.id.sw_list, "field 'sw_list'");
    target.sw_list = finder.castView(view, R.id.sw_list, "field 'sw_list'");
    view = finder.findRequiredView(source, R.id.sw_coordinate, "field 'sw_coordinate'");
    target.sw_coordinate = finder.castView(view, R.id.sw_coordinate, "field 'sw_coordinate'");
    view = finder.findRequiredView(source, R.id.sw_online, "field 'sw_online'");
    target.sw_online = finder.castView(view, R.id.sw_online, "field 'sw_online'");
    view = finder.findRequiredView(source, R.id.sw_social, "field 'sw_social'");
    target.sw_social = finder.castView(view, R.id.sw_social, "field 'sw_social'");
    view = finder.findRequiredView(source, R.id.sw_chat_msg, "field 'sw_chat_msg'");
    target.sw_chat_msg = finder.castView(view, R.id.sw_chat_msg, "field 'sw_chat_msg'");
    view = finder.findRequiredView(source, R.id.ll_info2, "field 'll_info2'");
    target.ll_info2 = finder.castView(view, R.id.ll_info2, "field 'll_info2'");
    view = finder.findRequiredView(source, R.id.tv_info2, "field 'tv_info2'");
    target.tv_info2 = finder.castView(view, R.id.tv_info2, "field 'tv_info2'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return its own InnerUnbinder subclass that clears further
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends YinsiSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first call, so a second unbind throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields assigned in bind; a field assigned there but left out here
     * would keep its view referenced after unbinding.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.sw_info1 = null;
      target.sw_info2 = null;
      target.sw_info3 = null;
      target.sw_list = null;
      target.sw_coordinate = null;
      target.sw_online = null;
      target.sw_social = null;
      target.sw_chat_msg = null;
      target.ll_info2 = null;
      target.tv_info2 = null;
    }
  }
}

/*
 * Connects HongBao1Activity's nine view fields (one LinearLayout, seven TextViews and one
 * ImageView) to views found in source by id, and returns an unbinder that clears them. bind must
 * finish before the activity sets text or listeners on any of them. The unbinder keeps the
 * activity until unbind, which nulls all nine fields and then its own target, so a second unbind
 * throws IllegalStateException.
 */
package com.syratia.zone.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

// Generated code from Butter Knife. Do not modify!
public class HongBao1Activity$$ViewBinder<T extends HongBao1Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every lookup is required, so a layout missing any of the nine ids makes bind fail rather
    // than leave a field null.
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_status = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'"), R.id.tv_status, "field 'tv_status'");
    target.tv_tishi = finder.castView(finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'"), R.id.tv_tishi, "field 'tv_tishi'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    // castView must produce an ImageView here; a view of another type with this id fails at bind
    // time.
    target.img_head = finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'img_head'"), R.id.img_head, "field 'img_head'");
    target.tv_money = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
    target.tv_kefu = finder.castView(finder.findRequiredView(source, R.id.tv_kefu, "field 'tv_kefu'"), R.id.tv_kefu, "field 'tv_kefu'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HongBao1Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields in the same order bind set them. After this, any use of them from the
     * activity throws NullPointerException.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.tv_status = null;
      target.tv_tishi = null;
      target.content = null;
      target.tv_name = null;
      target.img_head = null;
      target.tv_money = null;
      target.tv_kefu = null;
    }
  }
}

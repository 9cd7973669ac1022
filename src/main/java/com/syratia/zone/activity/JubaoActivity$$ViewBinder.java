/*
 * Binds the nine views of JubaoActivity's layout onto its fields and clears them again on unbind.
 * bind looks up each id with findRequiredView, casts the view to the field's declared type and
 * stores it. It then returns an InnerUnbinder that was created before any lookup. The unbinder
 * holds the target until unbind is called once, which nulls the same nine fields; a second call
 * throws.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class JubaoActivity$$ViewBinder<T extends JubaoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so that a subclass overriding createUnbinder can supply its own.
    // It is returned only once every view has been found.
    Unbinder unbinder = createUnbinder(target);

    View view;
    // Every lookup is required: a missing id makes findRequiredView fail, naming the quoted field
    // in its message, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.check_box1, "field 'check_box1'");
    target.check_box1 = finder.castView(view, R.id.check_box1, "field 'check_box1'");
    view = finder.findRequiredView(source, R.id.check_box2, "field 'check_box2'");
    target.check_box2 = finder.castView(view, R.id.check_box2, "field 'check_box2'");
    view = finder.findRequiredView(source, R.id.check_box3, "field 'check_box3'");
    target.check_box3 = finder.castView(view, R.id.check_box3, "field 'check_box3'");
    view = finder.findRequiredView(source, R.id.check_box4, "field 'check_box4'");
    target.check_box4 = finder.castView(view, R.id.check_box4, "field 'check_box4'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view = finder.findRequiredView(source, R.id.img_up, "field 'img_up'");
    target.img_up = finder.castView(view, R.id.img_up, "field 'img_up'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return an unbinder that clears more than these fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends JubaoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a repeat call fails here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each field that bind set, so the activity holds no view references after unbinding.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.tv_content = null;
      target.check_box1 = null;
      target.check_box2 = null;
      target.check_box3 = null;
      target.check_box4 = null;
      target.btn_cancel = null;
      target.img_up = null;
    }
  }
}

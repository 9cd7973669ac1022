/*
 * Binds the eight views of Login1Activity's layout onto its fields and clears them on unbind. Each
 * id is looked up as a required view, cast to the field's type and assigned. bind then returns the
 * InnerUnbinder made at its start. Calling unbind nulls the same eight fields and drops the
 * target, so a second call throws.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Login1Activity$$ViewBinder<T extends Login1Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups, so that a subclass overriding createUnbinder supplies the
    // returned object.
    Unbinder unbinder = createUnbinder(target);

    View view;
    // A missing id fails here, naming the quoted field, instead of leaving the field null for the
    // activity to hit later.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tv_bind'");
    target.tv_bind = finder.castView(view, R.id.tv_bind, "field 'tv_bind'");
    view = finder.findRequiredView(source, R.id.ll_man, "field 'll_man'");
    target.ll_man = finder.castView(view, R.id.ll_man, "field 'll_man'");
    view = finder.findRequiredView(source, R.id.ll_woman, "field 'll_woman'");
    target.ll_woman = finder.castView(view, R.id.ll_woman, "field 'll_woman'");
    // The four checkboxes are bound like the rows; the activity sets them in pairs from the row
    // clicks.
    view = finder.findRequiredView(source, R.id.checkbox1, "field 'checkbox1'");
    target.checkbox1 = finder.castView(view, R.id.checkbox1, "field 'checkbox1'");
    view = finder.findRequiredView(source, R.id.checkbox2, "field 'checkbox2'");
    target.checkbox2 = finder.castView(view, R.id.checkbox2, "field 'checkbox2'");
    view = finder.findRequiredView(source, R.id.checkbox3, "field 'checkbox3'");
    target.checkbox3 = finder.castView(view, R.id.checkbox3, "field 'checkbox3'");
    view = finder.findRequiredView(source, R.id.checkbox4, "field 'checkbox4'");
    target.checkbox4 = finder.castView(view, R.id.checkbox4, "field 'checkbox4'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Login1Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after an earlier unbind, so repeat calls fail fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned, so the activity keeps no view references.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_bind = null;
      target.ll_man = null;
      target.ll_woman = null;
      target.checkbox1 = null;
      target.checkbox2 = null;
      target.checkbox3 = null;
      target.checkbox4 = null;
    }
  }
}

/*
 * Wires the FabuActivity view fields from a layout source and clears them again. bind looks up
 * each required view by its id through the Finder, casts it to the field's type and stores it on
 * the target, then returns an InnerUnbinder holding that target; calling unbind on that object
 * nulls the same fields.
 */
package com.syratia.zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class FabuActivity$$ViewBinder<T extends FabuActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Butter Knife's findRequiredView fails here with a message naming the field when an id is
    // missing, so the layout has to contain every id bound below.
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.btn_fabu = finder.castView(finder.findRequiredView(source, R.id.btn_fabu, "field 'btn_fabu'"), R.id.btn_fabu, "field 'btn_fabu'");
    target.et_content = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'");
    target.ll_address = finder.castView(finder.findRequiredView(source, R.id.ll_address, "field 'll_address'"), R.id.ll_address, "field 'll_address'");
    target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    // Field names and ids differ on these two lines: sw_comment comes from tool_switch and sw_show
    // from sw_hint.
    target.sw_comment = finder.castView(finder.findRequiredView(source, R.id.tool_switch, "field 'sw_comment'"), R.id.tool_switch, "field 'sw_comment'");
    target.sw_show = finder.castView(finder.findRequiredView(source, R.id.sw_hint, "field 'sw_show'"), R.id.sw_hint, "field 'sw_show'");
    target.my_gridview = finder.castView(finder.findRequiredView(source, R.id.my_gridview, "field 'my_gridview'"), R.id.my_gridview, "field 'my_gridview'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FabuActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is dropped after the first unbind, so a second call throws instead of nulling
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.btn_fabu = null;
      target.et_content = null;
      target.ll_address = null;
      target.tv_address = null;
      target.sw_comment = null;
      target.sw_show = null;
      target.my_gridview = null;
    }
  }
}

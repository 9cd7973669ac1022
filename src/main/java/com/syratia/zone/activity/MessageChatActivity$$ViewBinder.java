/*
 * Binds the views of MessageChatActivity: bind looks up each required view in source by resource
 * id, casts it to the field's type and stores it on the target. It then returns an InnerUnbinder
 * that holds the target until unbind is called once and nulls the same fields. A second unbind
 * call throws. The string passed with each lookup is a description of the field, which the Finder
 * uses when it reports a missing view.
 */
package com.syratia.zone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

/**
 * Works with any subclass of MessageChatActivity, because T only needs to expose the bound fields.
 */
public class MessageChatActivity$$ViewBinder<T extends MessageChatActivity> implements ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView locates the view and castView converts it to the
   * field's declared type. The description names the field, not the id, so list_view is reported
   * as xListView and img_jubao1 as img_jubao.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, holding the same target the fields are written
    // to.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null, so every one of these ids must exist in
    // the view hierarchy that source gives access to.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.list_view, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.id_recorder_button, "field 'recorderButton'");
    target.recorderButton = finder.castView(view, R.id.id_recorder_button, "field 'recorderButton'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'");
    target.img_photo = finder.castView(view, R.id.img_photo, "field 'img_photo'");
    view = finder.findRequiredView(source, R.id.img_address, "field 'img_address'");
    target.img_address = finder.castView(view, R.id.img_address, "field 'img_address'");
    view = finder.findRequiredView(source, R.id.img_hongbao, "field 'img_hongbao'");
    target.img_hongbao = finder.castView(view, R.id.img_hongbao, "field 'img_hongbao'");
    view = finder.findRequiredView(source, R.id.img_gengduo, "field 'img_gengduo'");
    target.img_gengduo = finder.castView(view, R.id.img_gengduo, "field 'img_gengduo'");
    view = finder.findRequiredView(source, R.id.ll_gengduo, "field 'll_gengduo'");
    target.ll_gengduo = finder.castView(view, R.id.ll_gengduo, "field 'll_gengduo'");
    view = finder.findRequiredView(source, R.id.gridview1, "field 'gridview1'");
    target.gridview1 = finder.castView(view, R.id.gridview1, "field 'gridview1'");
    view = finder.findRequiredView(source, R.id.img_biaoq, "field 'img_biaoq'");
    target.img_biaoq = finder.castView(view, R.id.img_biaoq, "field 'img_biaoq'");
    view = finder.findRequiredView(source, R.id.ll_biaoq, "field 'll_biaoq'");
    target.ll_biaoq = finder.castView(view, R.id.ll_biaoq, "field 'll_biaoq'");
    view = finder.findRequiredView(source, R.id.img_yuyin, "field 'img_yuyin'");
    target.img_yuyin = finder.castView(view, R.id.img_yuyin, "field 'img_yuyin'");
    view = finder.findRequiredView(source, R.id.ll_yuyin, "field 'll_yuyin'");
    target.ll_yuyin = finder.castView(view, R.id.ll_yuyin, "field 'll_yuyin'");
    view = finder.findRequiredView(source, R.id.ll_yuyinclick, "field 'll_yuyinclick'");
    target.ll_yuyinclick = finder.castView(view, R.id.ll_yuyinclick, "field 'll_yuyinclick'");
    view = finder.findRequiredView(source, R.id.ll_biaoqclick, "field 'll_biaoqclick'");
    target.ll_biaoqclick = finder.castView(view, R.id.ll_biaoqclick, "field 'll_biaoqclick'");
    view = finder.findRequiredView(source, R.id.ll_gengduoclick, "field 'll_gengduoclick'");
    target.ll_gengduoclick = finder.castView(view, R.id.ll_gengduoclick, "field 'll_gengduoclick'");
    view = finder.findRequiredView(source, R.id.img_jubao1, "field 'img_jubao'");
    target.img_jubao = finder.castView(view, R.id.img_jubao1, "field 'img_jubao'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target only until the first unbind, so the target is not kept afterwards.
   */
  protected static class InnerUnbinder<T extends MessageChatActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran on this instance.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are nulled, which makes a repeated unbind hit the check above.
      target = null;
    }

    /**
     * Nulls the same nineteen fields that bind assigned; a field added to bind must also be
     * cleared here.
     */
    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.xListView = null;
      target.recorderButton = null;
      target.et_content = null;
      target.img_photo = null;
      target.img_address = null;
      target.img_hongbao = null;
      target.img_gengduo = null;
      target.ll_gengduo = null;
      target.gridview1 = null;
      target.img_biaoq = null;
      target.ll_biaoq = null;
      target.img_yuyin = null;
      target.ll_yuyin = null;
      target.ll_yuyinclick = null;
      target.ll_biaoqclick = null;
      target.ll_gengduoclick = null;
      target.img_jubao = null;
    }
  }
}

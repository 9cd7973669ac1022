/*
 * Attaches the video screen's seven views to VideoPlayActivity's fields with Butter Knife. bind
 * finds each required view by id in the source and casts it to the declared type (Video, CheckBox,
 * ImageView, LinearLayout or TextView). It assigns each view to its field, then returns an
 * InnerUnbinder. That unbinder's unbind nulls the same fields once; a second call throws
 * IllegalStateException.
 */
package com.syratia.zone.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;
import com.syratia.zone.view.Video;

public class VideoPlayActivity$$ViewBinder<T extends com.syratia.zone.activity.VideoPlayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and holds the target; createUnbinder is protected, so a subclass
    // can return its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail with the quoted field name; castView then checks
    // that the view matches the field type, here the custom Video player.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_fenhui, "field 'tv_fenhui'");
    target.tv_fenhui = finder.castView(view, R.id.tv_fenhui, "field 'tv_fenhui'");
    view = finder.findRequiredView(source, R.id.ll_fenhui, "field 'll_fenhui'");
    target.ll_fenhui = finder.castView(view, R.id.ll_fenhui, "field 'll_fenhui'");
    view = finder.findRequiredView(source, R.id.img_view, "field 'img_view'");
    target.img_view = finder.castView(view, R.id.img_view, "field 'img_view'");
    view = finder.findRequiredView(source, R.id.tv_fenhui1, "field 'tv_fenhui1'");
    target.tv_fenhui1 = finder.castView(view, R.id.tv_fenhui1, "field 'tv_fenhui1'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.syratia.zone.activity.VideoPlayActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target shows the bindings were already cleared, so the repeated call is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the seven fields set in bind, releasing the activity's hold on its views.
     */
    protected void unbind(T target) {
      target.videoView = null;
      target.ll_back = null;
      target.tv_title = null;
      target.tv_fenhui = null;
      target.ll_fenhui = null;
      target.img_view = null;
      target.tv_fenhui1 = null;
    }
  }
}

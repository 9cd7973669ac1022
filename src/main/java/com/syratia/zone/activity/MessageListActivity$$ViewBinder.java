/*
 * Binds the three views MessageListActivity reads, looking each one up by resource id in the
 * source and casting it to the field's type. It returns an unbinder that later nulls the same
 * fields. bind must run before the activity touches ll_back, tv_title or xListView, and the
 * unbinder works once.
 */
package com.syratia.zone.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
      // The unbinder is made first so that it holds the target; a subclass can override
      // createUnbinder to clear more fields.
      InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ll_back = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    // The field and the layout id differ here: xListView is found under list_view, and the text
    // names the field in the error raised when the view is absent.
    target.xListView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'xListView'"), R.id.list_view, "field 'xListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MessageListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target makes a second unbind fail at the null check above rather than
      // silently do nothing.
      target = null;
    }

    protected void unbind(T target) {
      target.ll_back = null;
      target.tv_title = null;
      target.xListView = null;
    }
  }
}

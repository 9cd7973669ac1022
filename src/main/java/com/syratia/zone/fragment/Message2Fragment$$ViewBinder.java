/*
 * Attaches the views of a Message2Fragment's layout to its fields and detaches them again. bind
 * looks up each of the twenty-eight ids in the given source, casts the view to the field's type
 * and stores it. It then returns an InnerUnbinder holding the same fragment. Calling unbind on
 * that object nulls every one of those fields and forgets the fragment, so unbind must follow a
 * bind and may run only once for it.
 */
package com.syratia.zone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.syratia.zone.R;

public class Message2Fragment$$ViewBinder<T extends Message2Fragment> implements ViewBinder<T> {
    /**
     * Fills the target's fields in the order listed. findRequiredView fails with an exception
     * naming the field when an id is absent from source, and castView fails when the found view is
     * not of the field's type. A layout lacking any of these ids therefore stops binding at that
     * point, and the fields after it stay unset.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // createUnbinder is protected, so a subclass may return its own InnerUnbinder; it captures
        // the target now and is handed back only after every field below is assigned.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each pair reuses the one local view: look the id up, then cast it to the declared field
        // type while assigning (RelativeLayout for the rl_ fields, TextView for the tv_ fields).
        // The quoted text is used only in the failure message.
        view = finder.findRequiredView(source, R.id.rl_zise, "field 'rl_zise'");
        target.rl_zise = finder.castView(view, R.id.rl_zise, "field 'rl_zise'");
        view = finder.findRequiredView(source, R.id.rl_dianzan, "field 'rl_dianzan'");
        target.rl_dianzan = finder.castView(view, R.id.rl_dianzan, "field 'rl_dianzan'");
        view = finder.findRequiredView(source, R.id.rl_pinglun, "field 'rl_pinglun'");
        target.rl_pinglun = finder.castView(view, R.id.rl_pinglun, "field 'rl_pinglun'");
        view = finder.findRequiredView(source, R.id.rl_baoming, "field 'rl_baoming'");
        target.rl_baoming = finder.castView(view, R.id.rl_baoming, "field 'rl_baoming'");
        view = finder.findRequiredView(source, R.id.rl_diantai, "field 'rl_diantai'");
        target.rl_diantai = finder.castView(view, R.id.rl_diantai, "field 'rl_diantai'");
        view = finder.findRequiredView(source, R.id.rl_shouyi, "field 'rl_shouyi'");
        target.rl_shouyi = finder.castView(view, R.id.rl_shouyi, "field 'rl_shouyi'");
        view = finder.findRequiredView(source, R.id.rl_shenqing, "field 'rl_shenqing'");
        target.rl_shenqing = finder.castView(view, R.id.rl_shenqing, "field 'rl_shenqing'");
        view = finder.findRequiredView(source, R.id.tv_msg1, "field 'tv_msg1'");
        target.tv_msg1 = finder.castView(view, R.id.tv_msg1, "field 'tv_msg1'");
        view = finder.findRequiredView(source, R.id.tv_time1, "field 'tv_time1'");
        target.tv_time1 = finder.castView(view, R.id.tv_time1, "field 'tv_time1'");
        view = finder.findRequiredView(source, R.id.tv_img1, "field 'tv_img1'");
        target.tv_img1 = finder.castView(view, R.id.tv_img1, "field 'tv_img1'");
        view = finder.findRequiredView(source, R.id.tv_msg2, "field 'tv_msg2'");
        target.tv_msg2 = finder.castView(view, R.id.tv_msg2, "field 'tv_msg2'");
        view = finder.findRequiredView(source, R.id.tv_time2, "field 'tv_time2'");
        target.tv_time2 = finder.castView(view, R.id.tv_time2, "field 'tv_time2'");
        view = finder.findRequiredView(source, R.id.tv_img2, "field 'tv_img2'");
        target.tv_img2 = finder.castView(view, R.id.tv_img2, "field 'tv_img2'");
        view = finder.findRequiredView(source, R.id.tv_msg3, "field 'tv_msg3'");
        target.tv_msg3 = finder.castView(view, R.id.tv_msg3, "field 'tv_msg3'");
        view = finder.findRequiredView(source, R.id.tv_time3, "field 'tv_time3'");
        target.tv_time3 = finder.castView(view, R.id.tv_time3, "field 'tv_time3'");
        view = finder.findRequiredView(source, R.id.tv_img3, "field 'tv_img3'");
        target.tv_img3 = finder.castView(view, R.id.tv_img3, "field 'tv_img3'");
        view = finder.findRequiredView(source, R.id.tv_msg4, "field 'tv_msg4'");
        target.tv_msg4 = finder.castView(view, R.id.tv_msg4, "field 'tv_msg4'");
        view = finder.findRequiredView(source, R.id.tv_time4, "field 'tv_time4'");
        target.tv_time4 = finder.castView(view, R.id.tv_time4, "field 'tv_time4'");
        view = finder.findRequiredView(source, R.id.tv_img4, "field 'tv_img4'");
        target.tv_img4 = finder.castView(view, R.id.tv_img4, "field 'tv_img4'");
        view = finder.findRequiredView(source, R.id.tv_msg5, "field 'tv_msg5'");
        target.tv_msg5 = finder.castView(view, R.id.tv_msg5, "field 'tv_msg5'");
        view = finder.findRequiredView(source, R.id.tv_time5, "field 'tv_time5'");
        target.tv_time5 = finder.castView(view, R.id.tv_time5, "field 'tv_time5'");
        view = finder.findRequiredView(source, R.id.tv_img5, "field 'tv_img5'");
        target.tv_img5 = finder.castView(view, R.id.tv_img5, "field 'tv_img5'");
        view = finder.findRequiredView(source, R.id.tv_msg6, "field 'tv_msg6'");
        target.tv_msg6 = finder.castView(view, R.id.tv_msg6, "field 'tv_msg6'");
        view = finder.findRequiredView(source, R.id.tv_time6, "field 'tv_time6'");
        target.tv_time6 = finder.castView(view, R.id.tv_time6, "field 'tv_time6'");
        view = finder.findRequiredView(source, R.id.tv_img6, "field 'tv_img6'");
        target.tv_img6 = finder.castView(view, R.id.tv_img6, "field 'tv_img6'");
        view = finder.findRequiredView(source, R.id.tv_msg7, "field 'tv_msg7'");
        target.tv_msg7 = finder.castView(view, R.id.tv_msg7, "field 'tv_msg7'");
        view = finder.findRequiredView(source, R.id.tv_time7, "field 'tv_time7'");
        target.tv_time7 = finder.castView(view, R.id.tv_time7, "field 'tv_time7'");
        view = finder.findRequiredView(source, R.id.tv_img7, "field 'tv_img7'");
        target.tv_img7 = finder.castView(view, R.id.tv_img7, "field 'tv_img7'");
        return unbinder;
    }

    /**
     * Returns the object that later clears the bindings; it holds a reference to target until its
     * unbind runs.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Owns the reference to the bound fragment between bind and unbind; a null target marks the
     * bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends Message2Fragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Being final, this once-only guard cannot be overridden. A second call finds target null
         * and throws IllegalStateException, and the fragment is dropped only after the
         * field-clearing step has run.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Sets all twenty-eight fields that bind assigned back to null, so the fragment no longer
         * refers to the views. Any field added to bind needs a matching line here.
         */
        protected void unbind(T target) {
            target.rl_zise = null;
            target.rl_dianzan = null;
            target.rl_pinglun = null;
            target.rl_baoming = null;
            target.rl_diantai = null;
            target.rl_shouyi = null;
            target.rl_shenqing = null;
            target.tv_msg1 = null;
            target.tv_time1 = null;
            target.tv_img1 = null;
            target.tv_msg2 = null;
            target.tv_time2 = null;
            target.tv_img2 = null;
            target.tv_msg3 = null;
            target.tv_time3 = null;
            target.tv_img3 = null;
            target.tv_msg4 = null;
            target.tv_time4 = null;
            target.tv_img4 = null;
            target.tv_msg5 = null;
            target.tv_time5 = null;
            target.tv_img5 = null;
            target.tv_msg6 = null;
            target.tv_time6 = null;
            target.tv_img6 = null;
            target.tv_msg7 = null;
            target.tv_time7 = null;
            target.tv_img7 = null;
        }
    }
}

/*
 * A JCVideoPlayerStandard that shows the back button after setUp in the normal, non-fullscreen
 * layout, and turns a click on it there into a call to the listener instead of the library's
 * handling. In any other screen mode, and for any other view, clicks go to the superclass
 * unchanged.
 */
package com.syratia.zone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频播放页的播放器：普通窗口下也显示左上角返回键，点它通知页面（页面关闭自己）；
 * 全屏时返回键照常退出全屏。
 */
public class Video extends JCVideoPlayerStandard {

    private SetClickLis mClickLis;

    public Video(Context context) {
        super(context);
    }

    public Video(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListener(SetClickLis clickLis) {
        mClickLis = clickLis;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Only the normal layout gets the button here; other screen modes keep whatever the
        // library set up.
        if (currentScreen == SCREEN_LAYOUT_NORMAL) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == fm.jiecao.jcvideoplayer_lib.R.id.back && currentScreen == SCREEN_LAYOUT_NORMAL) {
            if (mClickLis != null) {
                mClickLis.setClick(true);
            }
            // Returning here keeps the superclass from also handling this back click.
            return;
        }
        super.onClick(v);
    }

    public interface SetClickLis {
        /**
         * @param back 点了播放器的返回键
         */
        void setClick(boolean back);
    }
}

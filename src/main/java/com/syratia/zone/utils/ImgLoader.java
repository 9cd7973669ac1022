/*
 * Three overloads load a URL, a file or a resource id into an ImageView with Glide. dontAnimate
 * makes the image appear without a transition. Each first checks gone.
 */
package com.syratia.zone.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Image loading through Glide. A finished activity gets nothing (Glide refuses destroyed ones).
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        if (gone(context)) {
            return;
        }
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void display(Context context, File file, ImageView imageView) {
        if (gone(context)) {
            return;
        }
        Glide.with(context).load(file).dontAnimate().into(imageView);
    }

    public static void display(Context context, int resId, ImageView imageView) {
        if (gone(context)) {
            return;
        }
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    private static boolean gone(Context context) {
        // Only Activity contexts are checked. An application or other context always loads, and
        // its requests are then not tied to an activity's lifecycle.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}

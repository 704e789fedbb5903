/*
 * Wraps Glide image loading into ImageViews with a shared setup: center crop, cross-fade, and one
 * placeholder resource used for both the loading and error states. Every request goes through the
 * application instance, so it follows the application's lifecycle rather than a screen's.
 * Overloads differ by source: a URL, a server file id appended to RetrofitServiceManager's base
 * file URL, or a local resource id. Variants that pass a SimpleTarget put the image on the view
 * themselves in its callbacks instead of letting Glide bind it directly.
 */
package com.ralvitec.assistant.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.util.glide.GlideApp;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * glide
 */

public class GlideUtils {
    /**
     * Placeholder resource ids that callers pass as the last argument of the load methods.
     */
    public static final int PLACEHOLDER_BANNER = R.mipmap.placeholder_item_banner;
    public static final int PLACEHOLDER_RECTANGLE = R.mipmap.placeholder_item_rectangle;
    public static final int PLACEHOLDER_SQUARE = R.mipmap.placeholder_item_square;
    public static final int PLACEHOLDER_STRIP_AD = R.mipmap.placeholder_item_strip_ad;

    /**
     * Glide binds the view directly here, so the view shows the placeholder while loading and on
     * error.
     */
    public static void loadImage(ImageView imageView, String url, int palaceholderIres) {
        GlideApp.with(DyApplication.getInstance())
                .load(url)
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())//动画
                .placeholder(palaceholderIres) //占位图
                .error(palaceholderIres)//错误占位图
                .into(imageView);
    }

    /**
     * Decodes to a Bitmap; only onResourceReady is overridden, and it sets the bitmap or, if that
     * is null, the placeholder resource.
     */
    public static void loadImageBitmap(final ImageView imageView, final String url, final int placeholder) {
        GlideApp.with(DyApplication.getInstance())
                .asBitmap()
                .load(url)
                .centerCrop()
                .transition(new BitmapTransitionOptions().crossFade())
                .placeholder(placeholder) //占位图
                .error(placeholder)//错误占位图
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource == null) {
                            imageView.setImageResource(placeholder);
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }


    public static void loadImageFixRound(final ImageView imageView, final String url, int palaceholderIres) {
        GlideApp.with(DyApplication.getInstance())
                .load(url)
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())//动画
                .placeholder(palaceholderIres) //占位图
                .error(palaceholderIres)//错误占位图
                .into(new SimpleTarget<Drawable>() {
                    // These overrides hand the placeholder and error drawables to the view by
                    // hand, which the bitmap targets in this class do not override.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * 指定尺寸图片
     */
    public static void loadImage(final ImageView imageView, final String url, int width, int height, int palaceholderIres) {
        // The width and height go to the SimpleTarget, so the bitmap is decoded for that size and
        // not for the view's measured size.
        GlideApp.with(DyApplication.getInstance())
                .asBitmap()
                .load(url)
                .centerCrop()
                .transition(new BitmapTransitionOptions().crossFade())
                .placeholder(palaceholderIres) //占位图
                .error(palaceholderIres)//错误占位图
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource); //imageView设置显示bitmap
                    }
                });
    }

    /**
     * 专门用于修复【RecycleView滑动错位】问题：仅当 imageView 的 tag 仍是该 url 时才设置图片
     */
    public static void loadImageFixRound(final ImageView imageView, final String url, int width, int height, int palaceholderIres) {
        GlideApp.with(DyApplication.getInstance())
                .asBitmap()
                .load(url)
                .centerCrop()
                .transition(new BitmapTransitionOptions().crossFade())
                .placeholder(palaceholderIres) //占位图
                .error(palaceholderIres)//错误占位图
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Callers must set the view's tag to this url before loading; if a
                        // recycled row has since been rebound to another url, or the tag is null,
                        // the late bitmap is dropped. url must be non-null because equals is
                        // called on it.
                        if (url.equals((String) imageView.getTag())) {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }


    /**
     * ---------------文件Id---常见用--------------------------
     */

    public static void loadImage(ImageView imageView, int fileId, int defaultUrl) {
        // fileId is appended as text, so id 42 becomes the base file URL followed by "42"; the
        // third argument is passed on as the placeholder and error resource.
        loadImage(imageView, RetrofitServiceManager.getBaseFileUrl() + fileId, defaultUrl);
    }

    public static void loadImageFixRound(ImageView imageView, int fileId, int defaultUrl) {
        // Same URL building, routed to the drawable target that shows placeholder and error
        // drawables itself.
        loadImageFixRound(imageView, RetrofitServiceManager.getBaseFileUrl() + fileId, defaultUrl);
    }
    /**
     * ---------------本地图片--------------------------
     */
    public static void loadImage(ImageView imageView, int resId) {
        // Loads a local resource with no crop, transition or placeholder.
        GlideApp.with(DyApplication.getInstance())
                .load(resId)
                .into(imageView);
    }

    public static void loadImageFixRound(final ImageView imageView, int resId) {
        // Same resource with crop and cross-fade, set on the view from onResourceReady.
        GlideApp.with(DyApplication.getInstance())
                .load(resId)
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())//动画
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }
}

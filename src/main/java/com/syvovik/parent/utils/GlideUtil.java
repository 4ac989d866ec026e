/*
 * Static helpers that build Glide requests for an ImageView. The plain and scale-type loaders
 * share one base RequestOptions from getOptions. The placeholder, circle and rounded-corner
 * loaders set their own options. Two further methods only warm the cache or download a file. Each
 * call starts a fresh request tied to the given Context through Glide.with.
 */
package com.syvovik.parent.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class GlideUtil {


    /**
     * 配置ImageView参数
     *
     * @return RequestOptions
     */
    private static RequestOptions getOptions() {
        RequestOptions options = new RequestOptions();
        // The return values are discarded because an unlocked RequestOptions is changed in place.
        // SIZE_ORIGINAL keeps the source's full pixel size instead of downsampling to the view.
        options.diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        options.centerInside();
        return options;
    }

    /**
     * 配置ImageView参数
     *
     * @return RequestOptions
     */
    private static RequestOptions getOptions(ScaleType type) {
        RequestOptions options = getOptions();
        // Starts from the base centerInside, and a later scale call replaces it; circleCrop and
        // rounded match no branch and keep centerInside.
        if (type == ScaleType.centerCrop){
            options.centerCrop();
        }else if (type == ScaleType.fitCenter){
            options.fitCenter();
        }else if (type == ScaleType.centerInside){
            options.centerInside();
        }
        return options;
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, Object url, ImageView view){
        RequestOptions options = getOptions();
        Glide.with(context).load(url).apply(options).into(view);
    }

    /**
     * 加载图片，带占位图
     */
    public static void loadImage(Context context, Object url, int defImg, ImageView view) {
        // getOptions is not applied here, so Glide's default caching and view-sized decoding hold;
        // defImg is a drawable resource id shown until loading finishes.
        Glide.with(context).load(url).placeholder(defImg).into(view);
    }

    /**
     * 加载图片，scaleType模式可以选择
     * centerInside  图片长边适配ImageView，短边小于等于ImageView，居中展示
     * fitCenter     图片短边适配ImageView，长边大于等于ImageView，居中展示，（完整展示）
     * centerCrop    图片短边适配ImageView，长边大于等于ImageView，居中展示，(会裁减，不完全适配)
     */
    public static void loadImage(Context context, Object url, ImageView view, ScaleType scaleType){
        RequestOptions options = getOptions(scaleType);
        Glide.with(context).load(url).apply(options).into(view);
    }

    /**
     * Fetches into Glide's caches without a target, so a later load of the same url can be served
     * from cache.
     */
    public static void preloadImage(Context context,String url){
        Glide.with(context)
                .load(url)
                .preload();
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String url, ImageView view){
        // HIGH priority lets Glide start this request ahead of normal-priority ones.
        RequestOptions options = new RequestOptions().centerCrop().circleCrop().priority(Priority.HIGH);
        Glide.with(context).load(url).apply(options).into(view);
    }

    /**
     * 加载圆角矩形图片
     */
    public static void loadDrawableCornerImage(Context context, Drawable drawable, ImageView view, int cornerRadius){
        // bitmapTransform yields options holding only RoundedCorners, whose radius is given in
        // pixels.
        Glide.with(context)
                .load(drawable)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                .into(view);
    }

    /**
     * 加载圆角矩形图片
     */
    public static void loadCornerImage(Context context, String url, ImageView view, int cornerRadius){
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                .into(view);
    }


    /**
     * 下载图片
     */
    public void downloadImage(Context context, String url, RequestListener<File> listener){
        // Unlike the other helpers this one needs an instance. downloadOnly fetches the original
        // source into Glide's disk cache, and the listener receives the resulting File.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .addListener(listener)
                .preload();
    }
}

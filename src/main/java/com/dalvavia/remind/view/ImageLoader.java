/*
 * Builds Glide requests that load an image from a URL or a byte array, each showing the same
 * drawable while loading, on failure and when the model is null. It also exposes Glide's
 * memory-cache and disk-cache clearing. The loaders return the RequestBuilder without starting it,
 * so the caller must still call into(...) with a target for anything to load.
 */
package com.dalvavia.remind.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvavia.remind.R;

public class ImageLoader {

    public static RequestBuilder<Drawable> LoaderImg(@NonNull Context context, @NonNull String url){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                .error(R.drawable.icon_defut) //错误图片
                .fallback(R.drawable.icon_defut)
                .placeholder(R.drawable.icon_defut);//加载占位图

        return Glide.with(context).load(url).apply(options);
    }



    public static RequestBuilder<Drawable> LoaderGifImg(@NonNull Context context, @NonNull String url){
        // Differs from LoaderImg by skipping the memory cache and keeping only the decoded
        // resource on disk, not the source data as well.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.icon_defut) //错误图片
                .fallback(R.drawable.icon_defut)
                .placeholder(R.drawable.icon_defut);//加载占位图

        return Glide.with(context).load(url).apply(options);
    }


    public static RequestBuilder<Drawable> LoaderImg1(@NonNull Context context, @NonNull byte[] bytes){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                .error(R.drawable.icon_defut) //错误图片
                .fallback(R.drawable.icon_defut)
                .placeholder(R.drawable.icon_defut);//加载占位图

        return Glide.with(context).load(bytes).apply(options);
    }

    // 清理内存缓存
    public static void clearMemory(@NonNull Context context) {

        // Glide requires this to be called on the main thread.
        Glide.get(context).clearMemory();
    }

    // 清理硬盘缓存
    public static void clearDiskCache(@NonNull Context context) {

        // Glide requires this to run on a background thread; calling it on the main thread throws.
        Glide.get(context).clearDiskCache();
    }
}

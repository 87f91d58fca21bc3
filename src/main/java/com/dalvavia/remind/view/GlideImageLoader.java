package com.dalvavia.remind.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the banner's pictures (a URL, a file path or a resource id) through Glide.
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The request is tied to the given context; Glide picks how to load from the type of path.
        Glide.with(context).load(path).into(imageView);
    }
}

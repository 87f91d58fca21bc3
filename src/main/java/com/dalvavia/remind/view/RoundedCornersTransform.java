/*
 * A Glide bitmap transformation that centre-crops a picture and paints it through a
 * rounded-rectangle path whose corners are chosen one by one. transform fills a pooled ARGB bitmap
 * by drawing that path with a shader made from the cropped bitmap, so pixels outside the rounded
 * corners stay transparent. The radius and the four corner flags form its identity: equals
 * compares them, and key() feeds them into hashCode and the disk cache key. setNeedCorner
 * therefore belongs before Glide uses the instance, since it changes that identity.
 */
package com.dalvavia.remind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops a picture to the centre of the target and rounds the chosen corners by a radius in px.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.dalvavia.remind.view.RoundedCornersTransform";
    private final float radius;
    /**
     * All four corners are rounded unless setNeedCorner says otherwise.
     */
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    /** Which corners are rounded; the others stay square. */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha so the transparent corners survive even if the pool
        // hands back a bitmap flagged as opaque.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Radii are named clockwise from the top left, the order addRoundRect expects; a false
        // flag gives radius 0, a square corner.
        float a = leftTop ? radius : 0, b = rightTop ? radius : 0, c = rightBottom ? radius : 0, d = leftBottom ? radius : 0;
        Path path = new Path();
        // Each corner takes an x and a y radius, so every value appears twice: radius 20 with only
        // the top corners on gives {20,20,20,20,0,0,0,0}.
        path.addRoundRect(new RectF(0, 0, w, h), new float[]{a, a, b, b, c, c, d, d}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) return false;
        RoundedCornersTransform t = (RoundedCornersTransform) o;
        return t.radius == radius && t.leftTop == leftTop && t.rightTop == rightTop
                && t.leftBottom == leftBottom && t.rightBottom == rightBottom;
    }

    @Override
    public int hashCode() {
        return (ID + key()).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + key()).getBytes(Charset.forName("UTF-8")));
    }

    private String key() {
        // The flags are joined as words in the order leftTop, rightTop, leftBottom, rightBottom:
        // radius 20 with only the top corners gives "20.0:truetruefalsefalse".
        return radius + ":" + leftTop + rightTop + leftBottom + rightBottom;
    }
}

/*
 * Center-crops an image to the requested size, then draws it into a rectangle with rounded
 * corners. Corners have a fixed radius of 10 pixels, and the output bitmap is reused from Glide's
 * pool when one is available.
 */
package com.ralvitec.assistant.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class MyBitmapTransformation extends CenterCrop {

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

            // The output keeps the cropped bitmap's size. A new ARGB_8888 bitmap is made only when
            // the pool has none to give.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the source pixels at their own positions, so drawRoundRect copies
            // the image and leaves the corners outside the curve unpainted.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // The radius is 10 pixels whatever the bitmap size, so the rounding looks smaller on
            // larger images.
            canvas.drawRoundRect(rectF, 10, 10, paint);
            return result;


    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The parent crop runs first, so the rounding applies to a bitmap already at outWidth by
        // outHeight.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }
}

/*
 * Returns a new bitmap the size of the source with its corners rounded by radius pixels.
 * Everything outside the rounded rectangle is transparent.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundedCornerImage {

    /**
     * The source is neither changed nor recycled; the caller owns both bitmaps.
     */
    public Bitmap roundCornerImage(Bitmap source, float radius) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return bitmap;
    }
}

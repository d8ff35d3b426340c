/*
 * Shows an image that can be pinched to zoom between 1x and maxZoom and dragged to pan once
 * zoomed. One Matrix, set as the image matrix, holds all zoom and pan. The scale field tracks the
 * zoom that matrix carries, so each pinch step can be clamped. Every touch goes to the
 * ScaleGestureDetector first, and only then is a one-finger drag handled.
 */
package com.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/*
 * -- image view that zooms with a pinch (up to maxZoom) and pans with a drag
 */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private float scale = 1f;
    private float maxZoom = 3f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        setImageMatrix(matrix);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the running scale stays within 1 and maxZoom: at scale 2.5
                // with maxZoom 3, a factor of 1.5 becomes 3 / 2.5 = 1.2 and lands on 3.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), maxZoom / scale));
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    last.set(event.getX(), event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && scale > 1f) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                    // Moving the anchor makes the next move translate only by its own delta.
                    last.set(event.getX(), event.getY());
                }
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }
}

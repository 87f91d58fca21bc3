// Stand-in for bm-library's PhotoView: an ImageView that, after enable(), zooms by pinch and
// double tap and pans while zoomed, through its image Matrix.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private boolean zoomEnabled;
    private final Matrix matrix = new Matrix();
    private final Matrix baseMatrix = new Matrix();
    private float scale = 1f;
    private ScaleType fitType;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                toMatrixMode();
                float f = detector.getScaleFactor();
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * f));
                f = next / scale;
                scale = next;
                matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toMatrixMode();
                if (scale > 1f) {
                    // Zoom changes here take effect at once, where the library's PhotoView
                    // animates its double-tap zoom.
                    matrix.set(baseMatrix);
                    scale = 1f;
                } else {
                    matrix.postScale(2f, 2f, e.getX(), e.getY());
                    scale = 2f;
                }
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning is not held to the picture's edges and has no fling, so a zoomed picture
                // can be dragged off the view, unlike the library's PhotoView, which keeps it
                // within bounds.
                if (scale <= 1f) return false;
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        zoomEnabled = true;
    }

    /** Takes the matrix the current scale type draws with as the unzoomed state. */
    private void toMatrixMode() {
        if (getScaleType() == ScaleType.MATRIX) return;
        fitType = getScaleType();
        matrix.set(getImageMatrix());
        baseMatrix.set(matrix);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (fitType != null) {
            // a new picture starts unzoomed in the original scale type
            setScaleType(fitType);
            fitType = null;
            scale = 1f;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}

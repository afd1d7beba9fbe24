package com.selnotra.albume.widget.view.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、双击放大、放大后拖动的图片
 */
public class MatrixImageView extends ImageView {

    static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnSingleTapListener singleTapListener;
    private OnMovingListener movingListener;
    private boolean moving;
    /** 图片已加载完成；加载中或加载失败时不能缩放和拖动 */
    public boolean loaded;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        MatrixGestureListener listener = new MatrixGestureListener(this);
        gestureDetector = new GestureDetector(context, listener);
        scaleDetector = new ScaleGestureDetector(context, listener);
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setOnMovingListener(OnMovingListener listener) {
        this.movingListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /** 图片完整居中显示 */
    private void fitCenter() {
        Drawable d = getDrawable();
        if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.set(baseMatrix);
        setImageMatrix(matrix);
    }

    /** 相对完整显示时的放大倍数 */
    float getZoom() {
        float[] base = new float[9], current = new float[9];
        baseMatrix.getValues(base);
        matrix.getValues(current);
        return base[Matrix.MSCALE_X] == 0 ? 1 : current[Matrix.MSCALE_X] / base[Matrix.MSCALE_X];
    }

    void singleTap() {
        if (singleTapListener != null) {
            singleTapListener.onSingleTap();
        }
    }

    void zoom(float factor, float focusX, float focusY) {
        if (!loaded) {
            return;
        }
        float zoom = getZoom();
        factor = Math.max(1 / zoom, Math.min(factor, MAX_SCALE / zoom));
        matrix.postScale(factor, factor, focusX, focusY);
        keepInside();
    }

    /** 双击：放大到两倍或还原 */
    void toggleZoom(float x, float y) {
        if (!loaded) {
            return;
        }
        if (getZoom() > 1.01f) {
            matrix.set(baseMatrix);
            setImageMatrix(matrix);
        } else {
            zoom(2f, x, y);
        }
    }

    void move(float dx, float dy) {
        if (getZoom() <= 1.01f) {
            return;
        }
        if (!moving) {
            moving = true;
            if (movingListener != null) {
                movingListener.onMovingStart();
            }
        }
        matrix.postTranslate(-dx, -dy);
        keepInside();
    }

    /** 图片比视图大时不留空白，比视图小时居中 */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moving) {
            moving = false;
            if (movingListener != null) {
                movingListener.onMovingEnd();
            }
        }
        return true;
    }
}

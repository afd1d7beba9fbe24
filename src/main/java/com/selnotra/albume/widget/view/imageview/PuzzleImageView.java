package com.selnotra.albume.widget.view.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 拼图/打印中的一张照片：可拖动、双指缩放，单击时通知 OnSingleTapListener2。
 * 调整后的矩阵写入 values（平移量乘以 scale，换算回原图尺寸）
 */
public class PuzzleImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final float[] values;
    private final float scale;
    private OnSingleTapListener2 singleTapListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PuzzleImageView(Context context, Matrix matrix, float[] values, float scale, OnSingleTapListener2 listener) {
        super(context);
        this.values = values;
        this.scale = scale;
        this.singleTapListener = listener;
        if (matrix != null) {
            this.matrix.set(matrix);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(this.matrix);
        } else {
            setScaleType(ScaleType.CENTER_CROP);
        }
        PuzzleGestureListener gestureListener = new PuzzleGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        scaleDetector = new ScaleGestureDetector(context, gestureListener);
    }

    public void setOnSingleTapListener(OnSingleTapListener2 listener) {
        this.singleTapListener = listener;
    }

    void singleTap() {
        if (singleTapListener != null) {
            singleTapListener.onSingleTap(this);
        }
    }

    /** 从当前显示方式切换到矩阵方式，以便继续拖动和缩放 */
    private void toMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    void move(float dx, float dy) {
        if (getDrawable() == null) {
            return;
        }
        toMatrix();
        matrix.postTranslate(-dx, -dy);
        apply();
    }

    void zoom(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        toMatrix();
        matrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    private void apply() {
        setImageMatrix(matrix);
        if (values != null) {
            matrix.getValues(values);
            values[Matrix.MTRANS_X] *= scale;
            values[Matrix.MTRANS_Y] *= scale;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}

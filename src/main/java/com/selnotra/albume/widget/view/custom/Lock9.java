package com.selnotra.albume.widget.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：手指依次连接 3x3 的点，抬起时把连接顺序交给 PatternListener
 */
public class Lock9 extends View {

    /** 至少连接的点数 */
    public static final int MIN_POINTS = 4;

    private final List<Integer> nodes = new ArrayList<Integer>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener callBack;
    private Drawable nodeOnDrawable;
    private float touchX, touchY;
    private boolean drawing;

    public Lock9(Context context) {
        this(context, null);
    }

    public Lock9(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(8);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        nodePaint.setColor(Color.LTGRAY);
    }

    public void setCallBack(PatternListener callBack) {
        this.callBack = callBack;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setNodeOnSrc(int resId) {
        nodeOnDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    /** 清除已连接的点 */
    public void reset() {
        nodes.clear();
        drawing = false;
        if (callBack != null) {
            callBack.onPatternReset();
        }
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int node) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * ((node - 1) % 3 + 0.5f);
    }

    private float centerY(int node) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * ((node - 1) / 3 + 0.5f);
    }

    /** 触点落在的点的编号，不在任何点上时为 0 */
    private int nodeAt(float x, float y) {
        float radius = cellSize() / 3;
        for (int node = 1; node <= 9; node++) {
            float dx = x - centerX(node), dy = y - centerY(node);
            if (dx * dx + dy * dy <= radius * radius) {
                return node;
            }
        }
        return 0;
    }

    private void addNode(int node) {
        if (node == 0 || nodes.contains(node)) {
            return;
        }
        if (!nodes.isEmpty()) {
            // 跨过中间的点时把它一起连上
            int last = nodes.get(nodes.size() - 1);
            int r1 = (last - 1) / 3, c1 = (last - 1) % 3, r2 = (node - 1) / 3, c2 = (node - 1) % 3;
            if ((r1 + r2) % 2 == 0 && (c1 + c2) % 2 == 0) {
                int middle = (r1 + r2) / 2 * 3 + (c1 + c2) / 2 + 1;
                if (!nodes.contains(middle)) {
                    nodes.add(middle);
                }
            }
        }
        nodes.add(node);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                drawing = true;
                addNode(nodeAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addNode(nodeAt(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) {
                    break;
                }
                drawing = false;
                if (nodes.size() <= 1 || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    reset();
                } else if (callBack != null) {
                    if (nodes.size() < MIN_POINTS) {
                        callBack.onPatternTooShort();
                    } else {
                        StringBuilder pattern = new StringBuilder();
                        for (int node : nodes) {
                            pattern.append(node);
                        }
                        callBack.onPatternComplete(pattern.toString());
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() / 6;
        for (int node = 1; node <= 9; node++) {
            float x = centerX(node), y = centerY(node);
            if (nodes.contains(node) && nodeOnDrawable != null) {
                nodeOnDrawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
                nodeOnDrawable.draw(canvas);
            } else {
                canvas.drawCircle(x, y, nodes.contains(node) ? radius : radius / 2, nodePaint);
            }
        }
        for (int i = 1; i < nodes.size(); i++) {
            canvas.drawLine(centerX(nodes.get(i - 1)), centerY(nodes.get(i - 1)),
                    centerX(nodes.get(i)), centerY(nodes.get(i)), linePaint);
        }
        if (drawing && !nodes.isEmpty()) {
            int last = nodes.get(nodes.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }
}

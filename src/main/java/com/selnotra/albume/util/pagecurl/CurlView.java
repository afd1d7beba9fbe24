package com.selnotra.albume.util.pagecurl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 翻页视图：显示 PageCurlProvider 的页，左右拖动翻到下一页或上一页
 */
public class CurlView extends View {

    public static final int SHOW_ONE_PAGE = 1;
    public static final int SHOW_TWO_PAGES = 2;

    private PageCurlProvider pageProvider;
    private PageCurlSizeListener sizeChangedObserver;
    private int viewMode = SHOW_ONE_PAGE;
    private int currentIndex;
    private int currPage;
    private float marginLeft, marginTop, marginRight, marginBottom;
    private final Map<Integer, PageCurlPage> pages = new HashMap<Integer, PageCurlPage>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint();
    private int backgroundColor = Color.WHITE;
    private float downX, dragX;
    private boolean dragging;

    public CurlView(Context context) {
        super(context);
        shadowPaint.setColor(0x40000000);
    }

    public void setPageProvider(PageCurlProvider pageProvider) {
        this.pageProvider = pageProvider;
        clearPages();
        setCurrentIndex(currentIndex);
    }

    public void setSizeChangedObserver(PageCurlSizeListener observer) {
        this.sizeChangedObserver = observer;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** 显示第 index 页 */
    public void setCurrentIndex(int index) {
        int count = pageProvider == null ? 0 : pageProvider.getPageCount();
        currentIndex = Math.max(0, Math.min(index, count - 1));
        // 只保留当前页和相邻的页
        for (Iterator<Map.Entry<Integer, PageCurlPage>> it = pages.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, PageCurlPage> entry = it.next();
            if (Math.abs(entry.getKey() - currentIndex) > 1) {
                entry.getValue().recycle();
                it.remove();
            }
        }
        invalidate();
    }

    public int getCurrPage() {
        return currPage;
    }

    /** 当前页码（0 为封面，getPageCount() 为封底），通知 provider */
    public void setCurrPage(int page) {
        int count = pageProvider == null ? 0 : pageProvider.getPageCount();
        currPage = Math.max(0, Math.min(page, count));
        if (pageProvider != null) {
            pageProvider.onPageChanged(currPage);
        }
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        clearPages();
        invalidate();
    }

    /** 页面四周留白，为视图宽高的比例 */
    public void setMargins(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        clearPages();
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    private void clearPages() {
        for (PageCurlPage page : pages.values()) {
            page.recycle();
        }
        pages.clear();
    }

    private RectF getPageRect() {
        return new RectF(getWidth() * marginLeft, getHeight() * marginTop,
                getWidth() * (1 - marginRight), getHeight() * (1 - marginBottom));
    }

    private PageCurlPage getPage(int index) {
        PageCurlPage page = pages.get(index);
        if (page == null) {
            RectF rect = getPageRect();
            int width = (int) (viewMode == SHOW_TWO_PAGES ? rect.width() / 2 : rect.width());
            page = new PageCurlPage();
            if (width > 0 && rect.height() > 0) {
                pageProvider.fillPages(page, width, (int) rect.height(), index);
            }
            pages.put(index, page);
        }
        return page;
    }

    private void drawPage(Canvas canvas, int index) {
        PageCurlPage page = getPage(index);
        RectF rect = getPageRect();
        if (viewMode == SHOW_TWO_PAGES) {
            float middle = rect.centerX();
            drawBitmap(canvas, page.getBitmap(PageCurlPage.SIDE_FRONT), new RectF(rect.left, rect.top, middle, rect.bottom));
            drawBitmap(canvas, page.getBitmap(PageCurlPage.SIDE_BACK), new RectF(middle, rect.top, rect.right, rect.bottom));
        } else {
            Bitmap bitmap = page.getBitmap(PageCurlPage.SIDE_FRONT);
            drawBitmap(canvas, bitmap != null ? bitmap : page.getBitmap(PageCurlPage.SIDE_BACK), rect);
        }
    }

    private void drawBitmap(Canvas canvas, Bitmap bitmap, RectF rect) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clearPages();
        if (sizeChangedObserver != null) {
            sizeChangedObserver.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (pageProvider == null || pageProvider.getPageCount() == 0) {
            return;
        }
        drawPage(canvas, currentIndex);
        float dx = dragX - downX;
        int target = dx < 0 ? currentIndex + 1 : currentIndex - 1;
        if (dragging && dx != 0 && target >= 0 && target < pageProvider.getPageCount()) {
            // 翻起的部分露出相邻的页
            canvas.save();
            if (dx < 0) {
                canvas.clipRect(dragX, 0, getWidth(), getHeight());
            } else {
                canvas.clipRect(0, 0, dragX, getHeight());
            }
            drawPage(canvas, target);
            canvas.restore();
            canvas.drawRect(dragX - 4, 0, dragX + 4, getHeight(), shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = dragX = event.getX();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float dx = event.getX() - downX;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                    int step = dx < 0 ? 1 : -1;
                    int count = pageProvider == null ? 0 : pageProvider.getPageCount();
                    if (currentIndex + step >= 0 && currentIndex + step < count) {
                        setCurrentIndex(currentIndex + step);
                        setCurrPage(currPage + step);
                    }
                }
                break;
        }
        invalidate();
        return true;
    }
}

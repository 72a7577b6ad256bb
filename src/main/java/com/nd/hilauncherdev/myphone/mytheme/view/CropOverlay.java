/*
 * A model and renderer for one crop frame. cropRect is in preview coordinates and is the caller's
 * object, so the phone frame that shares it follows each drag. matrix maps it to view coordinates
 * for drawing and hit tests, and imageRect bounds every move and resize. The view calls getHit on
 * touch down and handleMotion on each move. setup must come before any draw, hit test or motion,
 * because all of them read matrix and imageRect.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 裁切框：预览图上可拖动的选择区域
 *
 * The frame is kept in preview coordinates; matrix maps them onto the view. getCropRect divides
 * by the preview scale, so it gives the frame in the (rotated) original's coordinates.
 */
final class CropOverlay {

    /**
     * These hit codes are returned by getHit and passed back into handleMotion.
     */
    static final int HIT_NONE = 0;
    static final int HIT_MOVE = 1;
    static final int HIT_GROW = 2;

    /** 边缘的触摸范围 */
    private static final float EDGE_SLOP = 24.0F;
    /** 缩放时裁切框的最小宽度(预览坐标) */
    private static final float MIN_WIDTH = 40.0F;

    CropImageView view;
    /** 预览相对原图的缩放比 */
    private float scale = 1.0F;
    /** 滚动壁纸时框住两屏，中线分开两屏 */
    private boolean rolling = true;
    /** 图片大于目标区域时才能缩放 */
    private boolean resizable = false;

    Matrix matrix;
    private RectF imageRect;
    /** 裁切区域，预览坐标 */
    RectF cropRect;

    private final Paint maskPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    CropOverlay(CropImageView view) {
        this.view = view;
        // Semi-transparent black darkens the area outside the frame, and a 2 px white stroke
        // outlines the frame.
        maskPaint.setColor(0x99000000);
        outlinePaint.setColor(0xFFFFFFFF);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.0F);
    }

    void setScale(float scale) {
        this.scale = scale;
    }

    void setRolling(boolean rolling) {
        this.rolling = rolling;
    }

    void setResizable() {
        this.resizable = true;
    }

    /**
     * @param matrix    预览坐标到view坐标的变换
     * @param imageRect 预览图的范围
     * @param cropRect  初始裁切区域；保留这个对象，拖动时直接修改它
     */
    void setup(Matrix matrix, Rect imageRect, RectF cropRect) {
        this.matrix = new Matrix(matrix);
        // The matrix and imageRect are copied, so later changes to the arguments don't move the
        // bounds.
        this.imageRect = new RectF(imageRect);
        this.cropRect = cropRect;
    }

    /** 裁切区域在原图(已旋转)中的位置 */
    Rect getCropRect() {
        // Example: with scale 0.25, a preview left of 50 and a width of 180.4 give left 200 and
        // width round(721.6) = 722 in the original.
        int left = Math.round(cropRect.left / scale);
        int top = Math.round(cropRect.top / scale);
        // Width and height are rounded on their own, so right can differ by one from rounding
        // cropRect.right / scale directly.
        return new Rect(left, top, left + Math.round(cropRect.width() / scale), top + Math.round(cropRect.height() / scale));
    }

    void release() {
        // After release, draw, getHit and handleMotion can no longer run, because they read view
        // or matrix.
        view = null;
        matrix = null;
    }

    /** 裁切区域在view中的位置 */
    RectF getDrawRect() {
        RectF rect = new RectF();
        matrix.mapRect(rect, cropRect);
        return rect;
    }

    void draw(Canvas canvas) {
        RectF rect = getDrawRect();
        // The mask covers the whole view outside the frame in four strips: above the frame, below
        // it, and to its left and right across the frame's rows.
        int width = view.getWidth();
        int height = view.getHeight();
        // 框外变暗
        canvas.drawRect(0, 0, width, rect.top, maskPaint);
        canvas.drawRect(0, rect.bottom, width, height, maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, maskPaint);
        canvas.drawRect(rect, outlinePaint);
        if (rolling) {
            // The centre line splits the frame into the two screens of a rolling wallpaper.
            canvas.drawLine(rect.centerX(), rect.top, rect.centerX(), rect.bottom, outlinePaint);
        }
    }

    /** 触摸点落在边缘附近时缩放(可缩放时)，落在框内时拖动 */
    int getHit(float x, float y) {
        RectF rect = getDrawRect();
        RectF outer = new RectF(rect);
        // A negative inset enlarges the rectangle, so touches up to 24 px outside the frame still
        // count.
        outer.inset(-EDGE_SLOP, -EDGE_SLOP);
        if (!outer.contains(x, y)) {
            return HIT_NONE;
        }
        RectF inner = new RectF(rect);
        inner.inset(EDGE_SLOP, EDGE_SLOP);
        // When resizable, the band from 24 px outside to 24 px inside the edge resizes. A frame
        // narrower than 48 px has an empty inner rectangle, so every hit on it is a grow.
        if (resizable && !inner.contains(x, y)) {
            return HIT_GROW;
        }
        return HIT_MOVE;
    }

    /** x 为触摸点的view横坐标，dx, dy 为view中的移动距离 */
    void handleMotion(int hit, float x, float dx, float dy) {
        if (hit == HIT_GROW) {
            // 横向拖离中心为放大，保持框的比例和中心
            float grow = (x < getDrawRect().centerX() ? -dx : dx) / matrix.mapRadius(1.0F);
            RectF grown = new RectF(cropRect);
            // The height grows in proportion. For example, a 200x100 frame with grow 5 becomes
            // 210x105, keeping its aspect ratio and centre.
            grown.inset(-grow, -grow * cropRect.height() / cropRect.width());
            // A resize that would go below MIN_WIDTH or past the image is dropped entirely rather
            // than clamped.
            if (grown.width() >= MIN_WIDTH && imageRect.contains(grown)) {
                cropRect.set(grown);
            }
        } else if (hit == HIT_MOVE) {
            // mapRadius(1) returns the matrix's scale factor, which is the same on both axes
            // because fitImage scales uniformly.
            dx /= matrix.mapRadius(1.0F);
            dy /= matrix.mapRadius(1.0F);
            // The step is clamped so the frame stops at the image edges. For example, with the
            // left edge 10 units from imageRect.left, a dx of -30 becomes -10.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
            cropRect.offset(dx, dy);
        }
    }
}

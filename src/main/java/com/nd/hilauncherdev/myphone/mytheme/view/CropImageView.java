/*
 * Shows a preview bitmap scaled to fit and centred through an image matrix, and draws CropOverlay
 * frames plus an optional phone-frame nine-patch over it. fitImage computes the fitting matrix.
 * getDisplayMatrix adds the padding to give the preview-to-view transform that each overlay
 * copies, and onLayout refreshes those copies when the size changes. A touch picks the first
 * overlay hit, makes it the CropImageActivity's selectedOverlay and feeds it the drag deltas, so
 * the view's context must be a CropImageActivity.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 裁切预览区域：按比例居中显示预览图，上面画裁切框和手机边框
 */
public class CropImageView extends ImageView {

    private final ArrayList<CropOverlay> overlays = new ArrayList<CropOverlay>();

    /** 预览图的宽高 */
    private int imageWidth, imageHeight;
    /** 滚动壁纸时手机边框只框住裁切区域中间的一屏 */
    private boolean rolling = true;
    /** 手机边框所框的区域，预览坐标 */
    private RectF cropRect;
    /** 手机边框(九宫图) */
    private Drawable frameDrawable;

    /** 正在拖动的裁切框 */
    private CropOverlay motionOverlay;
    /**
     * Holds the HIT_MOVE or HIT_GROW code from the overlay hit on ACTION_DOWN. It decides what
     * each ACTION_MOVE does.
     */
    private int motionHit;
    /**
     * The previous touch position in view coordinates. It is updated on every event, so MOVE
     * deltas are measured per event.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        // The MATRIX scale type makes the view draw with the matrix that fitImage sets instead of
        // scaling on its own.
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** 设置预览图尺寸，并按它把图片缩放居中到view中 */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        fitImage();
    }

    /**
     * @param reset 为true时按新图的尺寸重新缩放居中
     */
    public void showBitmap(Bitmap bitmap, boolean reset) {
        setImageBitmap(bitmap);
        if (reset) {
            // Without reset the old matrix stays, so a bitmap of a different size is drawn at the
            // old scale and offset.
            setImageSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /** Before the first layout the view has no size; onLayout fits the image then. */
    private void fitImage() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Zero sizes would give a zero scale or a division by zero. In that case the matrix is
        // left as it was, and onLayout tries again once the view has a size.
        if (width <= 0 || height <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        // Example: a 400x300 content area and an 800x400 image give min(0.5, 0.75) = 0.5. The
        // image is drawn at 400x200, with an x offset of 0 and a y offset of (300-200)/2 = 50.
        float scale = Math.min((float) width / imageWidth, (float) height / imageHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - imageWidth * scale) / 2.0F, (height - imageHeight * scale) / 2.0F);
        setImageMatrix(matrix);
    }

    /** 预览坐标到view坐标的变换 */
    private Matrix getDisplayMatrix() {
        // The image matrix maps into the padded content area. Adding the padding turns it into
        // view coordinates, which are the coordinates touch events use.
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitImage();
            // Frames set up before the first layout were given the unfitted matrix.
            Matrix matrix = getDisplayMatrix();
            for (CropOverlay overlay : overlays) {
                // set copies the values into each overlay's own matrix, so every overlay sees the
                // new fit.
                overlay.matrix.set(matrix);
            }
        }
    }

    /** 加入的裁切框即为选中的裁切框 */
    public void addOverlay(CropOverlay overlay) {
        // overlay.matrix must already exist, so CropOverlay.setup has to be called before the
        // overlay is added. The matrix's values are then replaced with the current transform.
        overlay.matrix.set(getDisplayMatrix());
        overlays.add(overlay);
        ((CropImageActivity) getContext()).selectedOverlay = overlay;
        invalidate();
    }

    public void removeOverlay(CropOverlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    /** 手机边框围住的区域；与裁切框共用同一个对象，拖动时跟着裁切框走 */
    public void setCropRect(RectF cropRect) {
        // The same RectF object is kept, so later changes to it show up on the next draw.
        this.cropRect = cropRect;
        invalidate();
    }

    public void setRolling(boolean rolling) {
        this.rolling = rolling;
        invalidate();
    }

    /** 只有"no_filter"：去掉滤镜 */
    public void setFilter(String filter) {
        // Any other filter name leaves the current color filter untouched.
        if ("no_filter".equals(filter)) {
            clearColorFilter();
        }
    }

    public void setFrameDrawable(Drawable drawable) {
        frameDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropOverlay overlay : overlays) {
            overlay.draw(canvas);
        }
        // The phone frame is drawn only while at least one overlay exists, and it needs both a
        // drawable and a crop rectangle.
        if (frameDrawable != null && cropRect != null && !overlays.isEmpty()) {
            RectF frame = new RectF(cropRect);
            if (rolling) {
                // Insetting by a quarter of the width on each side keeps the middle half. For
                // example, a 720-wide crop becomes 360 wide, which is one screen of a two-screen
                // rolling area.
                frame.inset(frame.width() / 4.0F, 0);
            }
            // cropRect is in preview coordinates, and mapRect converts the copy to view
            // coordinates in place.
            getDisplayMatrix().mapRect(frame);
            // The frame's content area, inside its nine-patch padding, is the screen.
            Rect padding = new Rect();
            frameDrawable.getPadding(padding);
            // The bounds grow outward by the padding, so the padded content area matches the
            // mapped frame. The int casts truncate the float edges.
            frameDrawable.setBounds((int) frame.left - padding.left, (int) frame.top - padding.top,
                    (int) frame.right + padding.right, (int) frame.bottom + padding.bottom);
            frameDrawable.draw(canvas);
        }
    }

    /** 按下的裁切框成为选中的裁切框，拖动它或(可缩放时)拖边缘缩放 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Overlays are tested in the order they were added, and the first hit wins even
                // where a later overlay overlaps it.
                for (CropOverlay overlay : overlays) {
                    int hit = overlay.getHit(x, y);
                    if (hit != CropOverlay.HIT_NONE) {
                        motionOverlay = overlay;
                        motionHit = hit;
                        ((CropImageActivity) getContext()).selectedOverlay = overlay;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionOverlay != null) {
                    // The current x is passed so that a grow can tell which side of the frame is
                    // being dragged.
                    motionOverlay.handleMotion(motionHit, x, x - lastX, y - lastY);
                    invalidate();
                }
                break;
            default:
                // UP, CANCEL and any other action end the drag. Later MOVE events are ignored
                // until a new DOWN hits a frame.
                motionOverlay = null;
                break;
        }
        lastX = x;
        lastY = y;
        // Always consuming the event keeps MOVE and UP events coming to this view, even when DOWN
        // hit nothing.
        return true;
    }
}

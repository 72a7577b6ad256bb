/*
 * Draws size dots in a centred row, using the bar's height as each dot's slot. setSize and
 * setCurrentPage store the value and invalidate, so onDraw repaints.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码指示条：一页一个圆点，当前页高亮。
 */
public class CommonLightbar extends View {

    private int size;
    private int currentPage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonLightbar(Context context) {
        super(context);
    }

    public CommonLightbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    /**
     * The dots sit centred in a row, each as wide as the bar is high.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        float radius = h / 4F;
        // This is the first dot's centre: with a width of 300, a height of 20 and size 3, x starts
        // at (300 - 60) / 2 + 10 = 130, and the dots fall at 130, 150 and 170, each with radius 5.
        float x = (getWidth() - size * h) / 2F + h / 2F;
        for (int i = 0; i < size; i++) {
            paint.setColor(i == currentPage ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, h / 2F, radius, paint);
            x += h;
        }
    }
}

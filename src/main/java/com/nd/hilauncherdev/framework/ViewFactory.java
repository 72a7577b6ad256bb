/*
 * Builds two kinds of placeholder panel in code and adds them to a screen's container. One is a
 * loading panel with a spinner and text. The other is a hint panel with a title over grey text.
 * Both are built by newPanel as centred LinearLayouts, then handed to fill, which adds them to the
 * parent so they cover it. Both return the new panel so the caller can remove or hide it once
 * loading ends.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the loading and hint panels that fill a screen's placeholder layouts.
 */
public final class ViewFactory {

    /**
     * Fills parent with a spinning progress bar beside "正在加载…".
     *
     * @param style the panel style; every caller asks for 1, the only one there is
     * @return the panel added to parent
     */
    public static View createLoadingView(Context context, View parent, int style) {
        // The loading panel is horizontal, so the spinner sits to the left of the text.
        LinearLayout panel = newPanel(context, LinearLayout.HORIZONTAL);
        panel.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText("正在加载…");
        // The padding is in raw pixels, not dips, so it looks smaller on dense screens.
        text.setPadding(16, 16, 16, 16);
        panel.addView(text);
        return fill(parent, panel);
    }

    /**
     * Fills parent with a hint: a title line over a smaller text line.
     *
     * @return the panel added to parent
     */
    public static View createHintView(Context context, View parent, int titleResId, int textResId) {
        // The hint panel is vertical, so the title is stacked above the explanation line.
        LinearLayout panel = newPanel(context, LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(titleResId);
        // setTextSize with no unit takes scaled pixels, so this follows the user's font size
        // setting.
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        panel.addView(title);
        TextView text = new TextView(context);
        text.setText(textResId);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        panel.addView(text);
        return fill(parent, panel);
    }

    private static LinearLayout newPanel(Context context, int orientation) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(orientation);
        panel.setGravity(Gravity.CENTER);
        return panel;
    }

    /**
     * parent must really be a ViewGroup, or the cast throws ClassCastException. MATCH_PARENT in
     * both directions makes the panel cover the whole container.
     */
    private static View fill(View parent, View panel) {
        ((ViewGroup) parent).addView(panel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return panel;
    }
}

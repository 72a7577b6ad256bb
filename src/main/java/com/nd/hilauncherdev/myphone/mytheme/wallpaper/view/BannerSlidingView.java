/*
 * Builds each banner page as a FrameLayout holding a stretched ImageView, and asks DrawableLoader
 * for the image with a BannerImageCallback. refresh hands the inherited pageData to the superclass
 * as the only section. showNextPage snaps one page past the inherited currentPage.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner's slider: one ThemeTopicItem per page. Each image is tagged with its URL, so
 * BannerImageCallback can find it when the image arrives.
 */
public class BannerSlidingView extends NestedSlidingView {

    public BannerSlidingView(Context context) {
        super(context);
    }

    /**
     * Left empty, so construction does no setup beyond the superclass.
     */
    @Override
    protected void initialize(Context context) {
    }

    /**
     * The page view holds the image, because the sliding view keeps its own tag on the page view.
     * The image is given the cell size the sliding view lays a single-cell page out with.
     */
    @Override
    public View createItemView(PageData section, int index) {
        ThemeTopicItem item = (ThemeTopicItem) section.getItems().get(index);
        FrameLayout frame = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setTag(item.thumbUrl);
        // A non-null result is shown now; otherwise the image stays empty until the callback finds
        // it by its URL tag.
        Drawable d = DrawableLoader.getInstance().loadDrawable(item.thumbUrl, new BannerImageCallback(this));
        if (d != null) {
            image.setImageDrawable(d);
        }
        // Depends on the slider already being measured; for example, a measured width of 720 with
        // no padding gives an image 705 px wide.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - 15;
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - 15;
        frame.addView(image, new FrameLayout.LayoutParams(width, height));
        return frame;
    }

    /**
     * Shows pageData's topics from the first page.
     */
    public final void refresh() {
        List sections = new ArrayList();
        // pageData must already be set before this call.
        sections.add(pageData);
        setSections(sections);
    }

    /**
     * After the last page it wraps to the first.
     */
    public final void showNextPage() {
        snapToPage(currentPage + 1);
    }
}

/*
 * Puts an image, once loaded, into the banner's ImageView whose tag equals the loaded path, and
 * fades it in.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.mytheme.data.FadeInAnimation;

final class BannerImageCallback implements com.nd.hilauncherdev.myphone.mytheme.imageloader.ImageLoadCallback {

    final BannerSlidingView view;

    BannerImageCallback(BannerSlidingView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String path) {
        // The lookup by tag finds nothing once no child view carries this path, and the image is
        // then dropped.
        ImageView imageview = (ImageView) view.findViewWithTag(path);
        if (imageview != null && drawable != null) {
            imageview.setImageDrawable(drawable);
            imageview.startAnimation(FadeInAnimation.create());
        }
    }
}

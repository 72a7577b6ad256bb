package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.mytheme.data.FadeInAnimation;

/**
 * Sets a loaded image on the holder's thumbnail and fades it in.
 */
final class GuessLikeImageCallback implements com.nd.hilauncherdev.myphone.mytheme.imageloader.ImageLoadCallback {
    final GuessLikeAdapter owner;
    private final RelatedViewHolder holder;

    GuessLikeImageCallback(GuessLikeAdapter owner, RelatedViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String path) {
        // A null drawable, a null thumbnail or a cell bound since to another image leaves the
        // current image.
        if (holder.thumbnail != null && drawable != null && path.equals(holder.path)) {
            holder.thumbnail.setImageDrawable(drawable);
            holder.thumbnail.startAnimation(FadeInAnimation.create());
        }
    }
}

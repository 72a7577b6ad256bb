package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myphone.mytheme.data.FadeInAnimation;

/**
 * Sets a loaded image on the holder's thumbnail and fades it in.
 */
final class GuessLikeImageCallback implements com.nd.hilauncherdev.myphone.mytheme.imageloader.ImageLoadCallback {
    final GuessLikeAdapter owner;
    private final RelatedViewHolder holder;

    GuessLikeImageCallback(GuessLikeAdapter guesslikeadapter, RelatedViewHolder relatedviewholder) {
        super();
        owner = guesslikeadapter;
        holder = relatedviewholder;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String s) {
        // The path argument is not checked. A null drawable or a null thumbnail leaves the current
        // image.
        if (holder.thumbnail != null && drawable != null) {
            holder.thumbnail.setImageDrawable(drawable);
            holder.thumbnail.startAnimation(FadeInAnimation.create());
        }
    }
}

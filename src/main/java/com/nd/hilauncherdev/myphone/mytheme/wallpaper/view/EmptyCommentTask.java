/*
 * Runnable that holds a ThemeShopV6DetailCommentView and does nothing when run.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class EmptyCommentTask implements Runnable {
    final ThemeShopV6DetailCommentView view;

    EmptyCommentTask(ThemeShopV6DetailCommentView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
    }
}

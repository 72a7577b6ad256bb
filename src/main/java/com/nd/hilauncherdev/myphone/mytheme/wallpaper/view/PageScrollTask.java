/*
 * Loads thumbnails for the range the scroll listener last recorded, starting one item before the
 * first visible position.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class PageScrollTask implements Runnable {
    final ListScrollListener owner;

    PageScrollTask(ListScrollListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.loadVisibleThumbnails(owner.owner.firstVisible - 1, owner.owner.lastVisible);
    }
}

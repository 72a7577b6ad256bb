/*
 * A callback with no arguments for a long press. Returning true reports the press as handled.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

/**
 * Receives a long press on an item of a CommonSlidingView. The result is the long click's result.
 */
public interface ItemLongClickListener {

    boolean onItemLongClick();

}

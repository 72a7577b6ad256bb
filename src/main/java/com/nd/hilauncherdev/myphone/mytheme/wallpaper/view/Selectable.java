/*
 * Implementers report through isSelectable whether they can be selected.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

public interface Selectable {

    boolean isSelectable();

}

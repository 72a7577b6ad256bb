/*
 * Implementers update their content when refresh is called.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

public interface UpdateCallback {

    void refresh();

}

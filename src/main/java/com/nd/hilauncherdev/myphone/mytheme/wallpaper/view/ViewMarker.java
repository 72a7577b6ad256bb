/*
 * Marker interface declaring no methods or constants of its own.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

public interface ViewMarker {

}

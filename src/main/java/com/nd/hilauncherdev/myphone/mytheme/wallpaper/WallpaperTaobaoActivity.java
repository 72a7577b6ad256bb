/*
 * Activity with no behaviour beyond what HiActivity provides.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.core.HiActivity;

public class WallpaperTaobaoActivity extends HiActivity {

}

package com.nd.hilauncherdev.myphone.mytheme.core;

import android.app.Activity;

/**
 * Base activity of the app's plain (non-fragment) screens.
 */
public class HiActivity extends Activity {

}

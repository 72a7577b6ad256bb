/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which is not served
 * by a registry: its menu-opened listener, under the one-letter name its callers use.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public interface n {
    void a();
}

/*
 * A settings choice: its text and whether it is currently selected.
 */
package com.nd.hilauncherdev.myphone.mytheme.domain;

/**
 * One choice of a settings list.
 */
public class CategoryOption {

    /** The text shown for the choice, and the value stored when it is chosen. */
    public String value;
    /**
     * True while this choice is the selected one in its list.
     */
    public boolean selected;

}

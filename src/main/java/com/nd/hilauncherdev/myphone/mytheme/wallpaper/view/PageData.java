/*
 * Describes a paged grid: its items, columns and rows per page, page count, page indices and edit
 * mode, plus setters for scroll offset, delta and page bounds.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import java.util.List;

public interface PageData {

    void setEditMode(boolean editMode);

    boolean isEditMode();

    int getColumns();

    int getRows();

    void setScrollOffset(int scrollOffset);

    List getItems();

    void setScrollDelta(int scrollDelta);

    int getPageCount();

    void setPageStart(int pageStart);

    int getPageIndex();

    void setPageEnd(int pageEnd);

    int getCurrentPage();

    boolean isHasMore();

}

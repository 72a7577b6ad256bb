/*
 * Holds a paged grid's layout and content: the item list, columns and rows per page, the page and
 * current-page indices and an edit-mode flag. The page count comes from the item count and the
 * page size. The scroll offset, scroll delta, page start and page end setters only store their
 * values. hasMore is never set here, so isHasMore returns false.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import java.util.List;

public final class DefaultPageData
        implements PageData {

    public DefaultPageData(int pageIndex, int currentPage, int columns, int rows, List items) {
        editMode = false;
        this.pageIndex = pageIndex;
        this.currentPage = currentPage;
        this.columns = columns;
        this.rows = rows;
        this.items = items;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public final boolean isEditMode() {
        return editMode;
    }

    @Override
    public final int getColumns() {
        return columns;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public final int getRows() {
        return rows;
    }

    @Override
    public final void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final void setScrollDelta(int scrollDelta) {
        this.scrollDelta = scrollDelta;
    }

    @Override
    public final int getPageCount() {
        // A null or empty list still counts as one page; otherwise the result is the ceiling of
        // size over rows times columns, e.g. 7 items in 3 columns by 2 rows gives (7-1)/6+1 = 2.
        // Rows and columns must be non-zero for a non-empty list.
        return items != null && items.size() != 0 ? (items.size() - 1) / (rows * columns) + 1 : 1;
    }

    @Override
    public final void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    @Override
    public final int getPageIndex() {
        return pageIndex;
    }

    @Override
    public final void setPageEnd(int pageEnd) {
        this.pageEnd = pageEnd;
    }

    @Override
    public final int getCurrentPage() {
        return currentPage;
    }

    @Override
    public final boolean isHasMore() {
        return hasMore;
    }

    /**
     * Sets three columns per page; together with setTwoRows a page holds six items.
     */
    public final void setThreeColumns() {
        columns = 3;
    }

    public final void setTwoRows() {
        rows = 2;
    }

    private int columns;

    private int currentPage;

    private boolean editMode;

    private int pageIndex;
    private int pageStart;
    private int pageEnd;
    private int rows;
    private int scrollOffset;
    private int scrollDelta;
    private boolean hasMore;

    private List items;

}

/*
 * Holds paging counters for list responses as public mutable fields, starting at page 1 of 1 with
 * no records.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.Serializable;

/**
 * 功能简述:用于开放服务的列表化接口返回信息的分页参数
 */
public final class PageInfo implements Serializable {
    public int currentPageNum = 1;
    public int totalPages = 1;
    public int totalRecordNums = 0;
    public int pageSize = 0;

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("currentPageNum=" + currentPageNum + ", ");
        sb.append("totalPages=" + totalPages + ", ");
        // pageSize is not printed.
        sb.append("totalRecordNums=" + totalRecordNums);

        return sb.toString();
    }
}

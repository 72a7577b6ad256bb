/*
 * Carries one page of a paged list response: the status in an owned ApiResult, paging fields in a
 * PageInfo, the items in the public list, and the atLastPage and finished flags that callers set
 * and read directly.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能简述:客户端服务器分页接口返回结果即列表信息
 */
public final class PagedListResult implements Serializable {
    private ApiResult result = new ApiResult();
    private PageInfo pageInfo = new PageInfo();
    public ArrayList list = new ArrayList();
    public boolean atLastPage = false;
    public boolean finished = false;

    public final PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Fields are copied one by one into the owned instance rather than replacing it, so the
     * ApiResult handed out by getResult stays current; null input changes nothing.
     */
    public final void copyResult(ApiResult result) {
        if (result != null) {
            this.result.setNetworkError(result.isNetworkError());
            this.result.setResultCode(result.getResultCode());
            this.result.setResultMessage(result.getResultMessage());
            this.result.setPageTotal(result.getPageTotal());
            this.result.setResponseJson(result.getResponseJson());
        }
    }

    public final ApiResult getResult() {
        return result;
    }

    @Override
    public final String toString() {
        return result.toString();
    }

}

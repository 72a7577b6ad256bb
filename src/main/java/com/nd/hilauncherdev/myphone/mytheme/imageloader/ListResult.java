/*
 * Holds one list response: the status in a private ApiResult that copyResult fills, paging
 * counters in a PageInfo, and a public list and last-page flag that callers set directly. toString
 * prints only the ApiResult fields.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能简述:客户端服务器接口返回结果即列表信息，与PageInfo相关
 */
public final class ListResult implements Serializable {
    private ApiResult result = new ApiResult();
    private PageInfo pageInfo = new PageInfo();
    /**
     * Raw list with no element type; whoever fills it decides what the elements are.
     */
    public ArrayList list = new ArrayList();
    public boolean atLastPage = false;

    public final PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Each field is copied into the existing ApiResult, so a reference taken earlier from
     * getResult sees the new values; a null argument leaves the old or default values.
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

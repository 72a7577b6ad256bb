package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.Serializable;

/**
 * 功能简述 :客户端服务器接口返回的api结果信息
 */
public final class ApiResult implements Serializable {
    private boolean networkError = false;
    /**
     * Starts at -1, so an untouched result reports neither isNetworkError nor isRequestOk.
     */
    private int resultCode = -1;
    private String resultMessage;
    private int pageTotal = 0;
    private String responseJson;

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public final void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public final void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    public final boolean isRequestOk() {
        // True only when no network error occurred and the code is exactly 0. Any other code
        // returns false here.
        return !networkError && resultCode == 0 ? true : false;
    }

    public final void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public final void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public final boolean isNetworkError() {
        return networkError;
    }

    public final int getResultCode() {
        return resultCode;
    }

    public final String getResultMessage() {
        return resultMessage;
    }

    public final int getPageTotal() {
        return pageTotal;
    }

    public final String getResponseJson() {
        return responseJson;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();

        // The network-error flag and the page total are not included.
        sb.append("resultCode=" + resultCode + ";");
        sb.append("resultMessage=" + resultMessage + ";");
        sb.append("responseJson=" + responseJson + ";");

        return sb.toString();
    }
}

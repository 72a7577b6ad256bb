package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.Serializable;

/**
 * 功能简述 :客户端服务器接口返回的api结果信息
 */
public final class ApiResult implements Serializable {
    private boolean success = false;
    /**
     * Starts at -1, so an untouched result reports neither isSuccess nor isFailure.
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

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final boolean isFailure() {
        // True only when not successful and the code is exactly 0. A failed call with any other
        // code returns false here.
        return !success && resultCode == 0 ? true : false;
    }

    public final void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public final void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public final boolean isSuccess() {
        return success;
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

        // The success flag and the page total are not included.
        sb.append("resultCode=" + resultCode + ";");
        sb.append("resultMessage=" + resultMessage + ";");
        sb.append("responseJson=" + responseJson + ";");

        return sb.toString();
    }
}

/*
 * Wraps a single ApiResult for responses without a list; copyResult copies a source into the owned
 * instance, and toString prints it.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.Serializable;

public final class ResultWrapper implements Serializable {
    private ApiResult result = new ApiResult();

    public final ApiResult getResult() {
        return result;
    }

    /**
     * A null source is ignored, so the defaults remain, such as result code -1.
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

    @Override
    public final String toString() {
        return result.toString();
    }

}

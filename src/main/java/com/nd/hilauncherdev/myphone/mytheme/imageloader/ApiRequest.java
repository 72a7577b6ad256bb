/*
 * Sends POST requests to the client API. A caller fills a header map with fillHeaders and then
 * passes that map and the same body to post. The Sign header is computed from the IMEI followed by
 * the body, so the body posted must match the one signed. post builds a new HttpClient for each
 * call with 10-second connect and read timeouts and a retry handler. It copies the headers, sends
 * the body as UTF-8, and turns the reply or any failure into an ApiResult. The connection manager
 * is always shut down at the end.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.content.Context;

import com.nd.hilauncherdev.common.util.DeviceInfo;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 功能简述:客户端服务器接口的POST请求
 */
public final class ApiRequest {
    private final String url;

    public ApiRequest(String url) {
        this.url = url;
    }

    /**
     * 填充请求头: 设备、版本信息及请求内容的签名
     */
    public static void fillHeaders(Map headers, Context context, String body) {
        String imei = DeviceInfo.getImei(context);
        // The IMEI is read once and used both here and in the signature, so the two always match.
        headers.put("IMEI", imei);
        headers.put("PhoneModel", DeviceInfo.getPhoneModel());
        headers.put("Version", DeviceInfo.getVersionName(context));
        headers.put("Sign", Md5Util.md5(imei + body));
    }

    /**
     * POST请求内容. 服务器以200应答, 头ResultCode为结果码(0为成功), 内容为JSON.
     * 网络异常或非200应答时结果码保持-1, networkError置为true.
     */
    public final ApiResult post(Map headers, String body) {
        ApiResult result = new ApiResult();
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        client.setHttpRequestRetryHandler(new RetryRequestHandler());
        try {
            HttpPost post = new HttpPost(url);
            for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // String.valueOf lets keys and values of any type through; a null value becomes
                // the text "null".
                post.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            post.setEntity(new StringEntity(body, "UTF-8"));
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Header code = response.getFirstHeader("ResultCode");
                if (code != null) {
                    // A ResultCode that is not an integer throws NumberFormatException, which the
                    // catch below turns into a network error even on a 200 reply.
                    result.setResultCode(Integer.parseInt(code.getValue().trim()));
                }
                // The body is read only for 200 replies; other replies leave the JSON unset.
                result.setResponseJson((String) new StringResponseHandler("UTF-8").handleResponse(response));
            } else {
                result.setNetworkError(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setNetworkError(true);
        } finally {
            // Shutting down in finally frees the connection whether the request worked or threw.
            client.getConnectionManager().shutdown();
        }
        return result;
    }
}

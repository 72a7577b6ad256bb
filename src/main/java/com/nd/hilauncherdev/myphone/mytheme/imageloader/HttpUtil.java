/*
 * Fetches a URL's text with a blocking GET through an Apache DefaultHttpClient that lives for a
 * single call, and decodes an entity's stream into a string in a given charset. getContent builds
 * the client, sets 10-second connect and read timeouts, runs the request through a response
 * handler that turns the answer into a String, and always shuts the connection manager down
 * afterwards. readString works on its own and needs no client.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.CharArrayBuffer;

/**
 * 功能简述:HTTP GET 请求工具
 */
public final class HttpUtil {

    /**
     * 以GET方式获取地址的文本内容
     *
     * @param url 地址
     * @param charset 文本编码
     * @return 文本内容; 网络异常时为null, 非200应答时为状态码文本(见StringResponseHandler)
     */
    public static String getContent(String url, String charset) {
        // This stays null if execute throws, for example on a timeout, a bad URL or a handler
        // failure, because every exception is caught and only printed.
        String result = null;
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        client.setHttpRequestRetryHandler(new RetryRequestHandler());
        try {
            result = (String) client.execute(new HttpGet(url), new StringResponseHandler(charset));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shutting down in finally releases the connection even when execute throws. The
            // client is never reused after this call.
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * 按指定编码读出流中的文本, 实体的长度只用作缓冲区大小
     *
     * @throws java.io.UnsupportedEncodingException 编码名称未知时
     */
    public static String readString(HttpEntity entity, InputStream inputStream, String charset) throws IOException {
        if (inputStream == null) {
            return "";
        }
        // A negative length, which HttpEntity reports when the length is unknown, falls back to an
        // initial capacity of 4096 characters. The buffer grows as needed either way, so this
        // value only sizes it.
        int length = (int) entity.getContentLength();
        if (length < 0) {
            length = 4096;
        }
        Reader reader = new InputStreamReader(inputStream, charset);
        CharArrayBuffer buffer = new CharArrayBuffer(length);
        // This reads 1024 characters at a time. The stream is not closed here, so the caller still
        // owns it.
        char[] tmp = new char[1024];
        int count;
        while ((count = reader.read(tmp)) != -1) {
            buffer.append(tmp, 0, count);
        }
        return buffer.toString();
    }
}

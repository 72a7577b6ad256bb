/*
 * Builds the update-check URL and streams an APK to disk. buildCheckUrl appends fixed query
 * parameters, the version, the soft id and device details onto checkUrl. downloadFile, run by
 * DownloadTask, writes the response to the target path and reports percent progress through
 * UpdateChecker.showDownloadNotification. On any exception it reports 101, deletes the partial
 * file and returns false.
 */
package com.nd.hilauncherdev.myphone.mytheme.update;

import android.content.Context;

import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.common.util.DeviceInfo;
import com.nd.hilauncherdev.framework.net.ImpressionReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

/**
 * 版本更新文件下载器
 */
public final class UpdateDownloader {
    public static boolean downloading = false;

    public static String baseUrl = "http://update.example/";

    /**
     * Computed once at class load from baseUrl's initial value, so later changes to baseUrl do not
     * affect it.
     */
    public static final String checkUrl = baseUrl + "index.ashx";

    /**
     * 对查询字符串内容进行编码
     */
    private static String urlEncode(String value) {
        // Spaces end up as %20, so "Galaxy S" becomes "Galaxy%20S"; an empty string is returned if
        // UTF-8 is unsupported.
        String encoded = "";
        try {
            // URLEncoder 会把空格编码为 "+" 号，这里替换为 "%20"
            encoded = URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * 输入版本及应用程序ID，构造出版本更新的URL地址
     */
    public static String buildCheckUrl(String versionName, String softId) {
    	StringBuffer sb = new StringBuffer(checkUrl);        
        ImpressionReporter.appendParam(sb,"mt", "4");
        ImpressionReporter.appendParam(sb,"qt", "1502");
        ImpressionReporter.appendParam(sb,"fwversion", "ALL");
        ImpressionReporter.appendParam(sb,"version", versionName);
        ImpressionReporter.appendParam(sb,"softid", softId);
        ImpressionReporter.appendParam(sb,"Ismanual", String.valueOf(1));
        
        ImpressionReporter.appendParam(sb, "Supfirm", DeviceInfo.getFirmwareVersion()); //支持的固件版本
        ImpressionReporter.appendParam(sb, "SupPhone", urlEncode(DeviceInfo.getPhoneModel())); //支持的型号
        ImpressionReporter.appendParam(sb, "Company", urlEncode(DeviceInfo.getManufacturer())); //手机公司

        return sb.toString();
    }
    
    /**
     * 通过HTTP GET方式下载文件
     */
    public static boolean downloadFile(Context c, String url, String path, String versionNumber) {
        int lastPercent, currentSize;
        File file = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            file = new File(path);
            // An existing file at path is taken as already downloaded: no request is made, and
            // true is returned.
            if (!file.exists()) {
                UpdateChecker.showDownloadNotification(c, versionNumber, 0);

                // The content length comes from a separate connection opened before the one that
                // reads; it is -1 or 0 when the server does not send it, which turns off the
                // percent updates below.
                int contentLength = (new URL(url)).openConnection().getContentLength();

                URLConnection urlCon = (new URL(url)).openConnection();
                urlCon.setConnectTimeout(8000);
                urlCon.setRequestProperty(
                        "User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                is = urlCon.getInputStream();
                // When the server reports gzip encoding, the body is read through a
                // GZIPInputStream wrapped around the connection stream.
                if ((urlCon.getContentEncoding() != null)
                        && urlCon.getContentEncoding().equalsIgnoreCase("gzip"))
                    is = new GZIPInputStream(urlCon.getInputStream());

                byte[] buffer = new byte[2048];
                os = new FileOutputStream(file);
                currentSize = 0;
                lastPercent = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    currentSize += len;
                    // 表示下载完成的百分比 (只在知道文件长度时)
                    if (contentLength > 0) {
                        // Uses long arithmetic so large files do not overflow: 1,048,576 of
                        // 4,194,304 bytes gives 25. The notification is only reposted when that
                        // whole percent changes.
                        int percent = (int) (currentSize * 100L / contentLength);
                        if (percent != lastPercent) {
                            UpdateChecker.showDownloadNotification(c, versionNumber, percent);
                            lastPercent = percent;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            UpdateChecker.showDownloadNotification(c, versionNumber, 101);
            e.printStackTrace();
            // The partial file is removed so the exists check on the next call does not treat it
            // as complete.
            if (file != null && file.exists()) {
                CacheUtils.deleteFile(file.getAbsolutePath());
            }
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (os != null) os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

package com.nd.hilauncherdev.myphone.mytheme.data;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

/**
 * Util for download image
 *
 */
public final class ImageDownloader {

    /**
     * Download file from server
     *
     * @param urlStr URL address
     * @param path file path
     * @return true if download success
     */
    public static boolean downloadFile(String urlStr, String path) {
        // Returns false without any network access when path already exists. Only a completed copy
        // loop sets success to true; otherwise a file this call began is deleted.
        boolean success = false;
        InputStream inputStream = null;
        OutputStream out = null;

        try {
            File file = new File(path);
            if (!file.exists()) {
                URL url = new URL(urlStr);
                URLConnection urlConnection = url.openConnection();
                urlConnection.setConnectTimeout(10000); //连接超时
                urlConnection.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");

                inputStream = urlConnection.getInputStream();
                // The response is unzipped only when the server declares gzip Content-Encoding.
                if (urlConnection.getContentEncoding() != null
                        && urlConnection.getContentEncoding().equalsIgnoreCase("gzip")) {

                    inputStream = new GZIPInputStream(urlConnection.getInputStream());
                }

                byte[] buffer = new byte[256];
                int len = 0;
                out = new FileOutputStream(file); // 文件输出路径
                while ((len = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            // Either stream may still be null here; the empty catches absorb that, as well as
            // close failures.
            try {
                out.close();
            } catch (Exception e) {
            }
            try {
                inputStream.close();
            } catch (Exception e) {
            }
            // A download that broke off leaves no partial file behind.
            if (!success && out != null) {
                new File(path).delete();
            }
        }

        return success;
    }

    /**
     * Returns "" for an empty URL. The name is "1" plus the hashCode of the lowercased URL, or of
     * only its picid value when present. So "...picid=123&w=1" and "...picid=123&w=2" share one
     * file. A negative hash gives a name like "1-42.jpg". cachedDir must end with a separator.
     */
    public static String buildCachedImagePath(String imageUrl, String cachedDir) {
        String path = "";
        String imageName = "";

        if (TextUtils.isEmpty(imageUrl)) {
            return path;
        }

        String imageUrlLower = imageUrl.toLowerCase();
        if (imageUrlLower.contains("picid=")) {
            // distinct picId for wallpaper url
            imageUrlLower = imageUrlLower.substring(imageUrlLower.indexOf("picid=") + 6);
            int offset = imageUrlLower.indexOf("&");
            if (offset != -1) {
                imageUrlLower = imageUrlLower.substring(0, offset);
            }
        }

        imageName = "1" + imageUrlLower.hashCode() + ".jpg";
        path = cachedDir + imageName;
        return path;
    }

}

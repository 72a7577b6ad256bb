/*
 * Keeps the details of an available upgrade in a private SharedPreferences file behind a
 * process-wide singleton: version name, version code, download URL and description text. Each
 * setter commits synchronously. Getters return an empty string, or -1 for the code, when nothing
 * is stored.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 升级模块的信息，升级包，升级内容描述，升级版本号
 *
 */
public class UpdateInfoStore {
    
    /**
     * Holds the single instance; the context passed to the first getInstance call is the only one
     * used, just to open the preferences file.
     */
    private static UpdateInfoStore instance;
    private final String prefsName = "UpdateInfoSaveUtil";//存储文件名
    private final String versionKey = "version";//版本号
    private final String codeKey = "code";//版本code
    private final String urlKey = "url";//下载地址
    private final String contentKey = "content";//文本描述
    private SharedPreferences prefs;

    private UpdateInfoStore(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public final static UpdateInfoStore getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateInfoStore.class) {
                if (instance == null) {
                    instance = new UpdateInfoStore(context);
                }
            }
        }
        return instance;
    }
    
    public final String getVersion() {
        return prefs.getString(versionKey, "");
    }
    
    public final void setCode(int code) {
        prefs.edit().putInt(this.codeKey, code).commit();
    }

    public final void setVersion(String version) {
        prefs.edit().putString(this.versionKey, version).commit();
    }

    /**
     * -1 means no version code has been stored.
     */
    public final int getCode() {
        return prefs.getInt(this.codeKey, -1);
    }

    public final void setUrl(String url) {
        prefs.edit().putString(this.urlKey, url).commit();
    }

    public final String getUrl() {
        return prefs.getString(this.urlKey, "");
    }

    //更新内容介绍
    public final void setContent(String content) {
        prefs.edit().putString(this.contentKey, content).commit();
    }
    
    //更新内容介绍
    public final String getContent() {
        return prefs.getString(this.contentKey, "");
    }

    /**
     * Removes the keys only when a version is stored, so a code, URL or content saved without a
     * version survives clear. Each key is removed in its own commit.
     */
    public final void clear() {
        if(prefs.contains(versionKey)) {
            prefs.edit().remove(versionKey).commit();
            prefs.edit().remove(codeKey).commit();
            prefs.edit().remove(urlKey).commit();
            prefs.edit().remove(contentKey).commit();
        }
    }
}

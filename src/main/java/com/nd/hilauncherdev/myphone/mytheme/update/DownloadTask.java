/*
 * Background job that saves an update APK under ThemePaths.downloadDir with the given file name
 * through UpdateDownloader.downloadFile, then hands the file to ApkInstaller when that call
 * reports success. downloadApk schedules it only after setting UpdateChecker.downloading.
 */
package com.nd.hilauncherdev.myphone.mytheme.update;

import android.content.Context;

import com.nd.hilauncherdev.myphone.mytheme.domain.ThemePaths;
import com.nd.hilauncherdev.myphone.mytheme.util.ApkInstaller;

import java.io.File;

/**
 * 下载最新APK文件
 * 
 */
final class DownloadTask implements Runnable{
    private final Context context;
    private final String url;
    private final String fileName;
    private final String versionNumber;
    
    DownloadTask(Context context, String url, String fileName, String versionNumber){
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.versionNumber = versionNumber;
    }
    
    @Override
    public final void run(){
        File downloadDirectory = new File(ThemePaths.downloadDir);
        if (!downloadDirectory.exists())
            downloadDirectory.mkdirs();
        boolean success = UpdateDownloader.downloadFile(context, url, ThemePaths.downloadDir + fileName, versionNumber);
        // Cleared whatever the outcome, so a later downloadApk call can schedule a new download.
        UpdateChecker.downloading = false;
        
        if (success)
            ApkInstaller.install(context, new File(ThemePaths.downloadDir + fileName));
    }
}

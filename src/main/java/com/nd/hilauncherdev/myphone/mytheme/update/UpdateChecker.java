/*
 * Checks the update server for a newer build and handles fetching it. checkUpdate asks
 * UpdateDownloader for the request URL and reads the XML reply through XmlUtil. It then either
 * sends the caller's Handler a what=1 message or posts an UpToDateToast to that handler.
 * downloadApk, guarded by the static downloading flag, installs an already saved APK when it
 * parses as a package; otherwise it schedules a DownloadTask that reports progress through
 * showDownloadNotification.
 */
package com.nd.hilauncherdev.myphone.mytheme.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hilauncherdev.common.util.BackgroundExecutor;
import com.nd.hilauncherdev.common.util.DeviceInfo;
import com.nd.hilauncherdev.framework.net.ImpressionReporter;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemePaths;
import com.nd.hilauncherdev.myphone.mytheme.util.ApkInstaller;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.AboutActivity;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * 更新检查器，检查应用程序版本
 * 
 */
public final class UpdateChecker {
    /**
     * Set by downloadApk before work starts and cleared by DownloadTask or by an early exit; while
     * it is true, downloadApk does nothing.
     */
    static boolean downloading = false;
    private static String softId = "181";

    /**
     * 检查是否有软件更新
     * 
     */
    public static void checkUpdate(Context context, Handler handler) {
        // A null document, an empty or non-"0" code, no newer version, or any exception all end in
        // the up-to-date toast.
        try {
            String versionName = DeviceInfo.getVersionName(context);
            // Starts as the local code and is replaced below by the server's versionCode, so arg1
            // carries the new build; it keeps the local value if that text does not parse.
            int vc = DeviceInfo.getVersionCode(context);
            String url = UpdateDownloader.buildCheckUrl(versionName, softId);
            ImpressionReporter reporter = new ImpressionReporter(url);
            Document doc = reporter.getDocument();
            if (doc == null) {
                showUpToDateToast(context, handler);
            } else {
                String code = XmlUtil.getElementText(doc, "code");
                if (TextUtils.isEmpty(code)) {
                    showUpToDateToast(context, handler);
                } else if ("0".equals(code)) {
                    if (isUpdateAvailable(doc, vc, versionName)) {
                        String link = XmlUtil.getElementText(doc, "file");
                        String content = XmlUtil.getElementText(doc, "content");
                        String versionCode = XmlUtil.getElementText(doc, "versionCode");

                        try {
                            vc = Integer.parseInt(versionCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int smartUpdateType = getSmartUpdateType(doc);
                        String version = XmlUtil.getElementText(doc, "version");
                        // A smartUpdateType of 5 ends the check with no message and no toast; an
                        // absent or unparsable type counts as 0.
                        if (smartUpdateType != 5) {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            msg.arg1 = vc;
                            // obj holds version, link and content in this fixed order; any of them
                            // may be null if the reply lacks that element.
                            List<String> list = new ArrayList<String>();
                            list.add(version);
                            list.add(link);
                            list.add(content);
                            msg.obj = list;
                            handler.sendMessage(msg);
                        }
                    } else {
                        showUpToDateToast(context, handler);
                    }
                } else if ("9".equals(code)) {
                    showUpToDateToast(context, handler);
                } else {
                    showUpToDateToast(context, handler);
                }
            }
        } catch (Exception e) {
            showUpToDateToast(context, handler);
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the element is absent, empty or not an integer.
     */
    private static int getSmartUpdateType(Document doc) {
        int type = 0;
        String smartUpdateType = XmlUtil.getElementText(doc, "smartUpdateType");
        if (!TextUtils.isEmpty(smartUpdateType)) {
            try {
                type = Integer.parseInt(smartUpdateType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }
    
    /**
     * All calls share one notification id, so each progress value replaces the previous entry. -1
     * shows only the app name, 100 marks completion, 101 marks failure (downloadFile sends it on
     * an exception), and any other value shows as a percent.
     */
    public static void showDownloadNotification(Context c, String versionNumber, int progress) {
        NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        String softContent = c.getResources().getString(R.string.act_setting_soft_update_notify_content, versionNumber);
        Notification notification = new Notification(R.drawable.logo_mini, softContent, System.currentTimeMillis());

        Intent notificationIntent = new Intent(c, AboutActivity.class);
        notificationIntent.putExtra("from_notify", true);
        PendingIntent contentIntent = PendingIntent.getActivity(c, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        String progressStatus = c.getResources().getString(R.string.app_name);
        if (progress == -1) {
            progressStatus += "";
        } else if (progress == 100) {
            progressStatus += " 下载完成!";
        } else if (progress == 101) {
            progressStatus += " 下载异常!";
        } else {
            progressStatus += " 已下载:" + progress + "%";
        }

        notification.setLatestEventInfo(c, progressStatus, softContent, contentIntent);
        notificationManager.notify(R.string.app_name, notification);
    }

    /**
     * 下载最新的APK
     * 
     */
    public static void downloadApk(final Context c, final String versionNumber, final int versionCode, String url) {
        if (!downloading) {
            downloading = true;

            // The saved name is the URL's last path segment before ".apk" plus the version code:
            // .../theme.apk with versionCode 12 becomes theme_12.apk. A URL without a slash or
            // ".apk" is rejected with a toast, and the flag is reset.
            int start = url.lastIndexOf("/");
            int end = url.lastIndexOf(".apk");
            if (start == -1 || end == -1) {
                Toast.makeText(c, c.getResources().getString(R.string.act_setting_soft_update_incorrect_url),
                        Toast.LENGTH_SHORT).show();
                downloading = false;
            } else {
                final String fileName = url.substring(start + 1, end) + "_" + versionCode + ".apk";
                File file = new File(ThemePaths.downloadDir + fileName);
                // 如果已经下载过相应版本的安装包，取消下载，直接安装
                if (file.exists()) {
                	//判断文件是否正确，否则会导致安装失败
                    boolean hasCorrectApp = false;
                    String path = file.getAbsolutePath();
                    if (TextUtils.isEmpty(path)) {
                    } else {
                        PackageManager pm = c.getPackageManager();
                        // A null result means the file does not parse as a package, so it is not
                        // installed here, and control falls through to scheduling a DownloadTask.
                        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                        if (info == null)
                            ;
                        else {
                            hasCorrectApp = true;
                        }
                    }
                	// The flag is cleared here because no DownloadTask will run to clear it.
                	if(hasCorrectApp){
	                    ApkInstaller.install(c, file);
	                    // 取消标识
	                    downloading = false;
	                    return;
                	}
                }
                
                // 启动下载的后台进程
                BackgroundExecutor.execute(new DownloadTask(c, url, fileName, versionNumber));
            }
        }
    }

    /**
     * 判断是否有新版本
     */
    private static boolean isUpdateAvailable(Document doc, int versionCode, String versionName) {
        // A larger server versionCode decides alone: 15 against a local 12 returns true. If the
        // code is missing, not larger or unparsable, the version names are compared by
        // DeviceInfo.isNewerVersion.
        String versionCodeDoc = XmlUtil.getElementText(doc, "versionCode");
        if (!TextUtils.isEmpty(versionCodeDoc)) {
            try {
                if (Integer.parseInt(versionCodeDoc) > versionCode)
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String docVersion = XmlUtil.getElementText(doc, "version");
        return DeviceInfo.isNewerVersion(docVersion, versionName);
    }

    /**
     * With a null context or handler nothing is shown; otherwise the toast runs on the handler's
     * thread.
     */
    private static void showUpToDateToast(Context context, Handler handler) {
        if (context == null || handler == null)
            ;
        else
            handler.post(new UpToDateToast(context));
    }

}

/*
 * Starts activities or services from URL-like strings or prepared intents, and reports failure as
 * a boolean or a toast rather than throwing. It can also check whether a package is installed.
 * launchUrl picks how to build an Intent from the string's prefix, then sends it with startService
 * or as a new-task activity. startActivitySafely launches an Intent the caller already built and
 * shows a toast on failure. isAppInstalled asks the package manager.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.library.res.StringResources;

public final class IntentLauncher {
	
	public static final boolean launchUrl(Context context, String url) {
		if (StringUtil.isEmpty(url)) return false;
		boolean success = true;
		try {
			Intent intent = null;
			
			// Only the service form of the custom scheme goes through startService; every other
			// built intent is started as an activity.
			boolean asService = false;
			if (url.startsWith("zm91txwd20141231service://")) {
				asService = true;
			}
			
			if (url.startsWith("zm91txwd20141231://") ||
				url.startsWith("zm91txwd20141231service://")) {
				intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri data=Uri.parse(url);
				intent.setData(data);
			}else if (url.startsWith("#Intent")) {
				
				intent = Intent.parseUri(url, 0);
				// Clearing the selector and masking out the URI grant flags means only the
				// component or action in the string decides what resolves, and no read/write URI
				// access is passed on.
				intent.setSelector(null);
				intent.setFlags(intent.getFlags()
						& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
				ComponentName component = intent.getComponent();
				// Components in this app's own package launch only if exported; an unknown one
				// makes getActivityInfo throw NameNotFoundException, which the generic catch turns
				// into false.
				if (component != null && context.getPackageName().equals(component.getPackageName())) {
					ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
					if (info == null || !info.exported) {
						return false;
					}
				}
				if(url.toString().contains("com.wireless.android.jifenqiang.JiFenQiangActivity")){
					
				}
				
			}else if (url.startsWith("http://") ||
					  url.startsWith("https://")) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				
			}
			
			if (intent != null) {
				if (asService) {
					context.startService(intent);
				} else {
					// NEW_TASK is required because the context need not be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}
		catch (ActivityNotFoundException e) {
			success = false;
	        e.printStackTrace();
		}
		catch (java.lang.SecurityException e){
			success = false;
			e.printStackTrace();
		}
		catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
	                
		return success;
	}
	
	/**
	 * Does nothing for a null context and shows a toast for a null intent. It adds NEW_TASK to the
	 * caller's own Intent object.
	 */
	public static void startActivitySafely(Context context, Intent intent) {
		if (context != null) {
			if (intent == null) {
				ThemeToast.show(context, StringResources.dockbar_null_intent);
				return;
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				ThemeToast.show(context, StringResources.activity_not_found);
				Log.e("com.nd.hilauncherdev", "Unable to launch. intent=" + intent, e);
			} catch (SecurityException e) {
				ThemeToast.show(context, StringResources.activity_not_found);
				Log.e("SystemUtil", e.getMessage());
			}
		}
	}
	
	/**
	 * Only NameNotFoundException maps to false; any other exception from the package manager
	 * reaches the caller.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

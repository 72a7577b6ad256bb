/*
 * A plain Dialog subclass whose constructor passes the given theme resource straight to Dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 通用对话框，由DialogBuilder创建
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}
}

/*
 * Wraps an ACTION_SEND chooser. setShareContent stores a subject, text and an optional file URI,
 * and show builds the intent from whatever is stored, so it should be called after the content is
 * set.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 分享：把文字和文件交给系统的分享选择框（ACTION_SEND）
 */
public class ShareDialog {

	private Context context;

	private String subject;

	private String text;

	private Uri fileUri;

	public ShareDialog(Context ctx) {
		this(ctx, (byte) 0);
	}

	public ShareDialog(Context ctx, byte type) {
		context = ctx;
	}

	/**
	 * 设置分享内容
	 * @param shareSubject 标题
	 * @param shareText 文字
	 * @param shareUri 文件，为null时只分享文字
	 */
	public void setShareContent(String shareSubject, String shareText, Uri shareUri) {
		subject = shareSubject;
		text = shareText;
		fileUri = shareUri;
	}

	/**
	 * 弹出分享选择框
	 * @param parentView 父容器
	 */
	public void show(View parentView) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (fileUri != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, fileUri);
		} else {
			intent.setType("text/plain");
		}
		// The chooser title is the subject, which is null if setShareContent was never called.
		Intent chooser = Intent.createChooser(intent, subject);
		// A context that is not an Activity can only start the chooser in a new task.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}

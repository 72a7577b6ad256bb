/*
 * Shows the app version and runs an update check on a worker thread. onClick uses the checking
 * flag to prevent overlapping checks, shows checkingView and starts UpdateChecker with the
 * UpdateHandler. After checkUpdate returns, message 2 is always sent to the same handler. When the
 * screen is opened with from_notify, the stored update info is shown in a dialog right away, and
 * its confirm button carries the version, code and url to ActionConfirmListener.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.common.util.DeviceInfo;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.myphone.mytheme.data.UpdateInfoStore;
import com.nd.hilauncherdev.myphone.mytheme.update.UpdateChecker;
import com.xmnrou.xkrenou.R;

/**
 * 关于：显示版本，检查更新。从更新通知进入时直接显示保存的新版本信息
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	TextView versionHintText;

	private View checkingView;

	/**
	 * This is set in onClick and cleared in endUpdateCheck. While it is true, clicks are ignored.
	 */
	private boolean checking = false;

	private UpdateHandler handler = new UpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_about);

		HeaderView header = (HeaderView) findViewById(R.id.about_header);
		header.setTitle(getString(R.string.wallpaper_main_menu_about));
		header.setBackClickListener(new AboutCloseListener(this));

		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + DeviceInfo.getVersionName(this));
		versionHintText = (TextView) findViewById(R.id.about_version_hint);
		checkingView = findViewById(R.id.about_checking);
		findViewById(R.id.about_check_update).setOnClickListener(this);

		// The dialog appears only when a non-empty version is stored; otherwise the screen opens
		// normally.
		if (getIntent().getBooleanExtra("from_notify", false)) {
			UpdateInfoStore store = UpdateInfoStore.getInstance(getApplicationContext());
			if (!StringUtil.isEmpty(store.getVersion())) {
				versionHintText.setText("有新版本 ");
				showUpdateDialog(this, store.getVersion(), store.getCode(), store.getUrl(), store.getContent());
			}
		}
	}

	/**
	 * 检查更新，在后台线程中进行，结果由UpdateHandler处理
	 */
	@Override
	public void onClick(View v) {
		if (checking)
			return;
		checking = true;
		checkingView.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				UpdateChecker.checkUpdate(getApplicationContext(), handler);
				// checkUpdate sends no message when there is no new version: this one ends the check.
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	final void showUpdateDialog(Activity activity, String version, int code, String url, String content) {
		// A null content becomes an empty message, so Html.fromHtml always gets a string.
		new DialogBuilder(activity)
				.setTitle("发现新版本 " + version)
				.setMessage(Html.fromHtml(content == null ? "" : content))
				.setLeftButton("立即更新", new ActionConfirmListener(this, getApplicationContext(), version, code, url))
				.setRightButton("以后再说", new DismissDialogListener(this))
				.create().show();
	}

	/**
	 * 检查结束
	 */
	static void endUpdateCheck(AboutActivity activity) {
		// This must run on the UI thread because it changes a view's visibility. After it runs,
		// the next click starts a new check.
		activity.checking = false;
		activity.checkingView.setVisibility(View.GONE);
	}
}

/*
 * Settings screen for how many wallpapers the one-key swap keeps cached. onCreate shows the stored
 * value, or "50" when nothing is stored. A tap on the row builds a single-choice dialog from the
 * options with the selected one pre-checked, and the chosen option goes to CacheSizeCallback.
 * options is refilled on every tap, and the dialog callback indexes into that same list.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperSwapPrefs;
import com.nd.hilauncherdev.myphone.mytheme.domain.CategoryOption;
import com.xmnrou.xkrenou.R;

import java.util.List;

/**
 * 一键换壁纸设置：显示缓存壁纸数量，点击后从 WallpaperSwapPrefs.getCountOptions 中选择，
 * 选中项经 CacheSizeCallback 保存。
 */
public class SwapWallpaperSettingActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener {

	Context context;

	WallpaperSwapPrefs prefs;

	String cachedSize;

	TextView cacheSizeText;

	private List options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		prefs = new WallpaperSwapPrefs(this);
		setContentView(R.layout.swap_wallpaper_setting);

		HeaderView headerView = (HeaderView) findViewById(R.id.swap_setting_header);
		headerView.setTitle(getString(R.string.swap_wallpaper_setting_title));
		headerView.setBackClickListener(new BackClickListener(this));

		cacheSizeText = (TextView) findViewById(R.id.swap_setting_cache_size);
		cachedSize = prefs.getString("wallpaper_cache_size", "50");
		cacheSizeText.setText(String.format(getString(R.string.swap_wallpaper_cache_message_size), cachedSize));
		findViewById(R.id.swap_setting_cache_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		options = prefs.getCountOptions(this);
		String[] names = new String[options.size()];
		// -1 leaves no item checked when no option is marked selected; if several are marked, the
		// last one wins.
		int checked = -1;
		for (int i = 0; i < names.length; i++) {
			CategoryOption option = (CategoryOption) options.get(i);
			// The dialog lists each option's value as its label.
			names[i] = option.value;
			if (option.selected) {
				checked = i;
			}
		}
		new AlertDialog.Builder(this).setTitle(R.string.swap_wallpaper_cache_choose)
				.setSingleChoiceItems(names, checked, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed first, so a single tap both picks and closes.
		dialog.dismiss();
		new CacheSizeCallback(this).onComplete((CategoryOption) options.get(which));
	}
}

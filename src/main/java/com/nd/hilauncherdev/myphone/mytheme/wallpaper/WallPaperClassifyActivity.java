/*
 * Shows the wallpapers of one category or tag. The title comes from catename, while cateid and url
 * go into a fresh map that WallPaperListView.startLoading pages through.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.xmnrou.xkrenou.R;

import java.util.HashMap;

/**
 * 分类壁纸列表。Extras: cateid (category or tag id), catename (the title) and url (…/7006/ for a
 * category, …/7008/ for a tag).
 */
public class WallPaperClassifyActivity extends Activity {

	private HeaderView headerView;

	private WallPaperListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywallpaper_classify);

		Intent intent = getIntent();
		headerView = (HeaderView) findViewById(R.id.classify_header);
		headerView.setTitle(intent.getStringExtra("catename"));
		headerView.setBackClickListener(new ClassifyCloseClickListener(this));

		// A missing extra stores null; loadPage then treats a null url as a category.
		HashMap params = new HashMap();
		params.put("cateid", intent.getStringExtra("cateid"));
		params.put("url", intent.getStringExtra("url"));
		listView = (WallPaperListView) findViewById(R.id.classify_list);
		listView.startLoading(params);
	}
}

/*
 * Detail page of a wallpaper. It inflates its layout when constructed, and when bind gets an item
 * it fills in the tags, the author line and the size line. The child views are looked up inside
 * bind, not in the constructor, so fields such as authorView stay null until the first bind with a
 * non-null item. isLoaded reports a flag that the constructor sets to false.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;
import com.nd.hilauncherdev.myphone.mytheme.domain.TagItem;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.view.CommonAppView;
import com.nd.hilauncherdev.myphone.mytheme.view.SubScrollView;
import com.nd.hilauncherdev.myphone.mytheme.view.TagView;
import com.xmnrou.xkrenou.R;

import java.util.List;

/**
 * 壁纸详情 详情
 */
public class ThemeShopV6DetailView extends CommonAppView {
	
    private TextView authorView;		// 作者
    private TextView sizeView;			// 大小
    private LinearLayout authorLayout;				// 作者栏
    private View detailLayout;
    private TagView tagView; 			// 标签展示控件
    private RatingBar ratingBar; 		// 评分
    private SubScrollView scrollView; 	// 滚动控件
    
    private boolean loaded;
    private Handler handler;
    private Context context;

	public ThemeShopV6DetailView(Context c) {
		super(c);
		// context must be set before setContentLayout runs, because the override below reads it to
		// get the inflater.
		context = c;
		loaded = false;
		handler = new Handler();
		setContentLayout(R.layout.theme_shop_v6_theme_detail_view);

	}

	@Override
	public final void setContentLayout(int resId) {
		// Inflates the layout straight into this view, using the context kept by the constructor
		// rather than the base class's inflation.
		LayoutInflater.from(context).inflate(resId, this);
	}

	public final void bind(WallpaperItem item) {
		// A null item leaves the page unchanged, including any values from an earlier bind.
		if (item == null) {
			return;
		}
		authorView = (TextView) findViewById(R.id.theme_shop_theme_detail_author);
		authorLayout = (LinearLayout) findViewById(R.id.theme_shop_theme_detail_author_ly);
		sizeView = (TextView) findViewById(R.id.theme_shop_theme_detail_size);
		detailLayout = findViewById(R.id.detailLayout);
		tagView = (TagView) findViewById(R.id.theme_shop_tags);
		ratingBar = (RatingBar) findViewById(R.id.theme_shop_theme_detail_ratingBar);
		// Made non-clickable so the rating bar only displays a value and ignores taps.
		ratingBar.setClickable(false);
		scrollView = (SubScrollView) findViewById(R.id.subScrollView);

		List<TagItem> tags = item.tagList;
		// The whole detail layout is shown only when the item has at least one tag. A null or
		// empty list hides it with GONE, so it takes no space.
		if (null != tags && tags.size() > 0) {
			detailLayout.setVisibility(View.VISIBLE);
			// Tag names are copied in list order into an array, because the tag view takes an
			// array.
			String[] tagStr = new String[tags.size()];
			for (int index = 0; index < tags.size(); index++) {
				TagItem tag = tags.get(index);
				tagStr[index] = tag.name;
			}
			tagView.setTags(tagStr);
		}else{
			detailLayout.setVisibility(View.GONE);
		}

		// The author line is formatted from authorName and the size line is set from sizeText.
		// Both go through UiUtils.nullToEmpty first.
		String authorStr = UiUtils.nullToEmpty(item.authorName);
		// The author string resource is a format pattern, and the author name fills its
		// placeholder.
		authorView.setText(String.format(context.getResources().getString(R.string.theme_shop_theme_detail_author), authorStr));
		// A new listener is created on every bind and replaces the previous one.
		authorLayout.setOnClickListener(new DetailClickListener(this));
		String sizeStr = UiUtils.nullToEmpty(item.sizeText);
		sizeView.setText(sizeStr);
	}
	

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public final boolean isLoaded() {
		return loaded;
	}

}

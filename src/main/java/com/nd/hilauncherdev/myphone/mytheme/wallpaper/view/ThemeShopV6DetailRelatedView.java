package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.nd.hilauncherdev.myphone.mytheme.view.CommonAppView;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;

/**
 * 壁纸详情 喜欢
 */
public class ThemeShopV6DetailRelatedView extends CommonAppView {

	Context context;
	GridView likeGrid; // 喜欢列表
	boolean loaded;
	ArrayList items;
	Handler handler;
	DrawableLoader imageManager;
	LayoutInflater inflater;
	GuessLikeAdapter adapter;

	public ThemeShopV6DetailRelatedView(Context c) {
		super(c);
		context = c;
		loaded = false;
		handler = new RelatedHandler(this);

		inflater = LayoutInflater.from(context);
		adapter = new GuessLikeAdapter(this);

		imageManager = DrawableLoader.getInstance();

		setContentLayout(R.layout.theme_shop_v6_theme_detail_related_view);

	}

	/**
	 * This field initializer runs before the constructor body, so clickListener is already set
	 * while the constructor runs.
	 */
	View.OnClickListener clickListener = new RelatedImageClickListener(this);

	/**
	 * Looks up the grid only now, after the constructor has set the content layout. Each call
	 * starts a new RelatedLoadThread keyed by the item's id, so item must not be null.
	 */
	public final void loadRelated(WallpaperItem item) {
		likeGrid = (GridView) findViewById(R.id.wallpaper_gusee_like_grid);
		new RelatedLoadThread(this, item.id).start();
	}

	@Override
	public final boolean isLoaded() {
		return loaded;
	}

	static void setLoaded(ThemeShopV6DetailRelatedView view) {
		view.loaded = true;
	}

}

/*
 * Supplies a grid of related wallpapers. setItems replaces the list contents, and each row shows
 * its item's wallpaper through the related view's image manager. Rows are reused through a
 * RelatedViewHolder kept in the row's tag. Each thumbnail carries its position as its tag and uses
 * the view's shared click listener.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.List;

public final class GuessLikeAdapter extends BaseAdapter {
    final ThemeShopV6DetailRelatedView view;
	private List items;

    public GuessLikeAdapter(ThemeShopV6DetailRelatedView view) {
        super();
        this.view = view;
        items = new ArrayList();
	}

	public final void setItems(List list) {

        if (items != null && items.size() > 0){
            items.clear();
        }

		// list must not be null; items is cleared and then filled from it, so the adapter keeps
		// its own list instead of the caller's.
		items.addAll(list);
	}

	@Override
	public final int getCount() {
		if (items == null || items.size() <= 0)
			return 0;
		else
			return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Always null, so items cannot be read back through this method.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row;
		RelatedViewHolder holder;
		if (convertView == null) {
			row = view.inflater.inflate(R.layout.theme_shop_v6_guess_like_item, null);
			holder = new RelatedViewHolder(view);
			holder.thumbnail = (ImageView) row.findViewById(R.id.wallpaper_guesslike_item);
			holder.thumbnail.setOnClickListener(view.clickListener);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (RelatedViewHolder)convertView.getTag();
		}
		WallpaperItem wallpaperitem = (WallpaperItem)items.get(position);
		// The position tag lets a click handler find the item, and path lets the image callback
		// skip a row that has been reused for another item.
		holder.thumbnail.setTag(position);
		holder.path = wallpaperitem.wallpaperUrl;
		// The image at the item's wallpaperUrl shows at once when cached; otherwise the row is cleared
		// and the callback sets it once loaded.
		holder.thumbnail.setImageDrawable(view.imageManager.loadDrawable(wallpaperitem.wallpaperUrl, new GuessLikeImageCallback(this, holder)));
		return row;
	}


}

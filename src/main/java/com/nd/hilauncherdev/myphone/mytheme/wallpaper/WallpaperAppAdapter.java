/*
 * Lists installed apps that handle ACTION_SET_WALLPAPER and acts on a tap. The constructor queries
 * the package manager once and builds one AppItem per app, skipping any whose label equals this
 * app's application_name; getView shows each item's icon and label. A tap on a non-gallery app
 * sends ACTION_SET_WALLPAPER to that package, while the gallery package instead gets an image pick
 * whose result returns to the activity under request code 99.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mytheme.data.IntentLauncher;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.List;

final class WallpaperAppAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    final WallPaperOhterActivity activity;

    private LayoutInflater inflater;

    private List items;

    private PackageManager packageManager;

    public WallpaperAppAdapter(WallPaperOhterActivity activity, Context ctx) {
        this.activity = activity;
        Log.i("WallPaperOhterActivity", "FloderAdapter");
        inflater = LayoutInflater.from(ctx);
        items = new ArrayList();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SET_WALLPAPER);
        packageManager = activity.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, which implicit
        // startActivity calls need.
        List<ResolveInfo> appList = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : appList) {
            String appLabel = packageManager.getApplicationLabel(
                    resolveInfo.activityInfo.applicationInfo).toString();
            // skip this launcher itself
            if (!ctx.getResources().getString(R.string.application_name)
                    .equals(appLabel)) {
                AppItem item = new AppItem(activity);
                item.packageName = resolveInfo.activityInfo.packageName;
                item.label =
                        packageManager.getApplicationLabel(resolveInfo.activityInfo.applicationInfo)
                                .toString();
                item.icon = resolveInfo.loadIcon(packageManager);
                items.add(item);
            }
        }
    }

    private AppItem getEntry(int position) {
        return (AppItem) items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * The checkbox in the shared item layout is hidden once at inflation; recycled rows keep that
     * state.
     */
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        AppViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.myphone_mybackup_backupdata_item, parent,
                    false);
            holder = new AppViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.item_image);
            holder.title = (TextView) view.findViewById(R.id.item_text);
            final CheckBox check = (CheckBox) view.findViewById(R.id.ck_item);
            check.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }
        AppItem item = getEntry(position);
        holder.icon.setImageDrawable(item.icon);
        holder.title.setText(item.label);
        return view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String packageName = getEntry(position).packageName;
        // isGalleryPackage chooses between the wallpaper action sent straight to the app and the
        // image picker.
        if (!WallPaperOhterActivity.isGalleryPackage(packageName)) {

            Intent intent = new Intent();
            // setPackage limits resolution to the tapped app, so no chooser lists the other
            // handlers.
            intent.setPackage(getEntry(position).packageName);
            intent.setAction(Intent.ACTION_SET_WALLPAPER);
            IntentLauncher.startActivitySafely(activity, intent);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "vnd.android.cursor.dir/image");
            try {
                // Request code 99 marks this pick when the result comes back to the activity.
                activity.startActivityForResult(pickIntent, 99);
            } catch (ActivityNotFoundException e) {
                // no app can pick an image; nothing to do
            }
        }
    }

}

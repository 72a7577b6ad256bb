/*
 * Tests MyPhoneOnlineImagePreviewActivity against StandInServer serving DATA, which holds two
 * categories, two tags and five wallpapers. Each test fetches a category's first page through
 * WallpaperApi and deletes any downloaded files for those items, so a download always starts from
 * nothing. It then starts the activity through start, which sends the intent through a Parcel as a
 * device would. The main looper is advanced by hand with idle, so delayed main-thread work runs at
 * a known point, while waitFor polls for work done on other threads.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.AppTestRunner.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.data.PaperSelectionStore;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.GuessLikeAdapter;
import com.nd.hilauncherdev.myphone.mytheme.view.PreviewView;
import com.nd.hilauncherdev.myphone.mytheme.view.TagView;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhoneOnlineImagePreviewActivityTest {
    /**
     * Category 1 holds 801 to 803 and category 2 holds 804 and 805, and 805 has no tags; for
     * example, index 1 of category 1 is 802 with size 203KB, which the detail assertions check.
     */
    private static final String DATA = "{\"categories\":[{\"CateId\":\"1\",\"Category\":\"风景\"},{\"CateId\":\"2\",\"Category\":\"动物\"}],"
            + "\"tags\":[{\"TagId\":\"11\",\"TagName\":\"雪景\"},{\"TagId\":\"12\",\"TagName\":\"花卉\"}],\"wallpapers\":["
            + "{\"ResId\":\"801\",\"Name\":\"甲\",\"CateId\":1,\"Tags\":[\"11\"],\"Author\":\"阿青\",\"Size\":\"180KB\"},"
            + "{\"ResId\":\"802\",\"Name\":\"乙\",\"CateId\":1,\"Tags\":[\"11\",\"12\"],\"Author\":\"林夕\",\"Size\":\"203KB\"},"
            + "{\"ResId\":\"803\",\"Name\":\"丙\",\"CateId\":1,\"Tags\":[\"12\"],\"Author\":\"星野\",\"Size\":\"226KB\"},"
            + "{\"ResId\":\"804\",\"Name\":\"丁\",\"CateId\":2,\"Tags\":[\"12\"],\"Author\":\"海子\",\"Size\":\"249KB\"},"
            + "{\"ResId\":\"805\",\"Name\":\"戊\",\"CateId\":2,\"Tags\":[],\"Author\":\"海子\",\"Size\":\"272KB\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by fetchCategory and read back with lastBody to check what the activity posted to a
     * given path.
     */
    private StandInServer server;
    private MyPhoneOnlineImagePreviewActivity activity;

    /**
     * Starts the server with DATA and fetches page 1, up to 16 items, of the category. Each item's
     * local file is deleted so that setting a wallpaper has to download it and cannot reuse a file
     * left by an earlier run.
     */
    private ArrayList<WallpaperItem> fetchCategory(String cateId) {
        server = StandInServer.start();
        server.setData(DATA);
        ArrayList<WallpaperItem> items = WallpaperApi.fetchWallpapersByCategory(app, cateId, 1, 16).list;
        for (WallpaperItem item : items) {
            new File(WallpaperFiles.getItemPath(item)).delete();
        }
        return items;
    }

    /**
     * Returns the same list it was given so a caller can compare the activity's current item with
     * it.
     */
    private ArrayList<WallpaperItem> open(ArrayList<WallpaperItem> items, int index) {
        Intent intent = new Intent(app, MyPhoneOnlineImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("listResult", items);
        intent.putExtra("currentImageIndex", index);
        intent.putExtra("eventType", 1);
        start(intent);
        return items;
    }

    /** Starts the preview as a device does, with its extras parcelled. */
    private void start(Intent intent) {
        // Writing the intent out and reading it back makes the activity receive unparcelled
        // WallpaperItems, as on a device, rather than the objects the test built.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        // The extras bundle needs this class loader to rebuild WallpaperItem when the activity
        // reads listResult.
        intent.setExtrasClassLoader(WallpaperItem.class.getClassLoader());
        activity = Robolectric.buildActivity(MyPhoneOnlineImagePreviewActivity.class, intent).setup().get();
        // Idles past the 600 ms after which the tests expect the set button to be enabled for the
        // shown item.
        idle(600);
    }

    /**
     * Advances the paused main looper by ms, running every task due within that span; idle(0) runs
     * only the tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnIndexAndSwipingUpdatesButtonsAndDetails() throws Exception {
        // Index 1 of category 1 is 802, so the details show its author and 203KB, and the second
        // tag label is the name of tag 12.
        ArrayList<WallpaperItem> items = open(fetchCategory("1"), 1);
        Gallery gallery = (Gallery) activity.findViewById(R.id.online_preview_gallery);
        assertEquals(1, gallery.getSelectedItemPosition());
        assertEquals("802", activity.currentItem.id);
        assertTrue(activity.setWallpaperButton.isEnabled());
        // Crop stays off while the item's file is not on disk; fetchCategory deleted it, and crop
        // turns on only after a successful set, as the download test shows.
        assertFalse(activity.findViewById(R.id.online_preview_crop).isEnabled());
        assertEquals("作者：林夕", text(R.id.theme_shop_theme_detail_author));
        assertEquals("203KB", text(R.id.theme_shop_theme_detail_size));
        TagView tags = (TagView) activity.findViewById(R.id.theme_shop_tags);
        assertEquals("花卉", ((TextView) tags.getChildAt(1)).getText().toString());

        gallery.setSelection(2);
        // idle(0) runs the selection change but not the delayed re-enable, so the disabled button
        // can still be observed.
        idle(0);
        assertEquals(items.get(2), activity.currentItem);
        assertEquals(2, activity.selectedPosition);
        // a passing item cannot be set: the button comes back only once the user stays
        assertFalse(activity.setWallpaperButton.isEnabled());
        assertEquals("作者：星野", text(R.id.theme_shop_theme_detail_author));
        // After 600 ms on the same item, the delayed task enables the button again.
        idle(600);
        assertTrue(activity.setWallpaperButton.isEnabled());
    }

    @Test
    public void setAsWallpaperDownloadsSetsSavesAndCrops() throws Exception {
        open(fetchCategory("1"), 0);
        final String path = WallpaperFiles.getItemPath(activity.currentItem);
        // The click starts a download, so the button is disabled and the progress layout stays
        // visible until the download ends.
        activity.findViewById(R.id.online_preview_set_wallpaper).performClick();
        assertFalse(activity.setWallpaperButton.isEnabled());
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        waitFor(() -> activity.progressLayout.getVisibility() == View.GONE);
        // A finished download leaves the bar at 100 and its text at 100%.
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals("100%", activity.progressText.getText().toString());
        assertTrue(new File(path).exists());
        // The system bitmap is polled rather than asserted directly, because it is set after the
        // download ends.
        waitFor(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertTrue(PaperSelectionStore.getInstance(app).isSaved(path));
        // The most recent broadcast is the save of the downloaded path.
        Intent saved = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.xmnrou.xkrenou.save_paper", saved.getAction());
        assertEquals(path, saved.getStringExtra("image_path"));
        waitFor(() -> activity.setWallpaperButton.isEnabled());

        // With the file now on disk, crop is enabled and starts the crop action for that same
        // path.
        View crop = activity.findViewById(R.id.online_preview_crop);
        assertTrue(crop.isEnabled());
        crop.performClick();
        Intent cropIntent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nd.hilauncherdev.myphone.wallpaper.wallpaper_crop", cropIntent.getAction());
        assertEquals(path, cropIntent.getStringExtra("image_path"));
    }

    @Test
    public void relatedTabListsServersRelatedWallpapersAndOpensThem() throws Exception {
        // Opens on 802 and switches to the second tab, which asks the server for wallpapers
        // related to the shown item.
        open(fetchCategory("1"), 1);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.pagertab);
        tabs.getChildAt(1).performClick();
        final GridView grid = (GridView) activity.findViewById(R.id.wallpaper_gusee_like_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // The /7012 request must carry the shown item's id as PicId.
        assertTrue(server.lastBody("/7012").contains("\"PicId\":\"802\""));
        // Idling lets the grid lay out its cells so that the third child can be clicked.
        idle(100);
        grid.getChildAt(2).findViewById(R.id.wallpaper_guesslike_item).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPhoneOnlineImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        // The next preview receives the whole related list of three, not only the item that was
        // tapped.
        assertEquals(3, next.getParcelableArrayListExtra("listResult").size());

        // the preview opens on the tapped wallpaper, 804
        start(next);
        assertEquals("作者：海子", text(R.id.theme_shop_theme_detail_author));

        // a cell rebound to a shown image keeps it when the earlier item's image comes late
        WallpaperItem late = new WallpaperItem(), shown = new WallpaperItem();
        // nanoTime makes both URLs new, so neither can already be in the DrawableLoader cache.
        late.wallpaperUrl = "http://wallpaper.example/pic/late" + System.nanoTime() + "_60x60.jpg";
        shown.wallpaperUrl = "http://wallpaper.example/pic/shown" + System.nanoTime() + "_60x60.jpg";
        DrawableLoader loader = DrawableLoader.getInstance();
        // Shown is loaded first and waited for, so its image is already cached when the cell is
        // bound to it.
        loader.loadDrawable(shown.wallpaperUrl, (d, key) -> { });
        waitFor(() -> loader.getCached(shown.wallpaperUrl) != null);
        Drawable image = loader.getCached(shown.wallpaperUrl);
        GuessLikeAdapter adapter = (GuessLikeAdapter) grid.getAdapter();
        adapter.setItems(new ArrayList<WallpaperItem>(Arrays.asList(late, shown)));
        // One cell is bound to late at position 0 and then rebound to shown at position 1 while
        // late's image is still loading.
        View cell = adapter.getView(0, null, grid);
        adapter.getView(1, cell, grid);
        // Once late's image arrives and the main looper runs its callback, the cell must still
        // show shown's cached drawable.
        waitFor(() -> loader.getCached(late.wallpaperUrl) != null);
        idle(100);
        assertEquals(image, ((ImageView) cell.findViewById(R.id.wallpaper_guesslike_item)).getDrawable());
    }

    @Test
    public void serverDownShowsDefaultImageAndFailedDownloadReenablesButton() throws Exception {
        // The list is fetched while the server is up and the server is then stopped, so the items
        // exist but every image load and download fails.
        ArrayList<WallpaperItem> items = fetchCategory("2");
        StandInServer.stop();
        open(items, 0);
        PreviewView preview = (PreviewView) activity.findViewById(R.id.preview);
        assertNotNull(preview);
        // the image never came: the view still waits under its url and shows the default picture
        assertEquals(items.get(0).previewImageUrl, preview.getTag());
        // The drawables are compared by pixels rather than by identity, since they are separate
        // drawable instances.
        assertTrue(((BitmapDrawable) activity.getDrawable(R.drawable.wallpaper_loading)).getBitmap()
                .sameAs(((BitmapDrawable) preview.getDrawable()).getBitmap()));

        activity.findViewById(R.id.online_preview_set_wallpaper).performClick();
        waitFor(() -> activity.progressLayout.getVisibility() == View.GONE);
        // A failed download hides the progress, shows the network error toast, enables the button
        // again and leaves crop disabled.
        assertEquals("壁纸下载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.setWallpaperButton.isEnabled());
        assertFalse(activity.findViewById(R.id.online_preview_crop).isEnabled());
    }

    @Test
    public void enableTasksOnlyEnableForTheItemStillShown() throws Exception {
        ArrayList<WallpaperItem> items = open(fetchCategory("1"), 0);
        String shown = WallpaperFiles.getItemPath(items.get(0));
        String other = WallpaperFiles.getItemPath(items.get(1));
        // The tasks are run directly on the test thread. Each compares its path with the item
        // currently shown, and only the shown item's path enables the button.
        activity.setWallpaperButton.setEnabled(false);
        new CheckEnableTask(activity, other).run();
        assertFalse(activity.setWallpaperButton.isEnabled());
        new CheckEnableTask(activity, shown).run();
        assertTrue(activity.setWallpaperButton.isEnabled());

        activity.setWallpaperButton.setEnabled(false);
        // A ResetEnableTask wrapping an AfterSaveTask follows the same rule: for the path of item
        // 1 the button stays off, and for the shown path it turns on.
        SaveWallpaperTask save = new SaveWallpaperTask(activity, other);
        new ResetEnableTask(new AfterSaveTask(save, other), other).run();
        assertFalse(activity.setWallpaperButton.isEnabled());
        new ResetEnableTask(new AfterSaveTask(save, shown), shown).run();
        assertTrue(activity.setWallpaperButton.isEnabled());
    }
}

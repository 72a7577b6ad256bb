/*
 * Drives MyPhoneLocalImagePreviewActivity through one ordered scenario on two saved papers. It
 * opens on the second image, sets it as the system wallpaper, and then deletes images one at a
 * time until the activity finishes. Order matters because each delete removes the image currently
 * shown, so the second delete acts on the only image left.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.LocalWallpaperFragmentTest.savePaper;
import static com.nd.hilauncherdev.AppTestRunner.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.*;
import android.widget.*;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.data.PaperSelectionStore;
import com.xmnrou.xkrenou.R;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(AppTestRunner.class)
public class MyPhoneLocalImagePreviewActivityTest {

	@Test
	public void setsTheShownImageAsWallpaperAndDeletesImagesUntilNoneIsLeft() throws Exception {
		// The store is a shared singleton, so it is emptied first; papers saved by other tests
		// would otherwise still be listed when isSaved is checked.
		PaperSelectionStore.getInstance(RuntimeEnvironment.getApplication()).getPapers().clear();
		String a = savePaper("a.png"), b = savePaper("b.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPhoneLocalImagePreviewActivity.class)
				.putStringArrayListExtra("list", new ArrayList(Arrays.asList(a, b))).putExtra("currentImageIndex", 1);
		final MyPhoneLocalImagePreviewActivity activity = Robolectric.buildActivity(MyPhoneLocalImagePreviewActivity.class, intent).setup().get();
		assertEquals(1, ((Gallery) activity.findViewById(R.id.local_preview_gallery)).getSelectedItemPosition());

		activity.setWallpaperButton.performClick();
		// The button stays disabled while the wallpaper is being set and is enabled again when the
		// work ends, which is what the wait on the next line polls for.
		assertFalse(activity.setWallpaperButton.isEnabled());
		waitFor(() -> activity.setWallpaperButton.isEnabled());
		assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		activity.findViewById(R.id.local_preview_delete).performClick();
		// Deleting the shown image b leaves one path; waiting for the button as well means the
		// whole delete has finished before its effects are checked.
		waitFor(() -> activity.imagePaths.size() == 1 && activity.setWallpaperButton.isEnabled());
		assertFalse(new File(b).exists());
		assertFalse(PaperSelectionStore.getInstance(activity).isSaved(b));
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		// The delete broadcast is the most recent one sent, so it is read from the end of the
		// list.
		Intent deleted = sent.get(sent.size() - 1);
		assertEquals("com.xmnrou.xkrenou.delete_paper", deleted.getAction());
		assertEquals(b, deleted.getStringExtra("image_path"));

		activity.findViewById(R.id.local_preview_delete).performClick();
		// With only a left, deleting it empties the list and the activity finishes instead of
		// showing nothing.
		waitFor(() -> activity.isFinishing());
		assertFalse(new File(a).exists());
	}
}

package tmpf;
import static org.robolectric.Shadows.shadowOf;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
@RunWith(com.nd.hilauncherdev.AppTestRunner.class)
public class TmpFWallTest {
  @Test public void t() throws Exception {
    WallpaperManager wm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
    wm.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
    System.out.println("BITMAP " + shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
  }
}

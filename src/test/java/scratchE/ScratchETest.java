package scratchE;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class ScratchETest {
	@Test
	public void probe() throws Exception {
		StandInServer.start();
		long t = System.currentTimeMillis();
		PagedListResult r = WallpaperApi.fetchWallpaperPage(RuntimeEnvironment.getApplication(), 1);
		System.out.println("UP " + (System.currentTimeMillis() - t) + " " + r.getResult() + " n=" + r.list.size() + " hasNext=" + r.hasNext);
		StandInServer.stop();
		t = System.currentTimeMillis();
		r = WallpaperApi.fetchWallpaperPage(RuntimeEnvironment.getApplication(), 1);
		System.out.println("DOWN " + (System.currentTimeMillis() - t) + " " + r.getResult() + " " + r.getResult().isFailure());
		StandInServer.start();
		t = System.currentTimeMillis();
		r = WallpaperApi.fetchWallpaperPage(RuntimeEnvironment.getApplication(), 1);
		System.out.println("UP2 " + (System.currentTimeMillis() - t) + " " + r.getResult().isFailure() + " n=" + r.list.size());
	}
}

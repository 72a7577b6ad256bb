/*
 * screen() works in a fixed order. It starts the server, checks that the manifest declares the
 * activity, builds the Intent from the extras property and runs the activity through setup. It
 * then advances the main looper for the settle time, prints texts and any started activity, and
 * writes the picture. main only turns its arguments into the screen and extras properties and runs
 * this class under JUnit, exiting with 0 on success and 1 otherwise.
 */
package com.nd.hilauncherdev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;

import standin.StandInServer;

/**
 * Starts one screen of the app under Robolectric, as Android would start it from its manifest entry, with the
 * stand-in server up; lets its loopers and background work settle, prints the texts visible in its window and
 * writes a PNG of the window to target/&lt;ActivityName&gt;.png.
 * <p>
 * mvn -o -q test -Dtest=ScreenRunner -Dsurefire.failIfNoSpecifiedTests=false -Dscreen=&lt;activity class&gt;
 *     [-Dextras="key=value;key:int=1;key:bool=true;key:page=1;key:file=url;key:files=url,url"] [-Dsettle=ms]
 * key:page puts the wallpapers of that page of the stand-in server (as the latest tab fetches them); key:file puts the
 * path of the image downloaded from url into target/screen-files, key:files a list of such paths.
 * or main(activity class, extras...) on the test class path.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRunner {

	public static void main(String[] args) {
		System.setProperty("screen", args[0]);
		StringBuilder extras = new StringBuilder();
		// Arguments after the first are joined with ';', the separator screen() splits on:
		// main(cls, "a=1", "n:int=2") sets extras to a=1;n:int=2.
		for (int i = 1; i < args.length; i++) extras.append(i > 1 ? ";" : "").append(args[i]);
		System.setProperty("extras", extras.toString());
		Result result = JUnitCore.runClasses(ScreenRunner.class);
		for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void screen() throws Exception {
		String name = System.getProperty("screen");
		if (name == null) throw new IllegalArgumentException("give the activity class: -Dscreen=<class name>");
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
		ComponentName component = new ComponentName(app, cls);
		app.getPackageManager().getActivityInfo(component, 0); // throws when the manifest does not declare it
		Intent intent = new Intent().setComponent(component);
		// An unset extras property splits into one empty string, which putExtra skips because it
		// holds no '='.
		for (String extra : System.getProperty("extras", "").split(";")) putExtra(intent, extra);

		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// The default 3000 ms gives 30 steps, each moving the looper clock 100 ms and sleeping 100
		// ms of real time for worker threads.
		long settle = Long.getLong("settle", 3000);
		for (long t = 0; t < settle; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();

		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
		printTexts(decor);
		Intent next = shadowOf(activity).peekNextStartedActivity();
		if (next != null) System.out.println("== started: " + next);
		writePng(decor, new File("target", cls.getSimpleName() + ".png"));
	}

	private static void putExtra(Intent intent, String extra) {
		int eq = extra.indexOf('=');
		// Entries without '=', or with an empty key such as "=x", are skipped.
		if (eq <= 0) return;
		String key = extra.substring(0, eq), value = extra.substring(eq + 1);
		// The type suffix is cut from the key, so "count:int=3" puts the int 3 under "count". A
		// key without a known suffix gets the value as a String.
		if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
		else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
		else if (key.endsWith(":page")) intent.putParcelableArrayListExtra(key.substring(0, key.length() - 5),
				WallpaperApi.fetchWallpaperPage(RuntimeEnvironment.getApplication(), Integer.parseInt(value)).list);
		else if (key.endsWith(":file")) intent.putExtra(key.substring(0, key.length() - 5), download(value));
		else if (key.endsWith(":files")) {
			ArrayList<String> paths = new ArrayList<String>();
			for (String url : value.split(",")) paths.add(download(url));
			intent.putStringArrayListExtra(key.substring(0, key.length() - 6), paths);
		}
		else intent.putExtra(key, value);
	}

	private static String download(String url) {
		// The file is named after the url's last path segment and replaced if present, so urls
		// ending in the same name share one file.
		File file = new File("target/screen-files", url.substring(url.lastIndexOf('/') + 1));
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// A failed fetch stops the run instead of starting the screen without its file.
			throw new IllegalStateException("could not fetch " + url, e);
		}
		return file.getAbsolutePath();
	}

	private static void printTexts(View view) {
		// Invisible or gone subtrees are skipped whole. The walk is depth first in child order and
		// prints only non-empty TextView texts.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
	}

	private static void writePng(View decor, File file) throws Exception {
		// A window that was never laid out is measured and laid out at the display size, so the
		// bitmap gets real dimensions.
		if (decor.getWidth() == 0 || decor.getHeight() == 0) {
			int w = decor.getResources().getDisplayMetrics().widthPixels, h = decor.getResources().getDisplayMetrics().heightPixels;
			decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== picture: " + file.getAbsolutePath());
	}
}

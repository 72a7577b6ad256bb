/*
 * Checks that UpdateChecker.checkUpdate shows the up-to-date toast and posts nothing to the
 * handler, both when the server reports the app's own version and when the server cannot be
 * reached.
 */
package com.nd.hilauncherdev.myphone.mytheme.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.hilauncherdev.AppTestRunner;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** UpdateChecker.checkUpdate against the stand-in update server (the app is version 1.0, code 1). */
@RunWith(AppTestRunner.class)
public class UpdateCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds copies of every message the handler gets; Message.obtain(msg) is needed because the
     * looper recycles the original after handleMessage returns.
     */
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    /**
     * Sets the reply the server gives for the update query; the body uses unquoted keys and
     * single-quoted strings.
     */
    private void latest(String version, int versionCode) {
        server.setData("{latestVersion:{softid:'181',version:'" + version + "',versionCode:" + versionCode
                + ",file:'wallpaper_" + version + ".apk',content:'修复问题',smartUpdateType:0}}");
    }

    @Test
    public void otherwiseTheUpToDateToastShows() {
        String upToDate = context.getString(R.string.act_setting_version_updates_is_newest_version);
        latest("1.0", 1);
        UpdateChecker.checkUpdate(context, handler);
        // The result is delivered on the main looper, so idling it is what lets the toast appear
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(upToDate, ShadowToast.getTextOfLatestToast());

        // Reset so the second assertion cannot pass on the first toast.
        ShadowToast.reset();
        // With the server stopped the same toast is expected, so a failed check looks the same as
        // an up-to-date one.
        StandInServer.stop();
        UpdateChecker.checkUpdate(context, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(upToDate, ShadowToast.getTextOfLatestToast());
        // Neither case posted anything to the handler.
        assertEquals(0, messages.size());
    }
}

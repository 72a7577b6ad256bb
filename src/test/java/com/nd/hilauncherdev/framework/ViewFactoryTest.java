package com.nd.hilauncherdev.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ViewFactoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sdCardHintFillsItsParentWithTitleAndText() {
        FrameLayout parent = new FrameLayout(app);
        ViewGroup hint = (ViewGroup) UiUtils.createSdCardMissingView(app, parent);

        assertSame(hint, parent.getChildAt(0));
        assertEquals("SD卡不存在", ((TextView) hint.getChildAt(0)).getText().toString());
        assertEquals("请检查SD卡后重试", ((TextView) hint.getChildAt(1)).getText().toString());
    }
}

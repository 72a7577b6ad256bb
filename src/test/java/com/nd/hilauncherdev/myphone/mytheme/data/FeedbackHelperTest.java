/*
 * Keeps the static FeedbackHelper.feedbackUrl in URL and restores it after each test. The test
 * rewrites that shared field, and later tests would otherwise post to the changed address.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import static org.junit.Assert.assertFalse;

import com.nd.hilauncherdev.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** FeedbackHelper.sendFeedback against the stand-in feedback server, which checks the md5 sign. */
@RunWith(AppTestRunner.class)
public class FeedbackHelperTest {
    private static final String URL = FeedbackHelper.feedbackUrl;

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        FeedbackHelper.feedbackUrl = URL;
    }

    @Test
    public void aWrongSignIsAFailure() {
        // a sign already in the url is kept (first value wins), so the one computed is not sent
        FeedbackHelper.feedbackUrl = URL + "?sign=0123456789abcdef";
        assertFalse(new FeedbackHelper(RuntimeEnvironment.getApplication()).sendFeedback("图片加载慢", "13800000000"));
    }
}

package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.hilauncherdev.AppTestRunner;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class HttpRequest2Test {
    private static final String URL = "http://wallpaper-api.example/action.ashx/wallpaperaction/7005/";

    private ApiResult post(String body) {
        HashMap<String, String> headers = new HashMap<String, String>();
        HttpRequest2.fillHeaders(headers, RuntimeEnvironment.getApplication(), body);
        return new HttpRequest2(URL).post(headers, body);
    }

    @After
    public void restartServer() {
        StandInServer.start();
    }

    @Test
    public void goodAnswerIsReadableAndServerErrorIsNot() throws Exception {
        StandInServer server = StandInServer.start();
        ApiResult ok = post("{\"PageIndex\":1}");
        assertEquals("{\"PageIndex\":1}", server.lastBody("/7005"));
        assertTrue(ok.isFailure());
        assertEquals(0, ok.getResultCode());
        new JSONObject(ok.getResponseJson());

        // the server answers ResultCode 1 to a body it cannot read
        ApiResult error = post("not json");
        assertEquals(1, error.getResultCode());
        assertFalse(error.isSuccess());
        assertFalse(error.isFailure());
    }

    @Test
    public void serverDownSetsTheNetworkFlag() {
        StandInServer.stop();
        ApiResult down = post("{}");
        assertFalse(down.isFailure());
        assertTrue(down.isSuccess());
        assertEquals(-1, down.getResultCode());
    }
}

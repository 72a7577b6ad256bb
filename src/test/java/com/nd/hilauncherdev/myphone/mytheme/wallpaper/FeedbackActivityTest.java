/*
 * Submits feedback through FeedbackActivity and checks the toast text, the query sent to
 * StandInServer and whether the screen closes. send fills the content and contact fields, clears
 * the toast record, taps send and waits for a toast, so each call returns only the toast it
 * caused.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.AppTestRunner.waitFor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.nd.hilauncherdev.AppTestRunner;
import com.xmnrou.xkrenou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class FeedbackActivityTest {

	private static String send(FeedbackActivity a, String content, String contact) throws Exception {
		((EditText) a.findViewById(R.id.feedback_content)).setText(content);
		((EditText) a.findViewById(R.id.feedback_contact)).setText(contact);
		// Reset first so waitFor sees the new toast, not one left from an earlier send.
		ShadowToast.reset();
		a.findViewById(R.id.feedback_send).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sendsAValidMessageWithOrWithoutAContact() throws Exception {
		StandInServer server = StandInServer.start();
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("提交成功，感谢您的反馈", send(a, "壁纸很好看", "user@example.com"));
		// lastBody gives the latest request body for that call name; content and contact are
		// URL-encoded in it, so @ appears as %40.
		String query = server.lastBody("GetResourceData");
		assertTrue(query.contains("bugcontent=%E5%A3%81%E7%BA%B8%E5%BE%88%E5%A5%BD%E7%9C%8B"));
		assertTrue(query.contains("usercontact=user%40example.com"));
		assertTrue(a.isFinishing());

		// the contact is optional: the stand-in answers code 0 only for a valid sign
		a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("提交成功，感谢您的反馈", send(a, "图片加载慢", ""));
		assertTrue(server.lastBody("GetResourceData").contains("bugcontent=%E5%9B%BE%E7%89%87"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void refusesAnEmptyMessageABadContactAndNoNetwork() throws Exception {
		StandInServer server = StandInServer.start();
		// The server runs with an empty reply; the null lastBody at the end shows none of these
		// sends reached it.
		server.setData("{}");
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Content of only spaces is refused as empty.
		assertEquals("请输入反馈内容", send(a, "  ", ""));
		// Five digits and a doubled @ both fail the contact check.
		assertEquals("请输入正确的邮箱或手机号", send(a, "壁纸很好看", "12345"));
		assertEquals("请输入正确的邮箱或手机号", send(a, "壁纸很好看", "ola@@example"));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the send is refused before any request, even with valid input.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("网络不可用，请检查网络设置", send(a, "壁纸很好看", "13800000000"));
		assertNull(server.lastBody("GetResourceData"));
	}

	@Test
	public void showsFailureWithTheServerDown() throws Exception {
		// With the server stopped the send fails and the activity does not finish.
		StandInServer.stop();
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("提交失败，请稍后重试", send(a, "壁纸很好看", "13800000000"));
		assertFalse(a.isFinishing());
	}
}

/*
 * Collects feedback text and an optional contact, checks them, and sends them off the UI thread.
 * onCreate wires the header's back button and the send button to this activity. onClick checks the
 * inputs in order: content must not be empty, a contact (if given) must be an email or phone
 * number, and the network must be up. It then disables the send button and runs
 * FeedbackHelper.sendFeedback on a new thread. The result comes back through handler, so the
 * button and toasts are only touched on the UI thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.mytheme.data.FeedbackHelper;
import com.xmnrou.xkrenou.R;

/**
 * 意见反馈：反馈内容和联系方式（邮箱或手机号，可不填）
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

	private EditText contentText;
	private EditText contactText;
	private Button sendButton;

	/**
	 * Created along with the activity on the main thread, so runnables the worker posts here run
	 * on that thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_feedback);

		HeaderView header = (HeaderView) findViewById(R.id.feedback_header);
		header.setTitle(getString(R.string.wallpaper_main_menu_feedback));
		header.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		contentText = (EditText) findViewById(R.id.feedback_content);
		contactText = (EditText) findViewById(R.id.feedback_contact);
		sendButton = (Button) findViewById(R.id.feedback_send);
		sendButton.setOnClickListener(this);
	}

	/**
	 * 提交反馈，发送在后台线程中进行
	 */
	@Override
	public void onClick(View v) {
		final String content = contentText.getText().toString().trim();
		final String contact = contactText.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (contact.length() > 0 && !FeedbackHelper.isValidEmail(contact) && !FeedbackHelper.isValidPhone(contact)) {
			Toast.makeText(this, "请输入正确的邮箱或手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!FeedbackHelper.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}

		// Disabled before the thread starts so a second tap cannot send the same feedback again;
		// the posted callback re-enables it whether the send succeeded or failed.
		sendButton.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking call on the worker thread; content and contact are the trimmed values
				// captured before the thread started.
				final boolean success = new FeedbackHelper(getApplicationContext()).sendFeedback(content, contact);
				handler.post(new Runnable() {
					@Override
					public void run() {
						sendButton.setEnabled(true);
						if (success) {
							Toast.makeText(FeedbackActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(FeedbackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}

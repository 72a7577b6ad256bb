/*
 * Collects dialog settings through chained setters and turns them into a CommonDialog only when
 * create() is called. create() inflates a shared layout, sizes it to 90% of the screen width, and
 * fills or hides each part depending on whether its value was set. Buttons are stored as the
 * caller named them, but on API 14 and above create() swaps the left and right texts and
 * listeners.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.framework.res.Ids;
import com.nd.framework.res.Layouts;
import com.nd.framework.res.Styles;
import com.nd.hilauncherdev.common.util.DeviceInfo;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 通用对话框
 */

public final class DialogBuilder 
{
	/**
	 * Used both to resolve button text resource ids in setLeftButton and to construct the dialog
	 * in create().
	 */
	private Context context;
	
	private CharSequence title;
	private DialogInterface.OnClickListener rightListener;

	private CharSequence message;
	private CharSequence leftText;
	private CharSequence rightText;
	private DialogInterface.OnClickListener leftListener;
	
	private View customView;
	
	/**
	 * When null, create() hides the top icon view.
	 */
	private Drawable icon;
	
	public DialogBuilder(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Without a custom view, create() hides the custom view container.
	 */
	public DialogBuilder clearCustomView(){
		this.customView = null;
		return this;
	}

	public DialogBuilder setTitle(CharSequence title) 
	{
		this.title = title;
		return this;
	}

	public DialogBuilder setRightButton(CharSequence rightText, DialogInterface.OnClickListener rightListener) 
	{
		this.rightText = rightText;
		this.rightListener = rightListener;
		return this;
	}
	
	public DialogBuilder setMessage(CharSequence message) 
	{
		this.message = message;
		return this;
	}

	public DialogBuilder setLeftButton(int leftTextResId, DialogInterface.OnClickListener leftListener) 
	{
		this.leftText = context.getText(leftTextResId);
		this.leftListener = leftListener;
		return this;
	}

	public DialogBuilder setLeftButton(CharSequence leftText, DialogInterface.OnClickListener leftListener)
	{
		this.leftText = leftText;
		this.leftListener = leftListener;
		return this;
	}
	
	public CommonDialog create()
	{
		final CommonDialog dialog = new CommonDialog(context, Styles.Dialog);
		dialog.setContentView(Layouts.common_dialog_layout);
		// Lookups must follow setContentView, since the views come from that layout; mainLayout is
		// then the root for every later findViewById.
		ViewGroup mainLayout = (ViewGroup) dialog.findViewById(Ids.common_dialog_layout);
		
		//宽度占屏幕90%
		int width = (int)(DisplayUtils.getScreenWidth(context) * 0.9f);
		// On a 1080px-wide screen the width is 972px; the height wraps the content.
		mainLayout.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
		
		if(this.icon != null)//图标
		{
			ImageView topIconImageView = (ImageView)mainLayout.findViewById(Ids.common_dialog_top_icon);
			topIconImageView.setImageDrawable(icon);
		}else{//没有图标
			mainLayout.findViewById(Ids.common_dialog_top_icon).setVisibility(View.GONE);
		}
		
		//标题
		TextView topTitleTextView = (TextView)mainLayout.findViewById(Ids.common_dialog_top_title);
		topTitleTextView.setText(title);
		
		// Local copies let the swap below happen without changing the builder's own fields.
		CharSequence leftText = this.leftText;
		CharSequence rightText = this.rightText;
		//系统版本14及以上时左右按钮互换
		if(DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			leftText = rightText;
			rightText = this.leftText;
		}
		
		// Listeners use the same API check, so each button keeps the text and listener the caller
		// paired. For example, with setLeftButton("Cancel", a) and setRightButton("OK", b) on API
		// 14+, the left button shows OK and calls b, and the right button shows Cancel and calls
		// a.
		DialogInterface.OnClickListener leftListener = (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? rightListener : this.leftListener);
		DialogInterface.OnClickListener rightListener = (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? this.leftListener : this.rightListener);
		// A null text hides the button; a text without a listener shows a button with no click
		// handler set here.
		if(leftText != null)//按钮名称
		{
			Button leftButton = (Button)mainLayout.findViewById(Ids.common_dialog_left_button);
			leftButton.setText(leftText);
			
			if(leftListener != null){
				// The wrapper receives the builder, the listener and the dialog it belongs to.
				leftButton.setOnClickListener(new LeftButtonListener(this, leftListener, dialog));
			}
		}else{//没有按钮，隐藏按钮
			mainLayout.findViewById(Ids.common_dialog_left_button).setVisibility(View.GONE);
		}
		if(rightText != null)
		{
			Button rightButton = (Button)mainLayout.findViewById(Ids.common_dialog_right_button);
			rightButton.setText(rightText);
			
			if(rightListener != null){
				rightButton.setOnClickListener(new RightButtonListener(this, rightListener, dialog));
			}
		}else{//没有按钮，隐藏按钮
			mainLayout.findViewById(Ids.common_dialog_right_button).setVisibility(View.GONE);
		}
		
		if(this.message != null)//对话框主体消息内容
		{
			TextView messageText = (TextView)mainLayout.findViewById(Ids.common_dialog_content);
			messageText.setText(message);
		}else{//没有主体消息内容，隐藏
			mainLayout.findViewById(Ids.common_dialog_content).setVisibility(View.GONE);
		}
		
		//自定义View
		if(this.customView != null)
		{
			LinearLayout customViewLayout = (LinearLayout)mainLayout.findViewById(Ids.common_dialog_custom_view_layout);
			customViewLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}else{//没有自定义View，隐藏
			mainLayout.findViewById(Ids.common_dialog_custom_view_layout).setVisibility(View.GONE);
		}
		
		return dialog;
	}
}

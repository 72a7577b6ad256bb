package com.nd.hilauncherdev.framework.view.commonview;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.framework.res.Drawables;

public class MyphoneContainer extends LinearLayout {
	
	//选择控件
	private ImageView checkIcon;

	/**
	 * 勾选common_checkbox_checked,反选common_checkbox_uncheck
	 */
	@Override
	public void setSelected(boolean selected){
		if(checkIcon!=null){
			if(selected){
				checkIcon.setBackgroundResource(Drawables.common_checkbox_checked);
			}else{
				checkIcon.setBackgroundResource(Drawables.common_checkbox_uncheck);
			}
		}
	}

	protected MyphoneContainer() {
		super(null);
	}
}

/*
 * Builds a title bar in code as one horizontal row. The row holds a fixed-width left container
 * with a back icon, a title that takes the remaining width, and a right container of the same
 * width with a sort icon that starts invisible. The constructors create every child view once
 * through initViews. The public setters then change icons, text, listeners and visibility.
 * setRightView swaps the right container's content for a caller's view and can widen both side
 * containers together, so the title stays centered between them.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.framework.res.Colors;
import com.nd.framework.res.Drawables;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class HeaderView extends LinearLayout {
	private Context context;
	private ImageView backIcon;
	private TextView titleView;
	private ImageView sortIcon;
	private LinearLayout rightContainer;
	private LinearLayout leftContainer;
	
	public HeaderView(Context context) {
		super(context);
		// Assigned before initViews runs, because initViews builds every child view from this
		// field.
		this.context = context;
		initViews();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	/**
	 * 初始化title布局
	 */
	private void initViews(){
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setOrientation(LinearLayout.HORIZONTAL);//横向布局
		LinearLayout titleContainer = new LinearLayout(context);//标题的容器
		titleContainer.setOrientation(LinearLayout.HORIZONTAL);//横向布局
		titleContainer.setGravity(Gravity.CENTER_VERTICAL);//垂直居中
		titleContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//宽高
		titleContainer.setBackgroundResource(Drawables.common_title_bg);
		
		//左侧图标
		leftContainer = new LinearLayout(context);//容器
		// Both side containers use the same 70dp width so the weighted title between them stays
		// centered on the bar.
		LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dipToPx(getContext(), 70), LayoutParams.MATCH_PARENT);//宽度70
		leftContainer.setPadding(DisplayUtils.dipToPx(getContext(), 8), 0, 0, 0);
		leftContainer.setLayoutParams(leftLayoutParams);
		leftContainer.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);//靠左垂直居中
		backIcon = new ImageView(context);//图标
		backIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		backIcon.setImageResource(Drawables.common_back);
		leftContainer.addView(backIcon);
		titleContainer.addView(leftContainer);
		//标题
		titleView = new TextView(context);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		// Weight 1 lets the title fill whatever the two fixed-width containers leave; single line
		// with an end ellipsis keeps long titles from wrapping.
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);//标题占满
		titleView.setLayoutParams(titleLayoutParams);
		titleView.setGravity(Gravity.CENTER);//居中
		titleView.setTextSize(20);
		titleView.setTextColor(getResources().getColor(Colors.common_header_title_color));
		titleContainer.addView(titleView);
		//右侧图标
		rightContainer = new LinearLayout(context);//容器
		LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dipToPx(getContext(), 70), LayoutParams.MATCH_PARENT);//宽度70
		rightContainer.setLayoutParams(rightLayoutParams);
		rightContainer.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);//靠右垂直居中
		rightContainer.setPadding(0, 0, DisplayUtils.dipToPx(getContext(), 10), 0);
		sortIcon = new ImageView(context);//图标
		sortIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		sortIcon.setImageResource(Drawables.common_sort_menu);
		// INVISIBLE rather than GONE keeps the 70dp space reserved, so the title stays centered
		// while no right action is shown.
		rightContainer.setVisibility(View.INVISIBLE);
		rightContainer.addView(sortIcon);
		titleContainer.addView(rightContainer);
		
		addView(titleContainer);
	}
	
	/**
	 * 设置左侧点击事件
	 */
	public final void setBackClickListener(OnClickListener clickListener){
		leftContainer.setOnClickListener(clickListener);
	}
	
	/**
	 * 设置标题
	 */
	public final void setTitle(String title){
		titleView.setText(title);
	}
	
	/**
	 * 设置后退按钮图标
	 */
	public final void setBackIcon(int iconResId){
		backIcon.setImageResource(iconResId);
	}
	
	/**
	 * 设置排序按钮图标
	 */
	public final void setSortIcon(int iconResId){
		sortIcon.setImageResource(iconResId);
	}
	
	/**
	 * 设置右侧点击事件
	 */
	public final void setSortClickListener(OnClickListener clickListener){
		rightContainer.setOnClickListener(clickListener);
	}
	
	/**
	 * 设置右侧容器的可见性
	 */
	public final void setSortVisibility(int visibility){
		rightContainer.setVisibility(visibility);
	}
	
	/**
	 * 设置右侧自定义View
	 */
	public final void setRightView(View view){
		// A null view is ignored, and the right container keeps its current content.
		if(view!=null){
			// This also removes the sort icon, so later setSortIcon calls change an icon that is
			// no longer in the bar.
			rightContainer.removeAllViews();
			rightContainer.setVisibility(LinearLayout.VISIBLE);
			rightContainer.setPadding(0, 0, 0, 0);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// Widths are compared in pixels: at density 2, 60dp is 120px, so a 200px-wide view
			// widens both containers to 200 + 20 = 220px. A view with no layout params, or with
			// MATCH_PARENT or WRAP_CONTENT (negative values), keeps the 70dp width.
			if(layoutParams!=null && layoutParams.width>DisplayUtils.dipToPx(getContext(), 60)){
				leftContainer.getLayoutParams().width = layoutParams.width + DisplayUtils.dipToPx(getContext(), 10);
				rightContainer.getLayoutParams().width = layoutParams.width + DisplayUtils.dipToPx(getContext(), 10);
			}
			rightContainer.addView(view);
		}
	}
}

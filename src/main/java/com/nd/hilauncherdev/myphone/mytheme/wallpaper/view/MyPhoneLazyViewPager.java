/*
 * Lays its children side by side, one page wide each, and moves between them by scrolling itself
 * horizontally. Once a drag passes the touch slop it is taken from the children and the pages
 * follow the finger. On release, snapToScreen starts a Scroller animation that computeScroll steps
 * on each frame. Every page change runs through onScreenChanged, which records currentScreen,
 * moves the linked tab and calls the subclass's loadPage until it reports success. loadedPages
 * remembers those results until reloadPages clears them.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

/**
 * 横向分页容器：每个子View占一整屏，用addView添加；某页第一次显示时才调用loadPage载入。
 */
public abstract class MyPhoneLazyViewPager extends ViewGroup {

	/**
	 * Speed in pixels per second, as produced by computeCurrentVelocity(1000); a release faster
	 * than this turns one page however short the drag was.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller scroller;

	private VelocityTracker velocityTracker;

	private int touchSlop;

	private float downX;

	private float lastX;

	private boolean dragging;

	/** 当前显示的页 */
	private int currentScreen;

	/** 已载入的页 */
	private SparseBooleanArray loadedPages = new SparseBooleanArray();

	private MyPhoneViewPagerTab tab;

	public MyPhoneLazyViewPager(Context context) {
		super(context);
		init(context);
	}

	public MyPhoneLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 载入某页的内容
	 * @return true 表示已载入，再次显示时不再载入
	 */
	protected abstract boolean loadPage(int position);

	/**
	 * 设置联动的Tab栏，翻页时Tab栏跟着切换
	 */
	public void setTab(MyPhoneViewPagerTab tab) {
		this.tab = tab;
	}

	/**
	 * 滑动到某页
	 */
	public void snapToScreen(int screen) {
		// Clamped to a child index; with no children the upper bound is -1, so screen becomes 0.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = screen * getWidth() - getScrollX();
		// The duration grows with the distance: one 720-pixel page takes 720 / 2 + 100 = 460 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) / 2 + 100);
		invalidate();
		// currentScreen, the tab and loading are updated when the animation starts, not when it
		// ends.
		onScreenChanged(screen);
	}

	/**
	 * 清除各页的载入标记，并重新载入当前页（页面内容的数据源改变时调用）
	 */
	protected final void reloadPages() {
		loadedPages.clear();
		loadIfNeeded(currentScreen);
	}

	private void onScreenChanged(int screen) {
		currentScreen = screen;
		if (tab != null) {
			tab.setCurrentTab(screen);
			tab.invalidate();
		}
		loadIfNeeded(screen);
	}

	private void loadIfNeeded(int screen) {
		// A loadPage result of false leaves the flag false, so the page is tried again the next
		// time it becomes current. Indexes at or past the child count load nothing.
		if (screen < getChildCount() && !loadedPages.get(screen)) {
			loadedPages.put(screen, loadPage(screen));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans x from i * width to (i + 1) * width, so in a 720-wide pager page 2
			// starts at 1440, the scroll position snapToScreen(2) aims for.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// A new width keeps the current page in view.
		if (changed && scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch that lands during a snap animation is intercepted at once, so the moving
			// pages can be caught.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll moves against the finger: a finger going 30 pixels left gives dx = 30,
			// scrolling towards the next page.
			int dx = (int) (lastX - ev.getX());
			lastX = ev.getX();
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(getScrollX() + dx, max)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			// A fast fling turns one page; otherwise the page nearest to the scroll position is
			// kept.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else if (getWidth() > 0) {
				// Rounds to the nearest page: with width 720 and scrollX 1000, (1000 + 360) / 720
				// = 1. The width check keeps a pager that has not been laid out from dividing by
				// zero.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			// The tracker lives for one gesture only, so the next gesture's velocity starts
			// without old movements.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}
}

/*
 * Shows items from a list of PageData sections as a row of full-size pages that the user swipes
 * through horizontally. Each page is a CommonLayout child placed at x = pageIndex * pageWidth, and
 * its grid is filled with views from the subclass's createItemView. Touches move scrollX directly.
 * On release, scrollToPage picks a target page and starts the Scroller, and computeScroll settles
 * currentPage once the animation ends. While the current section is in edit mode, scrolling and
 * wrapping stay inside that section's pages; otherwise they span every page, and wrapAround joins
 * the last page to the first.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.CommonLayout;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.CommonLightbar;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.ListItem;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.PageChangeListener;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.PageClickListener;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.PageData;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.PageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *每页展示内容的容器异类
 */
public abstract class CommonSlidingView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener{

    // 滑动状态常量
	private static final int TOUCH_STATE_REST = 0;
    
	/**
	 * Values used: 0 at rest; 1 after a down event in onTouchEvent; 2 while dragging past the
	 * slop, or when a down event arrives during a running scroll; 3 after a long click, which
	 * keeps a later move from turning into a drag.
	 */
	private int touchState = TOUCH_STATE_REST;
	
	/** 上一次触摸点的X坐标 */
	private float downX;
	
	/**
	 * Pixels a finger must travel before a move counts as a drag. Read from ViewConfiguration in
	 * the constructor.
	 */
	private int touchSlop;

	private int maxFlingVelocity;

	/**
	 * Obtained on the first onTouchEvent call and recycled on ACTION_UP.
	 */
	private VelocityTracker velocityTracker;
	
	// 滑动过程动画
	private int scrollDuration = 300; 

	// 当前View滑动时候产生的系统滑动对象
	protected Scroller scroller;

	// 点击事件通知接口
	private PageClickListener clickListener;
	/**
	 * Its onItemLongClick result becomes the value onLongClick returns.
	 */
	private ItemLongClickListener longClickListener;
	
	// 菜单数据分组列表
	protected List sections;
	
	// 当前显示的菜单分组
	protected PageData currentSection;
		
	/**
	 * Optional page indicator. Drag moves, scrollToPage and a delayed post after each layout set
	 * its current page.
	 */
	CommonLightbar lightbar;
	
	// 当前页面
	protected int currentPage = 0;
	
	// 滚动目标页面（在执行跳转后复原，初始值-999）
	protected int targetPage = -999;
	
	/**
	 * Size of one page, taken from the full measured size, padding included. layoutSection
	 * subtracts padding itself when it builds the grid.
	 */
	protected int pageWidth;
	protected int pageHeight;
	// 是否已完成布局（初始值false）
	protected boolean pagesBuilt = false;
	/**
	 * When true, the next build lays out only the section at startIndex and then clears the flag.
	 */
	private boolean skipRelayout = false;
	/**
	 * When true, the next build sets currentSection again from currentPage and then clears the
	 * flag.
	 */
	private boolean restoreCurrent = false;

	// 开始布局的页码
	protected int startIndex = 0;
	
	/**
	 * One CommonLayout per global page index, in the same order as the children added in
	 * layoutSection.
	 */
	private List pageLayouts = new ArrayList();
	protected ViewGroup.LayoutParams childLayoutParams;
	/**
	 * wrapAround lets the last page of all pages scroll on to the first and back. wrapStart does
	 * the same inside the current section while it is in edit mode.
	 */
	protected boolean wrapAround = true;
	protected boolean wrapStart = true;
	protected boolean savedWrapStart;
	
	protected Handler handler;
	/**
	 * Posted with a 100 ms delay after every layout pass when a lightbar is set.
	 */
	private Runnable lightbarUpdater = new LightbarUpdater(this);
	
	private PageChangeListener pageChangeListener;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		pageWidth = getMeasuredWidth();
		pageHeight = getMeasuredHeight();
	}
	
	/**
	 * 创建指定位置的项视图
	 * @return item view
	 */
	public abstract View createItemView(PageData section, int index);
	
	protected abstract void initialize(Context context);
	
	/**
	 * 初始化必要参数
	 *
	 */
	public CommonSlidingView(Context context) {
		// initialize runs last, so a subclass can already use the handler, the scroller and the
		// layout params.
		super(context);
		// savedWrapStart keeps the starting wrapStart value, so wrapStart can be restored after a
		// single-page section turns it off.
		savedWrapStart = wrapStart;
		handler = new Handler();
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		scroller = new Scroller(getContext());
		childLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		initialize(context);
	}

	/**
	 * 重新设置布局，包括高、宽、页数、集合等
	 */
	private void layoutSection(int pageIndex, int[] range, PageData section) {
		// Pages outside the section's range [start, end) are ignored. range comes from
		// getSectionRange.
		if(pageIndex >= range[0] && pageIndex <= range[1] - 1) {

			// Grid example: measured width 480, no padding, 4 columns. forEachDivWidth = 120 and
			// childWidth = 105. horizontalSpacing = (480 - 420) / 5 = 12, so items start at x 12,
			// 129, 246 and 363. A row or column count of 0 is divided as 1.
			int desiredWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
			int desiredHeight = (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom();
			int currentX = getPaddingLeft();
			int currentY = getPaddingTop();
			int forEachDivWidth = desiredWidth / (section.getColumns() > 0 ? section.getColumns() : 1);
			
			// 单元格宽高各减去15像素作为间隔
			int forEachDivHeight = desiredHeight / (section.getRows() > 0 ? section.getRows() : 1) - 15;
			
			int childWidth = forEachDivWidth - 15;
			int childHeight = forEachDivHeight;
			CommonLayout layout;
			// A page that already exists is emptied and reused, so building the same index again
			// replaces its items instead of adding a second page.
			if(pageIndex < pageLayouts.size()) {
				layout = (CommonLayout)pageLayouts.get(pageIndex);
				layout.removeAllViewsInLayout();
			} else {
				layout = new CommonLayout(getContext());
				// A new page is laid out one page width to the right of the previous one, so a
				// scrollX of pageIndex * pageWidth shows it.
				int originX = pageIndex * pageWidth;
				layout.layout(originX, 0, originX + getMeasuredWidth(), getMeasuredHeight());
				layout.setTag(new Integer(pageIndex));
				addViewInLayout(layout, getChildCount(), childLayoutParams, true);
				pageLayouts.add(layout);
			}
			
			ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// Items get an exact width of childWidth and an unspecified height. layout() below
			// then forces them to childHeight.
			int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, itemLayoutParams.height);
			int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), 0, itemLayoutParams.width);
			
			int itemsPerPage = section.getRows() * section.getColumns();
			// Index of the first item on this page. Example: a 3x4 grid on the third page of its
			// section (pageIndex - range[0] = 2) starts at item 24.
			int itemIndex = (pageIndex - range[0]) * (section.getRows() * section.getColumns());
			int horizontalSpacing = (desiredWidth - childWidth * section.getColumns()) / (section.getColumns() + 1);
			int verticalSpacing = (desiredHeight - childHeight * section.getRows()) / (section.getRows() + 1);
			
			for(int rowIndex = 0; rowIndex < section.getRows(); rowIndex++) {
				currentY += verticalSpacing;
				for(int columnIndex = 0; columnIndex < section.getColumns(); columnIndex++) {
					// The last page of a section may be only partly filled. Once items run out,
					// each remaining row breaks at once.
					if(itemIndex >= section.getItems().size())
						break;
					View itemView = createItemView(section, itemIndex);
					// A null view is replaced by an empty TextView, so the slot still gets a
					// tagged, clickable view.
					if(itemView == null)
						itemView = new TextView(getContext());
					itemView.setLayoutParams(itemLayoutParams);
					itemView.measure(childWidthSpec, childHeightSpec);
					// onClick and onLongClick read this tag. positionInPage ranges from 0 to
					// itemsPerPage - 1 within the page.
					PageInfo pageInfo = new PageInfo();
					pageInfo.indexInSection = itemIndex;
					pageInfo.positionInPage = itemIndex - itemsPerPage * (pageIndex - range[0]);
					pageInfo.pageIndex = pageIndex;
					pageInfo.payload = (ListItem)section.getItems().get(itemIndex);
					itemView.setTag(pageInfo);
					itemView.setOnClickListener(this);
					itemView.setOnLongClickListener(this);
					itemView.setHapticFeedbackEnabled(false);
					currentX += horizontalSpacing;
					itemView.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
					// Adding in layout avoids requesting another layout pass while onLayout is
					// still running.
					layout.addViewInLayout(itemView, layout.getChildCount(), null, true);
					currentX += childWidth;
					itemIndex++;
				}

				currentX = getPaddingLeft();
				currentY += childHeight;
			}

		}
	}
	
	/**
	 * In edit mode only pages of the current section count as visible; otherwise any existing
	 * child index does.
	 */
	private boolean isPageVisible(int pageIndex)
    {
        boolean result = true;
        if(currentSection.isEditMode())
            result = pageIndex >= getSectionStart() && pageIndex <= getSectionEnd();
        else
            result = pageIndex >= 0 && pageIndex < getChildCount();
        return result;
    }

    /**
     * 获取分组的页码范围 [起始, 结束)
     */
	private int[] getSectionRange(PageData section) {
		// Sums the page counts of earlier sections. With page counts 2, 3 and 1, the third section
		// gets [5, 6). A section missing from the list gets indexOf -1, so the loop does not run
		// and the range starts at 0.
		int counter = 0;
		int idx = sections.indexOf(section);
		for(int i = 0; i < idx; i++)
			counter += ((PageData)sections.get(i)).getPageCount();

		int range[] = new int[2];
		range[0] = counter;
		range[1] = counter + section.getPageCount();
		return range;
	}

	protected final void snapToPage(int pageIndex) {
		scrollToPage(pageIndex, 300);
	}

	/**
	 * The clamp allows one extra page past each end when wrapping is on. With 4 pages and
	 * wrapAround, targets run from -1 to 4, so the animation can slide onto a page that
	 * dispatchDraw draws as the wrapped one.
	 */
	private void scrollToPage(int pageIndex, int extraDuration) {
		boolean isEditMode = currentSection == null ? false : currentSection.isEditMode();
		int sectionStart = getSectionStart();
        int sectionEnd = getSectionEnd();
        int targetPage;
        if(isEditMode)
        	targetPage = Math.max(sectionStart + (wrapStart ? -1 : 0), Math.min(pageIndex, sectionEnd + (wrapStart ? 1 : 0)));
        else
        	targetPage = Math.max(wrapAround ? -1 : 0, Math.min(pageIndex, getChildCount() - (wrapAround ? 0 : 1)));
        // When scrollX already equals the target offset, nothing is started and the targetPage
        // field keeps its old value.
        if(getScrollX() != targetPage * pageWidth)
        {
            // The field keeps the raw, possibly out-of-range target for computeScroll. The local
            // is then mapped to a real page for the lightbar and the section lookup; for example,
            // -1 with 4 pages maps to 3.
            this.targetPage = targetPage;
            int dx = targetPage * pageWidth - getScrollX();
            // scrollDuration is 300. snapToPage adds another 300, so a snap lasts 600 ms while a
            // fling lasts 300 ms.
            int duration = scrollDuration + extraDuration;
            scroller.startScroll(getScrollX(), 0, dx, 0, duration);
            if(isEditMode)
            {
                if(this.targetPage == sectionStart - 1 && wrapStart)
                    targetPage = sectionEnd;
                else
                if(this.targetPage == sectionEnd + 1 && wrapStart)
                    targetPage = sectionStart;
                else
                    targetPage = Math.max(sectionStart, Math.min(this.targetPage, sectionEnd));
            } else
            if(this.targetPage == -1 && wrapAround)
                targetPage = getChildCount() - 1;
            else
            if(this.targetPage == getChildCount() && wrapAround)
                targetPage = 0;
            else
                targetPage = Math.max(0, Math.min(this.targetPage, getChildCount() - 1));
            if(lightbar != null)
                lightbar.setCurrentPage(targetPage);
            // When the target page lies in another section, currentSection switches to it.
            // wrapStart is turned off when it is on and the new section has fewer than two pages,
            // and a section with two or more pages gets savedWrapStart back.
            int oldIndex = sections.indexOf(getSectionAt(currentPage));
            int newIndex = sections.indexOf(getSectionAt(targetPage));
            if(oldIndex != newIndex)
            {
                currentSection = (PageData)sections.get(newIndex);
                boolean newEditMode = currentSection.isEditMode();
                if(currentSection != null)
                {
                	currentSection.setEditMode(newEditMode);
                    if(wrapStart && (currentSection == null || currentSection.getPageCount() < 2))
                        wrapStart = false;
                    else
                    if(savedWrapStart && !wrapStart && currentSection != null || currentSection.getPageCount() >= 2)
                        wrapStart = savedWrapStart;
                }
                if(pageChangeListener != null) {
                	PageChangeListener pagechangelistener = pageChangeListener;
                	List list = sections;
                }
            }
            // Triggers a redraw; computeScroll is then called during drawing and drives the
            // animation.
            invalidate();
        }
	}

	/**
	 * Walks the running page total. With counts 2, 3 and 1, page 5 falls in the third section. The
	 * result is null past the last page or when sections is null.
	 */
	private PageData getSectionAt(int pageIndex) {
		if(sections != null) {
			int counter = 0;
			for(Iterator iterator = sections.iterator(); iterator.hasNext();) {
				PageData section = (PageData)iterator.next();
				counter += section.getPageCount();
				if(pageIndex < counter)
					return section;
			}

		}
		return null;
	}
	
	/**
	 * The bounds are inclusive. Outside edit mode they cover every child, from 0 to
	 * getChildCount() - 1.
	 */
	private int getSectionStart() {
		return currentSection != null && currentSection.isEditMode() ? getSectionRange(currentSection)[0] : 0;
	}

	private int getSectionEnd() {
		return currentSection != null && currentSection.isEditMode() ? getSectionRange(currentSection)[1] - 1 : getChildCount() - 1;
	}
	

	public final void setOnItemClickListener(PageClickListener listener) {
		clickListener = listener;
	}

	public final void setLightbar(CommonLightbar lightbar) {
		this.lightbar = lightbar;
	}
	
	/**
	 * 设置分区数，重置分区
	 */
	public final void setSections(List sections) {
		// Drops every page and layout. A non-empty list marks the pages as unbuilt and requests a
		// layout, so onLayout rebuilds them. currentPage is left as it is.
		startIndex = 0;
		removeAllViews();
		pageLayouts.clear();
		this.sections = sections;
		if(sections.size() != 0) {
			startIndex = 0;
			pagesBuilt = false;
			requestLayout();
		}
	}

	public final void disableWrapAround() {
		// savedWrapStart is cleared as well, so a later section change cannot turn wrapStart back
		// on.
		savedWrapStart = false;
		wrapStart = false;
		wrapAround = false;
	}
	
	public final List getSections() {
		return sections;
	}

	protected final int getPageCount() {
		// With no sections the count is 1 rather than 0, so (count - 1) * pageWidth in
		// onTouchEvent stays at 0.
		if(sections == null || sections.size() == 0)
			return 1;
		int counter = 0;
		for(Iterator iterator = sections.iterator(); iterator.hasNext();) {
			PageData page = (PageData)iterator.next();
			counter += page.getPageCount();
		}

		return counter;
	}

	public void computeScroll() {
		// While the scroller runs, its position is copied each frame. When it stops, a pending
		// targetPage (-999 means none) is turned into currentPage.
		if(scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		} else {
			if(targetPage != -999) {
				boolean isEditMode = currentSection == null ? false : currentSection.isEditMode();
				if(isEditMode) {
					int sectionStart = getSectionStart();
					int sectionEnd = getSectionEnd();
					if(targetPage == sectionStart - 1 && wrapStart) {
						currentPage = sectionEnd;
						// Landing on a page past either end jumps scrollX by the whole span.
						// Example: 4 pages, target 4 ends at scrollX 4w; shifting by -4w lands on
						// 0, and page 0 was already drawn at that spot, so the jump does not show.
						scrollTo(getScrollX() + (sectionEnd - sectionStart + 1) * pageWidth, getScrollY());
					} else
					if(targetPage == sectionEnd + 1 && wrapStart) {
						currentPage = sectionStart;
						scrollTo(getScrollX() - (sectionEnd - sectionStart + 1) * pageWidth, getScrollY());
					} else {
						currentPage = Math.max(sectionStart, Math.min(targetPage, sectionEnd));
					}
				} else
				if(targetPage == -1 && wrapAround) {
					currentPage = getChildCount() - 1;
					scrollTo(getScrollX() + getChildCount() * pageWidth, getScrollY());
				} else
				if(targetPage == getChildCount() && wrapAround) {
					currentPage = 0;
					scrollTo(getScrollX() - getChildCount() * pageWidth, getScrollY());
				} else {
					currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
				}
				targetPage = -999;
			}
		}
	}

	protected void dispatchDraw(Canvas canvas) {
		if(sections == null || sections.size() == 0) {
			super.dispatchDraw(canvas);
		} else {
			// At rest, with no pending target, only the current page is drawn.
			boolean skipFancyDraw = touchState != 1 && touchState != 2 && targetPage == -999;
			if(skipFancyDraw) {
				drawChild(canvas, getChildAt(currentPage), getDrawingTime());
			} else {
				long drawTime = getDrawingTime();
				int w = pageWidth;
				// p is the scroll position in pages. base is the page on the left and base2 the
				// page on the right; for example, w = 480 and scrollX = 720 give p = 1.5, base 1
				// and base2 2.
				float p = (float)getScrollX() / w;
				int base = (int)p;
				int pageCount = getChildCount();
				// With fewer than two pages, wrapAround is switched off here and stays off.
				if(wrapAround && pageCount < 2)
					wrapAround = false;
				int base2;
				// 第二页是否按循环方式计算得到
				boolean nextWrapped = false;
				boolean isEditMode = currentSection == null ? false : currentSection.isEditMode();
				int sectionStart = getSectionStart();
				int sectionEnd = getSectionEnd();
                if(isEditMode) {
                	if(p < sectionStart && wrapStart) {
                		base = sectionEnd;
                        base2 = sectionStart;
                    } else {
                    	base = Math.min(base, sectionEnd);
                        base2 = base + 1;
                        if(wrapStart) {
                        	base2 = base2 <= sectionEnd ? base2 : sectionStart;
                        	nextWrapped = true;
                        }
                    }
                }
				else if(p < 0.0F && wrapAround) {
					base = pageCount - 1;
					base2 = 0;
				} else {
					base = Math.min(base, pageCount - 1);
					base2 = base + 1;
					if(wrapAround) {
						// Past the last page the next index wraps. Example: p = 3.5 with 4 pages
						// gives base2 0, which is drawn shifted right by 4w beside page 3.
						base2 %= pageCount;
						nextWrapped = true;
					}
				}
				if(isPageVisible(base))
					if(isEditMode)
						if(base2 == sectionStart && !nextWrapped) {
							int dx = (sectionEnd - sectionStart + 1) * w;
							canvas.translate(-dx, 0.0F);
							drawChild(canvas, getChildAt(base), drawTime);
							canvas.translate(dx, 0.0F);
						} else {
							drawChild(canvas, getChildAt(base), drawTime);
						}
					else if(base2 == 0 && !nextWrapped) {
						int dx = pageCount * w;
						canvas.translate(-dx, 0.0F);
						drawChild(canvas, getChildAt(base), drawTime);
						canvas.translate(dx, 0.0F);
					} else {
						drawChild(canvas, getChildAt(base), drawTime);
					}
				// When the scroll sits exactly on a page boundary, only one page is visible and
				// the second draw is skipped.
				if(p != base && isPageVisible(base2))
					if(isEditMode)
						if(wrapStart && base2 == sectionStart && nextWrapped) {
							int dx = (sectionEnd - sectionStart + 1) * w;
							canvas.translate(dx, 0.0F);
							drawChild(canvas, getChildAt(base2), drawTime);
							canvas.translate(-dx, 0.0F);
						} else {
							drawChild(canvas, getChildAt(base2), drawTime);
						}
					else
					if(wrapAround && base2 == 0 && nextWrapped) {
						int dx = pageCount * w;
						canvas.translate(dx, 0.0F);
						drawChild(canvas, getChildAt(base2), drawTime);
						canvas.translate(-dx, 0.0F);
					} else {
						drawChild(canvas, getChildAt(base2), drawTime);
					}
			}
		}
	}

	public void onClick(View view) {
        if(clickListener != null) {
            // The tag set in layoutSection supplies the item index and the global page, and the
            // page resolves to its section.
            PageInfo info = (PageInfo)view.getTag();
            PageData section = getSectionAt(info.pageIndex);
            clickListener.onPageClick(info.indexInSection, section);
        }
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
        int action = event.getAction();
        // Once a drag or scroll is under way, every move is taken from the children, so item views
        // do not see the gesture as a click.
        if(action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST)
        {
        	intercept = true;
        } else
        {
            float x = event.getX();
        	switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				// A touch during a running animation is taken at once, so onTouchEvent can stop
				// the scroll.
				touchState = scroller.isFinished() ? TOUCH_STATE_REST : 2;
				break;
			case MotionEvent.ACTION_MOVE:
				int xDiff = (int) Math.abs(downX - x);
                // State 3, set by onLongClick, keeps a long-pressed gesture from becoming a drag.
                if (xDiff > touchSlop && touchState != 3) {
                    touchState = 2;
                }
                break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchState = TOUCH_STATE_REST;
				break;

			default:
				break;
			}
        	
        	if(touchState != TOUCH_STATE_REST)
                intercept = true;
        }
        return intercept;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pages are built once after each setSections. The section at startIndex is built first,
		// from startIndex on, and later sections follow unless skipRelayout is set.
		if(!pagesBuilt) {
			pagesBuilt = true;
			if(sections != null && sections.size() > 0) {
				PageData currentSection = getSectionAt(startIndex);
                this.currentSection = currentSection;
                int range[] = getSectionRange(currentSection);
                for(int i = startIndex; i < range[1]; i++)
                    layoutSection(i, range, currentSection);

                if(!skipRelayout) {
                	int sectionIndex = sections.indexOf(currentSection) + 1;
                	while (sectionIndex < sections.size()) {
                		PageData section = (PageData) sections.get(sectionIndex);
						range = getSectionRange(section);
						int j = range[0];
	                    while(j < range[1]) {
	                        layoutSection(j, range, section);
	                        j++;
	                    }
						sectionIndex++;
					}
                    
                }
                else
                    skipRelayout = false;
            }
			// Removes page views and layouts whose index is at or above the total page count.
			for(int i = pageLayouts.size() - 1; i > getPageCount() - 1; i--) {
                removeViewInLayout(getChildAt(i));
                if(i < pageLayouts.size())
                    pageLayouts.remove(i);
            }

			if(restoreCurrent) {
				currentSection = getSectionAt(currentPage);
		        restoreCurrent = false;
			}
		}
        // Every layout pass snaps back to currentPage with no extra duration. scrollToPage does
        // nothing if the page is already in place.
        if(lightbar != null)
            handler.postDelayed(lightbarUpdater, 100L);
		scrollToPage(currentPage, 0);
		invalidate();
	}
	
	public boolean onLongClick(View view) {
		boolean result = false;
		PageInfo info = (PageInfo)view.getTag();
		PageData section = getSectionAt(info.pageIndex);
        if(longClickListener != null)
        {
            result = longClickListener.onItemLongClick();
        }
        // Marks the gesture as a long click. Drag scrolling only runs in states 1 and 2, and
        // intercept does not switch to a drag from state 3.
        touchState = 3;
        return result;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		boolean isEditMode = currentSection == null ? false : currentSection.isEditMode();
		int sectionStart = getSectionStart();
		int sectionEnd = getSectionEnd();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running animation, so the finger picks the pages up where they are.
			if (!scroller.isFinished()) {
	            scroller.abortAnimation();
            }
			touchState = 1;
			downX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState == 2 || touchState == 1) {
				// deltaX is positive when the finger moves left, which scrolls toward higher
				// pages. downX is updated on every move, so each delta is measured from the
				// previous event.
				int deltaX = (int)(downX - x);
				if (Math.abs(deltaX) > touchSlop)
                    touchState = 2;
				downX = x;
				if (deltaX < 0) {
					if (isEditMode) {
                        // Scrolling back goes on only while scrollX is above a limit: one page
                        // before the first page when wrapping, half a page before it otherwise.
                        // The check runs before scrollBy, so one last delta can cross the limit.
                        if(getScrollX() > (wrapStart ? pageWidth * (sectionStart - 1) : pageWidth
                                * sectionStart))
                            scrollBy(deltaX, 0);
                    } else if(getScrollX() > (wrapAround ? -pageWidth : -pageWidth / 2))
                        scrollBy(deltaX, 0);
				} else if (deltaX > 0)
                    if(isEditMode)
                    {
                        if((pageWidth * sectionEnd - getScrollX())
                                + (wrapStart ? pageWidth : 0) > 0)
                            scrollBy(deltaX, 0);
                    } else if(((getPageCount() - 1) * pageWidth - getScrollX())
                            + (wrapAround ? pageWidth : pageWidth / 2) > 0)
                        scrollBy(deltaX, 0);
				// The page nearest the screen centre. Example: w = 480 and scrollX = 300 give
				// floor(540 / 480) = 1.
				int currentPage = (int)Math.floor((float)(getScrollX() + pageWidth / 2) / pageWidth);
				if(lightbar != null)
                    if(isEditMode)
                    {
                        if(!wrapStart || currentPage <= sectionEnd)
                            if(wrapStart && currentPage < sectionStart)
                            {
                                lightbar.setCurrentPage(sectionEnd);
                            } else
                            {
                                currentPage = Math.max(sectionStart, Math.min(currentPage, sectionEnd));
                                lightbar.setCurrentPage(currentPage);
                            }
                        else
                            lightbar.setCurrentPage(sectionStart);
                    } else
                    if(wrapAround)
                    {
                        // Wraps negative indexes onto the last page; for example, -1 with 4
                        // children gives 3.
                        currentPage = (getChildCount() + currentPage) % getChildCount();
                        lightbar.setCurrentPage(currentPage);
                    } else
                    {
                        currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
                        lightbar.setCurrentPage(currentPage);
                    }
			}
			break;
		case MotionEvent.ACTION_UP:
			// Velocity is measured in pixels per second, capped at maxFlingVelocity. A positive
			// value above 600 means a fling to the right, toward the previous page.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            int velocityX = (int)velocityTracker.getXVelocity();
            int currentPage = (int)Math.floor((float)(getScrollX() + pageWidth / 2) / pageWidth);
            float p = (float)getScrollX() / pageWidth;
            if(isEditMode)
            {
                if(velocityX > 600 && this.currentPage > (wrapStart ? sectionStart + -1 : sectionStart))
                {
                    // A fling always moves at least one page. Example: currentPage 2, w = 480,
                    // scrollX 800 gives p ≈ 1.67 and a nearest page of 2; since p < 2 the result
                    // is min(2, 1) = 1, even though less than half a page was dragged.
                    currentPage = Math.min(currentPage, p >= currentPage ? this.currentPage : this.currentPage - 1);
                    scrollToPage(currentPage, 0);
                } else
                if(velocityX < -600 && this.currentPage < sectionEnd + (wrapStart ? 1 : 0))
                {
                	currentPage = Math.max(currentPage, p <= currentPage ? this.currentPage : this.currentPage + 1);
                    scrollToPage(currentPage, 0);
                } else
                {
                    snapToPage(currentPage);
                }
            } else
            if(velocityX > 600 && this.currentPage > (wrapAround ? -1 : 0))
            {
            	currentPage = Math.min(currentPage, p >= currentPage ? this.currentPage : this.currentPage - 1);
                scrollToPage(currentPage, 0);
            } else
            if(velocityX < -600 && this.currentPage < getChildCount() - (wrapAround ? 0 : 1))
            {
            	currentPage = Math.max(currentPage, p <= currentPage ? this.currentPage : this.currentPage + 1);
                scrollToPage(currentPage, 0);
            } else
            {
                snapToPage(currentPage);
            }
            // The tracker is released at the end of each gesture; the next touch obtains a new
            // one.
            if(velocityTracker != null)
            {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			// A cancelled gesture snaps back to the page it started on.
			snapToPage(this.currentPage);
			break;
		default:
			break;
		}
		return true;
	}

}

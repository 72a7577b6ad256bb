/*
 * A wallpaper list page in the pager that fetches wallpapers page by page from WallpaperApi on
 * background threads and feeds them to a WallpaperGridAdapter. The views are built once in
 * onCreateView. After that, loadData starts the first fetch through startLoading, and the
 * adapter's load-more callback runs the same fetch loop for later pages. Both loops share
 * currentPage, firstPage and needsLoad with the UI thread and post every view change back through
 * handler. needsLoad becomes false when a load starts and true again after a first-page failure or
 * an empty result, so the next loadData or the refresh button can retry.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.data.ThemeToast;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.BaseWallPaperFragment;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.UpdateCallback;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.WallpaperGridAdapter;
import com.xmnrou.xkrenou.R;

import java.util.HashMap;

public final class ThemeListFragment extends BaseWallPaperFragment {

	/**
	 * Inflated once and kept across view recreations.
	 */
	private View rootView;
	
	private ListView listView;
	View loadingLayout;
	LinearLayout errorLayout;
	LinearLayout loadingMoreLayout;
	private View loadingView;
	private View refreshButton;
	
	private int screenWidth;
	
	WallpaperGridAdapter adapter;
	
	Activity activity;
	
	/**
	 * Last request parameters passed to startLoading; the refresh button passes them again.
	 */
	HashMap requestParams = new HashMap();
	
	/**
	 * When true, onCreateView calls loadData itself once the views exist.
	 */
	private boolean loadOnCreate = false;

	/**
	 * True until a load starts; it is set back to true when the first page fails or returns empty,
	 * which lets loadData start again.
	 */
	boolean needsLoad = true;
	
	/**
	 * Stays true until some request returns at least one item. A failure shows the full error
	 * layout only while it is true; afterwards a failure only hides the footer.
	 */
	boolean firstPage = true;
	/**
	 * Next page to request; both fetch loops read and advance it.
	 */
	int currentPage = 1;		//初始页码
	/**
	 * A full page. Only a result of exactly this size can keep atLastPage false.
	 */
	private final int pageSize = 16;
	
	/**
	 * Bound to the looper of the thread that creates the fragment; the fetch threads post all view
	 * changes through it.
	 */
	Handler handler = new Handler();
	
	/**
	 * Set at the end of the first onCreateView; loadData starts no fetch before then, because
	 * startLoading changes layouts that are built there.
	 */
	private boolean viewCreated = false;
	
	/**
	 * This form leaves loadOnCreate false, so loading waits for an explicit loadData call.
	 */
	public ThemeListFragment(  ) {
	}
	
	public ThemeListFragment( boolean loadOnCreate ) {
		this.loadOnCreate = loadOnCreate;
	}
	
	/**
	 * Starts a fetch on the first call after the views exist, or after a failed first load.
	 * Otherwise it only asks the adapter to schedule its load. Analytics event 3000 is sent on
	 * every call.
	 */
	@Override
	public void loadData(HashMap requestParams) {
		if(needsLoad && viewCreated){//第一次加载或未正常加载完成时才做操作
			startLoading(requestParams);
		}else{
			if(adapter != null)
				adapter.scheduleLoad();
		}
		HiAnalytics.submitEvent(activity, 3000);
	}
	
	/**
	 * needsLoad is cleared before the thread starts, so a second loadData during the fetch only
	 * reaches adapter.scheduleLoad.
	 */
	public void startLoading( final HashMap requestParams ) {
		needsLoad = false;
		this.requestParams = requestParams;
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		
		new Thread( new Runnable(){

			@Override
			public void run() {
				
				// currentPage is read once here; the loop keeps requesting while a page holds
				// exactly one item.
				int page = currentPage;
				PagedListResult result;
				
				while(true){
					result = WallpaperApi.fetchWallpaperPage( activity, page);
					
					// A null result ends the thread with no view change, so the loading layout
					// stays visible and needsLoad stays false.
					if( result == null ) return;
					
					// A failed request on the first page restores needsLoad and shows the error
					// layout; on a later page it only hides the footer. Both cases show the
					// network toast.
					if( !result.getResult().isRequestOk() ){
						handler.post( new Runnable(){

							@Override
							public void run() {
								if(firstPage){
									needsLoad = true;
									loadingLayout.setVisibility(View.GONE);
									errorLayout.setVisibility(View.VISIBLE);
								}else{
									loadingMoreLayout.setVisibility(View.GONE);
								}
								
								ThemeToast.show( getActivity(), R.string.theme_wallpaper_txt_network_problem );
							}
							
						} );
						return;
					}

					// From page 50 on, atLastPage is always forced true.
					if( !result.atLastPage ) {
						if( page >= 50) {
							result.atLastPage = true;
						}
					}

					
					// A false atLastPage survives only for exactly 16 items. For example, 10 items
					// with atLastPage false becomes true.
					if(!result.atLastPage && (result.list == null || result.list.size() != pageSize))
						result.atLastPage = true;
					
					//通知adapter是否还需要再次加载
					adapter.setAtLastPage( result.atLastPage );
					
					// Only a one-item page continues: currentPage advances and the next page's
					// result replaces it. For example, a one-item page 2 leads to a request for
					// page 3, and page 3's result is the one used below.
					if (result.list == null || result.list.size() <= 0 || result.list.size() > 1) {// 只返回1条时继续请求下一页
						break;
					}
					//请求下一页
					currentPage ++ ;
					page = currentPage;
				}
				
				// An empty first page shows the error layout, so its refresh button can retry.
				if(result.list == null || result.list.size() <= 0) {
					handler.post( new Runnable(){
						public void run() {
							needsLoad = true;
							loadingLayout.setVisibility(View.GONE);
							errorLayout.setVisibility(View.VISIBLE);
						}
					} );
					return;
				}
				
				// Items have arrived, so from now on failures only hide the loading-more footer.
				firstPage = false;
				
				// currentPage moves on only when atLastPage ended false. For example, a full page 3
				// makes the next request ask for page 4; otherwise the same page is requested
				// again.
				if(!result.atLastPage)
					currentPage++;
				
				// Held in a final local so the posted runnable can read it.
				final PagedListResult loaded = result;
				// Items are added and the list is notified on the handler's thread;
				// adapter.scheduleLoad follows 100 ms later.
				handler.post( new Runnable(){

					@Override
					public void run() {
						loadingLayout.setVisibility(View.GONE);
						errorLayout.setVisibility(View.GONE);
						adapter.addItems(loaded.list);

						adapter.notifyDataSetChanged();
						
						handler.postDelayed( new Runnable(){
							public void run() {
								adapter.scheduleLoad();
							}
						}, 100);
					}
					
				} );

				// The loading-more footer is hidden 900 ms after this point, whether or not it was
				// shown.
				handler.postDelayed( new Runnable(){
					public void run() {
						loadingMoreLayout.setVisibility(View.GONE);
					}
				}, 900);
				
				
			}
			
		}).start();
	}
	

	/**
	 * Stores the activity used for WallpaperApi calls, for the adapter and for analytics.
	 */
	@Override
	public void onAttach( Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		
		// The views and the adapter are built only on the first call; later calls return the same
		// rootView.
		if( rootView == null ){
			rootView = inflater.inflate( R.layout.mywallpaper_theme_list, container,false);
			screenWidth =  DisplayUtils.getScreenWidth( activity);
			
			listView = (ListView)rootView.findViewById(R.id.theme_shop_theme_list_ranking);
			WallpaperUtil.speedUpListScroll(listView);
			listView.setVerticalFadingEdgeEnabled(false);

			loadingLayout = rootView.findViewById(R.id.wait_layout);
			loadingView = ViewFactory.createLoadingView( getActivity(), loadingLayout, 1);

			loadingMoreLayout = (LinearLayout)rootView.findViewById(R.id.wait_layout2);

			errorLayout = (LinearLayout)rootView.findViewById(R.id.neterror_layout);
			refreshButton = rootView.findViewById( R.id.framework_viewfactory_refresh_btn );
			// The retry button calls startLoading directly, so it skips the needsLoad and
			// viewCreated check in loadData.
			refreshButton.setOnClickListener( new View.OnClickListener(){
				@Override
				public void onClick( View v ) {
					startLoading( requestParams );
				}
			} );		
			loadingLayout.setVisibility(View.VISIBLE);
			adapter = new WallpaperGridAdapter(activity,listView);
			adapter.setEventType(3);
			
			// Same fetch loop as startLoading, but it neither clears needsLoad nor shows the
			// full-screen loading view.
			adapter.setLoadMoreListener( new UpdateCallback(){

				@Override
				public void refresh() {
					
					// The footer is shown on the calling thread before the fetch thread starts.
					loadingMoreLayout.setVisibility(View.VISIBLE);
					
					new Thread( new Runnable(){

						@Override
						public void run() {
							
							int page = currentPage;
							PagedListResult result;
							
							while(true){

								result = WallpaperApi.fetchWallpaperPage( activity, page);
								
								if( result == null ) return;
								
								if( !result.getResult().isRequestOk() ){
									handler.post( new Runnable(){

										@Override
										public void run() {
											if(firstPage){
												needsLoad = true;
												loadingLayout.setVisibility(View.GONE);
												errorLayout.setVisibility(View.VISIBLE);
											} else {
												loadingMoreLayout.setVisibility(View.GONE);
											}
											
											ThemeToast.show( getActivity(), R.string.theme_wallpaper_txt_network_problem );
										}
										
									} );
									return;
								}

								if( !result.atLastPage ) {
									if( page >= 50) {
										result.atLastPage = true;
									}
								}

								if(!result.atLastPage && (result.list == null || result.list.size() != pageSize))
									result.atLastPage = true;
								
								//通知adapter是否还需要再次加载
								adapter.setAtLastPage( result.atLastPage );
								
								if (result.list == null || result.list.size() <= 0 || result.list.size() > 1) {// 只返回1条时继续请求下一页
									break;
								}
								//请求下一页
								currentPage ++ ;
								page = currentPage;
							}
							
							// Unlike startLoading, an empty result here only hides the footer;
							// needsLoad and the error layout are left unchanged.
							if(result.list == null || result.list.size() <= 0) {
								handler.post( new Runnable(){
									public void run() {
										loadingMoreLayout.setVisibility(View.GONE);
									}
								} );
								return;
							}
							
							firstPage = false;
							
							if(!result.atLastPage)
								currentPage++;
							
							final PagedListResult loaded = result;
							handler.post(new Runnable(){

								@Override
								public void run() {
									loadingLayout.setVisibility(View.GONE);
									errorLayout.setVisibility(View.GONE);
									adapter.addItems(loaded.list);
									adapter.notifyDataSetChanged();
									
									handler.postDelayed( new Runnable(){
										public void run() {
											adapter.scheduleLoad();
										}
									}, 100);
								}
								
							} );

							handler.postDelayed( new Runnable(){
								public void run() {
									loadingMoreLayout.setVisibility(View.GONE);
								}
							}, 900);
							
						}
						
					}).start();
					
				}
				
			} );
			

			listView.setAdapter( adapter );
			
			// Set only after every view and the adapter exist, just before the optional first
			// load.
			viewCreated = true;
			if(loadOnCreate){
				loadData(requestParams);
			}
		}
		
		// A reused rootView may still belong to an earlier container. It is removed first, because
		// returning a view that already has a parent makes the framework's addView throw.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if( parent != null )
			parent.removeView( rootView );
		
		return rootView;
	}


	@Override
	public void onDestroy() {
		if(adapter != null){
			adapter.markScrolling();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the rows each time the fragment resumes.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	
}

/*
 * Shows the locally stored wallpaper files in a list, loads them off the main thread, and lets the
 * user check and delete them in an edit mode. startLoading starts a thread that runs
 * checkSdCardAndLoad. That method checks the base directory, posts the missing-storage view state
 * and sends paths in batches to handler, which feeds the adapter on its own thread. A receiver
 * registered in onCreateView adds or removes single paths, queuing them in pendingSaved and
 * pendingDeleted until ready is set. The listeners, tasks and handler read and write this
 * fragment's package-private fields, so those fields are shared state.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.nd.hilauncherdev.myphone.mytheme.data.PaperSelectionStore;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemeGlobal;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class LocalWallpaperFragment extends BaseWallPaperFragment
    implements android.view.View.OnClickListener
{

    /**
     * Same setup as the one-argument constructor with loadOnCreate left false, so loading waits
     * for an outside loadData call; handler is tied to the constructing thread's looper.
     */
    public LocalWallpaperFragment()
    {
        completeMarker = 99;
        handler = new LocalWallpaperHandler(this);
        receiver = new WallpaperChangeReceiver(this);
    }

    /**
     * With loadOnCreate true, the first onCreateView calls loadData itself, so loading starts as soon as
     * the views exist.
     */
    public LocalWallpaperFragment(boolean loadOnCreate)
    {
        completeMarker = 99;
        handler = new LocalWallpaperHandler(this);
        receiver = new WallpaperChangeReceiver(this);
        this.loadOnCreate = loadOnCreate;
    }

    /**
     * Runs on the load thread and keeps only stored paths whose files exist and are non-empty. It
     * sends them in what-1 messages of six with arg1 0, then one final message with arg1 99
     * holding the rest. Example: 14 usable files give batches of 6, 6, then a final 2; 12 give 6,
     * 6, then an empty final list; none gives just the empty final message.
     */
    private void loadPaperBatches(Handler handler)
    {
        if (handler == null)
            return;
        Iterator iterator = PaperSelectionStore.getInstance(activity).getPapers().iterator();
        ArrayList batch = new ArrayList();
        do
        {
            if (!iterator.hasNext())
                break;
            String path = (String)iterator.next();
            File file = new File(path);
            if (file.exists() && file.length() > 0L)
            {
                batch.add(path);
                if (batch.size() >= 6)
                {
                    Message batchMessage = handler.obtainMessage(1);
                    batchMessage.obj = batch;
                    batchMessage.arg1 = 0;
                    handler.sendMessage(batchMessage);
                    batch = new ArrayList();
                }
            }
        } while (true);
        // Sent even when the remainder is empty, since arg1 99 is what makes the handler set ready
        // and apply queued broadcasts.
        Message message = handler.obtainMessage(1);
        message.obj = batch;
        message.arg1 = 99;
        handler.sendMessage(message);
    }

    /**
     * Called on the load thread. If ThemeGlobal.BASE_DIR is missing, only the missing-storage view
     * is shown and nothing is loaded; otherwise that view is hidden and batching starts. View
     * changes go through handler.post.
     */
    final void checkSdCardAndLoad()
    {
        boolean sdLost = false;
        if (new File(ThemeGlobal.BASE_DIR).exists())
        {
            sdLost = false;
        } else
        {
            sdLost = true;
        }
        handler.post(new SdLoseVisibilityTask(this, sdLost));
        if (sdLost)
            return;
        loadPaperBatches(handler);
    }

    /**
     * The first call after the views exist starts loading. Later calls, or calls before
     * onCreateView, only ask an existing adapter to refresh later. requestParams is not read, and
     * every call submits an analytics event.
     */
    @Override
    public final void loadData(HashMap requestParams)
    {
        if (firstLoad && viewCreated)
            startLoading();
        else
        if (adapter != null)
            adapter.refreshLater();
        HiAnalytics.submitEvent(activity, 4000);
    }

    public final void setAllChecked(boolean checked)
    {
        allCheckBox.setChecked(checked);
    }

    /**
     * Clears firstLoad so loadData stops restarting, and resets the layouts to waiting. Only the
     * first call starts a thread, because loadThread is never set back to null here.
     */
    public final void startLoading()
    {
        firstLoad = false;
        waitLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        if (loadThread == null)
        {
            loadThread = new Thread(new SdCardCheckTask(this));
            loadThread.start();
        }
    }

    public final void setEditLayoutVisible(boolean visible)
    {
        int i;
        if (visible)
            i = View.VISIBLE;
        else
            i = View.GONE;
        editLayout.setVisibility(i);
        if (!visible)
            allCheckBox.setChecked(false);
    }

    /**
     * Returns the adapter's edit-mode flag, or false when there is no adapter or it has no items.
     */
    public final boolean hasSelection()
    {
        boolean inEditMode = false;
        if (adapter != null && adapter.getCount() > 0)
            inEditMode = adapter.isEditMode();
        return inEditMode;
    }

    public final void clearSelection()
    {
        if (adapter != null)
            adapter.setEditMode(false);
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The views are built only once; later calls reuse rootView, so the adapter, listeners and
        // receiver are set up a single time.
        if (rootView == null)
        {
            rootView = layoutInflater.inflate(R.layout.mywallpaper_local_list, container, false);
            View view = rootView;
            listView = (ListView)view.findViewById(R.id.theme_shop_theme_list_ranking);
            WallpaperUtil.speedUpListScroll(listView);
            listView.setVerticalFadingEdgeEnabled(false);
            adapter = new LocalWallpaperGridAdapter(this, listView);
            listView.setAdapter(adapter);
            waitLayout = view.findViewById(R.id.wait_layout);
            loadingOverlay = ViewFactory.createLoadingView(activity, waitLayout, 1);
            editLayout = (LinearLayout)view.findViewById(R.id.edit_layout);
            deleteButton = (TextView)view.findViewById(R.id.many_delete);
            cancelButton = (TextView)view.findViewById(R.id.many_cancel);
            allCheckBox = (CheckBox)view.findViewById(R.id.allCheck);
            netErrorLayout = (LinearLayout)view.findViewById(R.id.neterror_layout);
            refreshButton = view.findViewById(R.id.framework_viewfactory_refresh_btn);
            editLayout.setOnClickListener(new EmptyClickListener(this));
            refreshButton.setOnClickListener(new RefreshClickListener(this));
            waitLayout.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new DeleteClickListener(this));
            cancelButton.setOnClickListener(new CancelClickListener(this));
            allCheckBox.setOnClickListener(new CheckAllClickListener(this));
            noDataLayout = (RelativeLayout)view.findViewById(R.id.nodata);
            ViewFactory.createHintView(activity, noDataLayout, R.string.wallpaper_blank, R.string.myhone_wp_no_data_text_title);
            noDataLayout.setVisibility(View.GONE);
            sdLoseLayout = view.findViewById(R.id.layout_sd_lose);
            inflater = LayoutInflater.from(activity);
            IntentFilter filter = new IntentFilter("com.xmnrou.xkrenou.save_paper");
            filter.addAction("com.xmnrou.xkrenou.delete_paper");
            activity.registerReceiver(receiver, filter);
            receiverRegistered = true;
            viewCreated = true;
            if (loadOnCreate)
                loadData(null);
        }
        // A reused rootView may still sit in an earlier container, and Android allows a view only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    @Override
    public final void onDestroy()
    {
        // alive is cleared first; threads still running are interrupted, and any exception from
        // interrupt is printed, not thrown.
        alive = false;
        super.onDestroy();
        if (loadThread != null && loadThread.isAlive())
            try
            {
                loadThread.interrupt();
            }
            catch (Exception exception1)
            {
                exception1.printStackTrace();
            }
        if (deleteThread != null && deleteThread.isAlive())
            try
            {
                deleteThread.interrupt();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Undoes the registration made in the first onCreateView, if one was made.
        if (receiverRegistered)
        {
            activity.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    RelativeLayout noDataLayout;
    CheckBox allCheckBox;
    private TextView cancelButton;
    boolean alive = true;
    private boolean firstLoad = true;
    private boolean viewCreated = false;
    private boolean receiverRegistered = false;
    private BroadcastReceiver receiver;
    private View rootView;
    private boolean loadOnCreate = false;
    /**
     * True until the handler gets the first non-empty batch; while true, an empty final batch
     * brings up the empty view.
     */
    boolean loading = true;
    private HashMap extras = new HashMap();
    private View refreshButton;
    private View loadingOverlay;
    Activity activity;
    LocalWallpaperGridAdapter adapter = null;
    ListView listView;
    View waitLayout;
    private TextView deleteButton;
    LinearLayout editLayout;
    LinearLayout netErrorLayout;
    View sdLoseLayout;
    private Thread loadThread;
    long deleteStartTime = 0L;
    LayoutInflater inflater = null;
    /**
     * Set by the handler on the final batch; until then the receiver queues paths instead of
     * changing the adapter.
     */
    boolean ready = false;
    ArrayList pendingSaved = new ArrayList();
    ArrayList pendingDeleted = new ArrayList();
    private final int completeMarker;
    /**
     * Always a LocalWallpaperHandler; listeners and tasks post to it so view work runs on its
     * thread.
     */
    Handler handler;
    ProgressDialog progressDialog;
    Thread deleteThread;
}

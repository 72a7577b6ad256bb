/*
 * Posted to a Handler by UpdateChecker, so the up-to-date toast shows on the handler's thread; the
 * message resource is fixed in the constructor and looked up only when run.
 */
package com.nd.hilauncherdev.myphone.mytheme.update;

import android.content.Context;
import android.widget.Toast;

import com.xmnrou.xkrenou.R;

/**
 * 为了防止在非UI线程中使用Toast弹出信息，这里使用此类将Toast交给UI线程执行
 * 
 */
final class UpToDateToast implements Runnable{
    private final Context context;
    private final int messageId;
    
    UpToDateToast(Context context){
        this.context = context;
        messageId = R.string.act_setting_version_updates_is_newest_version;
    }
    
    @Override
    public final void run(){
        Toast.makeText(context, context.getResources().getString(messageId), Toast.LENGTH_SHORT).show();
    }
}

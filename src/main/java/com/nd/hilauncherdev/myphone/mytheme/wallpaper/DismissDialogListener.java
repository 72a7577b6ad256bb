/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whichever button it
 * was.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final AboutActivity activity;
    DismissDialogListener( AboutActivity aboutActivity ){
        activity = aboutActivity;
    }


    @Override
    public void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
    }

}

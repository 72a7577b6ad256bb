package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.DialogInterface;

/**
 * Dismisses the dialog on any button. The stored activity is not used here.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    final AboutActivity activity;
    DismissDialogListener( AboutActivity p ){
        activity = p;
    }


    @Override
    public void onClick( DialogInterface arg0, int arg1 ) {
        arg0.dismiss();
    }

}

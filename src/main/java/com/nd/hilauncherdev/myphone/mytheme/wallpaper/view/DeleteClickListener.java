/*
 * Handles the delete button: with nothing selected it shows a toast; otherwise it shows a progress
 * dialog and asks the adapter to delete the checked items asynchronously.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

final class DeleteClickListener
    implements android.view.View.OnClickListener
{

    DeleteClickListener(LocalWallpaperFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.adapter != null)
        {
            // Deletion goes ahead when either the select-all box is checked or the adapter reports
            // at least one checked item.
            if (!fragment.allCheckBox.isChecked() && !fragment.adapter.hasCheckedItem())
            {
                Toast.makeText(fragment.activity, "\u8BF7\u9009\u62E9\u58C1\u7EB8", Toast.LENGTH_LONG).show();
            } else
            {
                // The dialog is built once and reused, and back presses or outside taps cannot
                // close it, so it stays up until something such as DismissDialogTask dismisses it.
                if (fragment.progressDialog == null)
                {
                    fragment.progressDialog = new ProgressDialog(fragment.activity);
                    fragment.progressDialog.setMessage("\u5220\u9664\u58C1\u7EB8..");
                    fragment.progressDialog.setCancelable(false);
                    fragment.progressDialog.setCanceledOnTouchOutside(false);
                }
                fragment.progressDialog.show();
                fragment.adapter.deleteCheckedAsync();
            }
        }
    }

    final LocalWallpaperFragment fragment;
}

/*
 * WebChromeClient for ReadNewspaperActivity that mirrors the page-load percentage into the
 * activity's progressBar and dismisses its progressDialog, reading both fields directly from the
 * activity.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the progress bar and closes the loading dialog.
 */
class ProgressWebChromeClient extends WebChromeClient
{
    ReadNewspaperActivity activity;

    ProgressWebChromeClient(ReadNewspaperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);

        // The loading dialog goes away once most of the page has loaded
        if (newProgress == 100)
            activity.progressBar.setVisibility(View.INVISIBLE);
        // Dismissed on every call from 70 upward, before the bar hides.
        if (newProgress >= 70)
        {
            activity.progressDialog.dismiss();
        }

        super.onProgressChanged(view, newProgress);
    }
}

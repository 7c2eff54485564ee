/*
 * WebViewClient for ReadNewspaperActivity's reader; it keeps the activity it was built with in a
 * field.
 */
package sikh.studio.sikhi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Returning false keeps every link inside this WebView instead of handing it to another app.
 */
class NewspaperWebViewClient extends WebViewClient
{
    ReadNewspaperActivity activity;

    NewspaperWebViewClient(ReadNewspaperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // The result is the same for every URL.
        return false;
    }

}

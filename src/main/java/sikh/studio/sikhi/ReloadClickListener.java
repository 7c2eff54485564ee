/*
 * Reloads the newspaper WebView from getOriginalUrl(), the URL first requested before any
 * redirects, when clicked.
 */
package sikh.studio.sikhi;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ReadNewspaperActivity activity;

    ReloadClickListener(ReadNewspaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.webView.getOriginalUrl());
    }
}

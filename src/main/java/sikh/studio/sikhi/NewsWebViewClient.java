/*
 * WebViewClient for the news details screen; it hides the activity's progress dialog each time a
 * page finishes loading in the WebView.
 */
package sikh.studio.sikhi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {
    final SikhNewsDetailsActivity activity;

    NewsWebViewClient(SikhNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
    }
}

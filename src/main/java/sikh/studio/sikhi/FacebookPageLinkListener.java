/*
 * Click handler that loads one fixed URL into the activity's web view, so each link target needs
 * its own instance.
 */
package sikh.studio.sikhi;

import android.view.View;

class FacebookPageLinkListener implements View.OnClickListener
{
    FacebookPageActivity activity;
    String url;

    FacebookPageLinkListener(FacebookPageActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v)
    {
        activity.webView.loadUrl(this.url);
    }

}

/*
 * Runs on the UI thread when a page fetch finishes and replaces the shown lines with the loaded
 * ones. A non-empty result sets the page heading and records the page as the last good one. An
 * empty result clears the heading and refetches the last good page. Both paths close the progress
 * dialog, clear the fetching flag and jump to the top.
 */
package sikh.studio.sikhi;

import android.graphics.Typeface;

class ReadGurbaniPageRunnable implements Runnable
{
    final ReadGurbaniActivity.PageFetchTask owner;

    ReadGurbaniPageRunnable(ReadGurbaniActivity.PageFetchTask fetchTask)
    {
        owner = fetchTask;
    }

    @Override
    public void run()
    {
        // Because the list is cleared first, an empty result leaves it empty until the refetch
        // arrives.
        owner.activity.lines.clear();
        owner.activity.lines.addAll(owner.loaded);
        owner.activity.adapter.notifyDataSetChanged();
        if (!owner.activity.lines.isEmpty())
        {
            Typeface font = Typeface.createFromAsset(owner.activity.getAssets(), "WebAkharThick.ttf");
            owner.activity.angNoView.setTypeface(font, Typeface.BOLD);
            // Collections 'G' and 'D' get one heading label and all others get another. Both
            // labels are drawn in the font set just above.
            if (owner.activity.collectionCode == 'G' || owner.activity.collectionCode == 'D')
            {
                owner.activity.angNoView.setText("AMg - " + owner.pageNo + "");
            }
            else
            {
                owner.activity.angNoView.setText("pMnw - " + owner.pageNo + "");
            }
            // Updated only on success, so activity.pageNo names the last page that returned lines.
            // For example, if the last good page is 5 and a request for 9999 comes back empty,
            // pageNo stays 5 and page 5 is fetched again.
            owner.activity.pageNo = owner.pageNo;
        }
        else
        {
            // Invalid page: reload the last valid one
            owner.activity.angNoView.setText("");
            GlobalApp.showToast(owner.activity.getBaseContext(), "Invalid page number");
            // Fetches the last good page again, unless that is the page that just failed.
            if (owner.pageNo != owner.activity.pageNo)
                new Thread(owner.activity.new PageFetchTask(owner.activity.pageNo)).start();
        }
        owner.activity.progressDialog.dismiss();
        owner.activity.fetching = false;
        // Selecting row 0 shows the new page from its first line.
        owner.activity.linesView.setSelection(0);
    }
}

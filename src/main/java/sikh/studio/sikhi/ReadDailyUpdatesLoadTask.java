package sikh.studio.sikhi;

import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.StringTokenizer;

/**
 * Shows a fetched daily update. It touches views, so it must run on the main thread.
 */
class ReadDailyUpdatesLoadTask implements Runnable
{
    ReadDailyUpdatesActivity.ReadDailyUpdatesFetcher readDailyUpdatesFetcher;
    String text;

    ReadDailyUpdatesLoadTask(ReadDailyUpdatesActivity.ReadDailyUpdatesFetcher readDailyUpdatesFetcher, String text)
    {
        this.readDailyUpdatesFetcher = readDailyUpdatesFetcher;
        this.text = text;
    }

    @Override
    public void run()
    {

        // Text with an image comes as "imageurl@<url>#<text>"
        if (text.startsWith("imageurl"))
        {

            readDailyUpdatesFetcher.activity.imageView.setVisibility(View.VISIBLE);

            // For "imageurl@U#Hi", this gives the URL U and the text "Hi". Text after a second '#'
            // is kept; with no '#' there is no text.
            String[] strArray = text.split("#", 2);

            StringTokenizer st = new StringTokenizer(strArray[0], "@");

            // Skips the "imageurl" marker before the '@'.
            st.nextToken();

            String imageUrl = st.nextToken();
            Picasso.with(readDailyUpdatesFetcher.activity.getBaseContext()).load(imageUrl).placeholder(R.drawable.placeholder).into(readDailyUpdatesFetcher.activity.imageView);

            readDailyUpdatesFetcher.activity.storyView.setText(strArray.length > 1 ? strArray[1] : "");

        }
        else
        {
            readDailyUpdatesFetcher.activity.storyView.setText(text);
        }

        // The dialog is dismissed on both paths.
        readDailyUpdatesFetcher.activity.progressDialog.dismiss();
    }

}

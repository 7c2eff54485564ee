package sikh.studio.sikhi;

import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.StringTokenizer;

class ImageMessageTask implements Runnable {
    final ReadSantMaskeenJiActivity.FetchTask reader;
    final String message;

    ImageMessageTask(final ReadSantMaskeenJiActivity.FetchTask fetchTask, final String message) {
        this.reader = fetchTask;
        this.message = message;
    }

    /**
     * A message starting with "imageurl" must look like "imageurl@<url>#<caption>" or
     * "imageurl@<url>". The token after the first '@' is loaded into imageView, and the text
     * after the first '#', if any, becomes the caption. Any other message is shown as plain
     * text. The progress dialog is dismissed in both cases.
     */
    public void run() {
        if (this.message.startsWith("imageurl")) {
            this.reader.activity.imageView.setVisibility(View.VISIBLE);
            final String[] split = this.message.split("#", 2);
            final StringTokenizer stringTokenizer = new StringTokenizer(split[0], "@");
            stringTokenizer.nextToken();
            Picasso.with(this.reader.activity.getBaseContext()).load(stringTokenizer.nextToken()).placeholder(R.drawable.placeholder).into(this.reader.activity.imageView);
            this.reader.activity.textView.setText(split.length > 1 ? split[1] : "");
        } else {
            this.reader.activity.textView.setText(this.message);
        }
        this.reader.activity.progressDialog.dismiss();
    }
}

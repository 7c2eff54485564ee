package sikh.studio.sikhi;

import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.StringTokenizer;

class DetailGurdwaraLoadRunnable implements Runnable {
    final DetailSikhGurdwaraActivity.DetailGurdwaraLoaderTask loader;
    final String data;

    DetailGurdwaraLoadRunnable(DetailSikhGurdwaraActivity.DetailGurdwaraLoaderTask detailGurdwaraLoaderTask, String data) {
        this.loader = detailGurdwaraLoaderTask;
        this.data = data;
    }

    @Override
    public void run() {
        // Data of the form "imageurl@<url>#<text>" carries an image before the text
        if (data.startsWith("imageurl")) {
            loader.activity.storyImage.setVisibility(View.VISIBLE);
            // divider[1] is all the text after the first '#', or none without a '#'. The URL
            // part must contain no '#' or '@'.
            String[] divider = data.split("#", 2);
            StringTokenizer imageTokens = new StringTokenizer(divider[0], "@");
            imageTokens.nextToken();
            Picasso.with(loader.activity.getBaseContext()).load(imageTokens.nextToken()).placeholder(R.drawable.placeholder).into(loader.activity.storyImage);
            loader.activity.storyText.setText(divider.length > 1 ? divider[1] : "");
        } else {
            loader.activity.storyText.setText(data);
        }
        // The dialog is dismissed on both branches.
        loader.activity.progressDialog.dismiss();
    }
}

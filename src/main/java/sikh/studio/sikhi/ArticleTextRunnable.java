/*
 * Puts a loaded article's text on the detail screen and then closes the progress dialog. Text with
 * an image header also reveals the image view and loads the picture through Picasso. It touches
 * views, so it has to run on the UI thread.
 */
package sikh.studio.sikhi;

import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.StringTokenizer;

class ArticleTextRunnable implements Runnable {
    private final SikhArticleDetailsActivity.ArticleLoadTask owner;
    private final String text;

    ArticleTextRunnable(final SikhArticleDetailsActivity.ArticleLoadTask owner, final String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        // Text of the form "imageurl@<url>#<body>" carries an image ahead of the article body
        if (this.text.startsWith("imageurl")) {
            this.owner.activity.imageView.setVisibility(View.VISIBLE);
            String[] groups = this.text.split("#", 2);
            StringTokenizer st_imageurl = new StringTokenizer(groups[0], "@");
            // This skips the leading "imageurl" token, so the next token is the image URL.
            st_imageurl.nextToken();
            String imageurl = st_imageurl.nextToken();
            Picasso.with(this.owner.activity.getBaseContext()).load(imageurl).placeholder(R.drawable.placeholder).into(this.owner.activity.imageView);
            // With no '#' there is only one group, so the body falls back to an empty string.
            this.owner.activity.storyView.setText(groups.length > 1 ? groups[1] : "");
        } else {
            this.owner.activity.storyView.setText(this.text);
        }
        this.owner.activity.progressDialog.dismiss();
    }
}

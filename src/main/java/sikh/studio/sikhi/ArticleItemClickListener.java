/*
 * Opens the article detail screen for a tapped row. The row's title and id come from the
 * activity's articles list and are passed as the "title" and "postid" extras.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    private final SikhArticlesActivity activity;

    ArticleItemClickListener(final SikhArticlesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes articles directly, so that list must keep the same order as the
        // displayed rows.
        Intent intent = new Intent(this.activity.getBaseContext(), SikhArticleDetailsActivity.class);
        intent.putExtra("title", this.activity.articles.get(position).title);
        intent.putExtra("postid", this.activity.articles.get(position).id);
        this.activity.startActivity(intent);
    }
}

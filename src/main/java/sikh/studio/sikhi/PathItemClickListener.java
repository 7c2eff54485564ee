/*
 * Links PathActivity's headings drawer to its blocks through a shared position index.
 */
package sikh.studio.sikhi;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

/**
 * A heading tapped in the drawer jumps to its block of the path: the block takes focus, which
 * scrolls it into view, and the drawer closes.
 */
class PathItemClickListener implements AdapterView.OnItemClickListener {
    final PathActivity activity;

    PathItemClickListener(PathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer position serves as the child index, so headings and blocks must match in
        // order and count; a position past the last child gives null here.
        activity.lyricsContainer.getChildAt(position).requestFocus();
        activity.drawerLayout.closeDrawer(Gravity.START);
    }
}

/*
 * Removes one favourite when its button is tapped: it deletes the row from the fav table in the
 * app's database, then drops the same entry from the in-memory list and redraws the list.
 */
package sikh.studio.sikhi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

class FavouriteRemoveListener implements View.OnClickListener
{
    SearchShabadActivity.SearchShabadAdapter adapter;
    int position;


    FavouriteRemoveListener(SearchShabadActivity.SearchShabadAdapter searchShabadAdapter, int position)
    {
        this.adapter = searchShabadAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {

        SQLiteDatabase db = adapter.activity.openOrCreateDatabase(adapter.activity.databasePath + adapter.activity.databaseName, Context.MODE_PRIVATE, null);

        // The id is read before the in-memory removal below. Once that entry is removed, position
        // would point at the next favourite.
        db.execSQL("DELETE FROM fav WHERE shabad_id = ?", new Object[]{adapter.activity.favorites.get(position).shabadId});
        db.close();

        adapter.activity.favorites.remove(position);
        adapter.notifyDataSetChanged();

        Toast.makeText(adapter.activity, "Favourite Removed", Toast.LENGTH_SHORT).show();

    }

}

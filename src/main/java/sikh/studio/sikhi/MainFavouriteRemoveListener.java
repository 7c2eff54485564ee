/*
 * Delete button for one favourites row. It removes the shabad from the fav table, then from the
 * in-memory list, then refreshes the adapter and shows a toast.
 */
package sikh.studio.sikhi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

class MainFavouriteRemoveListener implements View.OnClickListener {
    final MainActivity.FavoriteAdapter adapter;
    final int position;

    @Override
    public void onClick(View view) {
        SQLiteDatabase sqlitedatabase = adapter.activity.openOrCreateDatabase(adapter.activity.dataDirectory + adapter.activity.databaseFileName, Context.MODE_PRIVATE, null);
        // The id is read here, before the list removal below; removing first would delete the
        // following row's shabad. Every row with that shabad_id is deleted.
        sqlitedatabase.execSQL("DELETE FROM fav WHERE shabad_id = ?", new Object[] { adapter.activity.favorites.get(position).shabadId });
        sqlitedatabase.close();
        // position is fixed when the listener is built, so it must still match this row.
        adapter.activity.favorites.remove(position);
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.activity, "Favourite Removed", Toast.LENGTH_SHORT).show();
    }

    MainFavouriteRemoveListener(MainActivity.FavoriteAdapter favoriteadapter, int i) {
        adapter = favoriteadapter;
        position = i;
    }
}

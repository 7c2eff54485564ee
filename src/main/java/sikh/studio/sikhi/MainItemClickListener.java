/*
 * Passes a tapped MenuEntry's id to MainActivity.openMenuItem, so the choice of screen for each
 * entry is made there, not here.
 */
package sikh.studio.sikhi;

import sikh.studio.sikhi.listener.OnItemClickListener;
import sikh.studio.sikhi.model.MenuEntry;

class MainItemClickListener implements OnItemClickListener{
    final MainActivity outer;

    MainItemClickListener(MainActivity activity){
        outer = activity;
    }
    @Override
    public void onItemClick(MenuEntry menuEntry) {
        outer.openMenuItem(menuEntry.getId());
    }
}

/*
 * Callback that receives the MenuEntry of a clicked menu row.
 */
package sikh.studio.sikhi.listener;

import sikh.studio.sikhi.model.MenuEntry;

public interface OnItemClickListener {
    void onItemClick(MenuEntry item);
}

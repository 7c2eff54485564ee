/*
 * Adds no behaviour to ActionBarDrawerToggle; the two string resource ids are the open and close
 * descriptions, and the PathActivity is kept alongside the host.
 */
package sikh.studio.sikhi;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

/**
 * Drawer toggle of the path screen: the toolbar's home button opens and closes the headings drawer.
 */
class PathDrawerToggle extends ActionBarDrawerToggle {
    final PathActivity activity;

    PathDrawerToggle(PathActivity pathActivity, Activity host, DrawerLayout drawerLayout, int openedText, int closedText) {
        super(host, drawerLayout, openedText, closedText);
        activity = pathActivity;
    }
}

/*
 * Attaches the activity's current adapter to its list view when run.
 */
package sikh.studio.sikhi;

class SetAdapterRunnable implements Runnable {

    final PathListActivity activity;

    SetAdapterRunnable(final PathListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setAdapter(activity.adapter);
    }
}

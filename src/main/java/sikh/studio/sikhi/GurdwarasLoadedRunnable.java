/*
 * Appends a GurdwaraLoadTask's loaded entries to its owner's list and refreshes the adapter. When
 * owner.page is 1 it scrolls to the end, otherwise to the top, then dismisses the progress dialog.
 */
package sikh.studio.sikhi;

class GurdwarasLoadedRunnable implements Runnable {
    final SikhGurdwarasActivity.GurdwaraLoadTask task;

    GurdwarasLoadedRunnable(SikhGurdwarasActivity.GurdwaraLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.gurdwaras.addAll(task.loaded);
        task.owner.adapter.notifyDataSetChanged();
        if (task.owner.page == 1) {
            task.owner.listView.smoothScrollToPosition(task.owner.gurdwaras.size());
        } else {
            task.owner.listView.smoothScrollToPosition(0);
        }
        task.owner.progressDialog.dismiss();
    }
}

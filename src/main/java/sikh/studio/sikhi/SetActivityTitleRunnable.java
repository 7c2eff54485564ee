/*
 * UI-thread step of FullShabadActivity's fetch that puts the given text into the activity's
 * infoText, reaching the activity through the task.
 */
package sikh.studio.sikhi;

/**
 * Shows the shabad's raag, writer, page and source line fetched by ShabadFetchTask.
 */
class SetActivityTitleRunnable implements Runnable {
    final FullShabadActivity.ShabadFetchTask task;
    final String title;

    SetActivityTitleRunnable(FullShabadActivity.ShabadFetchTask task, String title) {
        this.task = task;
        this.title = title;
    }

    @Override
    public void run() {
        task.activity.infoText.setText(title);
    }
}

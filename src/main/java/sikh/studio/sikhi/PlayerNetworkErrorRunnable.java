package sikh.studio.sikhi;

import android.widget.Toast;

class PlayerNetworkErrorRunnable implements Runnable {
    final PlayerActivity.ShabadIdFetcher task;

    @Override
    public void run() {
        // Short toast using the fetcher's activity as context. It must run on the UI
        // thread.
        Toast.makeText(task.activity, "Network Problem, Try Again", Toast.LENGTH_SHORT).show();
    }

    PlayerNetworkErrorRunnable(PlayerActivity.ShabadIdFetcher task) {
        this.task = task;
    }
}

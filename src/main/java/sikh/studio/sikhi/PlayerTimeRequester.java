/*
 * Runnable that sends the "player_time" action to PlayerService; PlayerStateReceiver2 handles
 * "player_time" broadcasts and schedules the next request.
 */
package sikh.studio.sikhi;

import android.content.Intent;

class PlayerTimeRequester implements Runnable {
    final PlayerActivity activity;

    PlayerTimeRequester(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.getBaseContext(), PlayerService.class);
        intent.setAction("player_time");
        activity.startService(intent);
    }
}

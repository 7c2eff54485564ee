/*
 * Stop button handler on the player screen; it sends the "stop" action to PlayerService, and the
 * screen itself closes only when PlayerStateReceiver2 gets player_stop or player_not_working.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;

class PlayerStopClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerStopClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getBaseContext(), PlayerService.class);
        intent.setAction("stop");
        activity.startService(intent);
    }
}

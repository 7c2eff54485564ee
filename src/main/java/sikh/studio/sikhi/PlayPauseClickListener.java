/*
 * Play/pause button handler on the player screen; it sends the "playpause" action to
 * PlayerService, and the button label is changed by PlayerStateReceiver2 on player_play and
 * player_pause.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayPauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getBaseContext(), PlayerService.class);
        intent.setAction("playpause");
        activity.startService(intent);
    }
}

/*
 * Handles "player_in_memory" broadcasts that PlayerService sends in reply to the same action. When
 * a player exists, it opens PlayerActivity with the reported from value; otherwise it shows a
 * short toast.
 */
package sikh.studio.sikhi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class PlayerStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PlayerStateReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("player_in_memory"))
        {
            // A missing extra counts as false.
            boolean state = intent.getBooleanExtra("state",false);
            if (state==true)
            {
                String from = intent.getStringExtra("from");
                activity.startActivity(new Intent(activity.getBaseContext(), PlayerActivity.class).putExtra("from",from));
            } else
                Toast.makeText(context, "Start player first", Toast.LENGTH_SHORT).show();
        }
    }
}

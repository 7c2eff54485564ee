/*
 * Restarts the player service when the network type index reported by GlobalApp becomes 1 or 2 and
 * differs from the last one recorded. Any other value is ignored and leaves the stored type
 * unchanged.
 */
package sikh.studio.sikhi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Static, so the last type is kept across receiver instances for the life of the process; it
     * starts at 0.
     */
    static int lastNetworkType;

    public void onReceive(final Context context, final Intent intent) {
        final int networkTypeIndex = GlobalApp.getNetworkTypeIndex(context);
        if ((networkTypeIndex == 1 || networkTypeIndex == 2) && this.lastNetworkType != networkTypeIndex) {
            this.lastNetworkType = networkTypeIndex;
            context.startService(new Intent(context, PlayerService.class).setAction("restart"));
        }
    }
}

// Stand-in for ExoPlayer 2's adaptive track selection: MediaPlayer picks its own tracks.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    public static final class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}

// Stand-in for ExoPlayer 2's bandwidth meter: measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}

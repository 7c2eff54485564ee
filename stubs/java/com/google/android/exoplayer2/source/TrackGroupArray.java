// Stand-in for ExoPlayer 2's track groups; only named by the event listener.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}

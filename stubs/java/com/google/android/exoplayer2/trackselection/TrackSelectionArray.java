// Stand-in for ExoPlayer 2's track selections; only named by the event listener.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}

// Stand-in for ExoPlayer 2's timeline; only named by the event listener.
package com.google.android.exoplayer2;

/**
 * Declares none of ExoPlayer's abstract window or period methods.
 */
public abstract class Timeline {
}

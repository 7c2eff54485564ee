// Stand-in for ExoPlayer 2's load control: MediaPlayer does its own buffering.
package com.google.android.exoplayer2;

/**
 * Empty, unlike ExoPlayer's, which implements LoadControl.
 */
public final class DefaultLoadControl {
}

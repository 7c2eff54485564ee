// Stand-in for ExoPlayer 2's extractors factory: MediaPlayer parses the media itself.
package com.google.android.exoplayer2.extractor;

/**
 * Lacks ExoPlayer's createExtractors method.
 */
public final class DefaultExtractorsFactory {
}

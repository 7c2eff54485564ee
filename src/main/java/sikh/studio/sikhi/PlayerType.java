/*
 * Two client identities for stream requests. The constant's name itself is the string sent.
 */
package sikh.studio.sikhi;

/**
 * The client a stream reader introduces itself as; its name goes out as the User-Agent.
 */
public enum PlayerType {
    VLC,
    WINDOWS_MEDIA_PLAYER
}

// Stand-in for the video player's tv.danmaku.ijk.media.exo2.Exo2PlayerManager: the ExoPlayer
// playback engine.
package tv.danmaku.ijk.media.exo2;

/**
 * No engine runs here, so the player manager never hands one out.
 */
public class Exo2PlayerManager {
}

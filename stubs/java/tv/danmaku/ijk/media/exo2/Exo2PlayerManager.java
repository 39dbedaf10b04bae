// Stand-in for the video player's tv.danmaku.ijk.media.exo2.Exo2PlayerManager: the ExoPlayer
// playback engine.
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.SeekParameters;

/**
 * No engine runs here, so the player manager never hands one out; it only keeps the seek rule
 * it is given.
 */
public class Exo2PlayerManager {

    private SeekParameters seekParameters = SeekParameters.DEFAULT;

    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }
}

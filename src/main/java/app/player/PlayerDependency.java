/*
 * Touching ExoPlayer.class in the constructor makes the class resolve at construction.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Creating one fails with NoClassDefFoundError when the ExoPlayer library is missing.
 */
public class PlayerDependency {
    public PlayerDependency() {
        ExoPlayer.class.getName();
    }
}

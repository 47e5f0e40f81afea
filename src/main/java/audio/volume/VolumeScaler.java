/*
 * Example: 7 of 14 gives 0.5, and a max of 0 or below gives 0.
 */
package audio.volume;

/**
 * Scales a stream volume to 0..1.
 */
public class VolumeScaler {
    public float scale(int current, int max) {
        return max > 0 ? (float) current / max : 0f;
    }
}

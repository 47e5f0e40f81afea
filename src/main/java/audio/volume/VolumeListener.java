/*
 * Callback that VolumeObserver invokes with each new scaled volume value.
 */
package audio.volume;

public interface VolumeListener {
    void onVolumeChanged(float value);
}

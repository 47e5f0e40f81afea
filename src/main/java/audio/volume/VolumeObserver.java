/*
 * Tracks the music stream volume by watching the system settings provider and reports it, scaled,
 * to a listener. start reads and reports the current value, then registers for changes under
 * Settings.System. Each change reads the volume again and reports it only if it differs from the
 * last one. stop unregisters, and the Handler passed in decides which thread onChange runs on.
 */
package audio.volume;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    private final AudioManager audioManager;
    private final VolumeScaler volumeScaler;
    private final VolumeListener listener;

    private float lastVolume;
    private final Context context;

    public VolumeObserver(
            Handler handler,
            Context context,
            VolumeScaler volumeScaler,
            VolumeListener listener
    ) {
        super(handler);

        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeScaler = volumeScaler;
        this.listener = listener;
    }

    private boolean hasChanged(float current) {
        return current != lastVolume;
    }

    private float readVolume() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maximum = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        return volumeScaler.scale(current, maximum);
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    public void start() {
        this.lastVolume = readVolume();
        notifyListener();

        ContentResolver resolver = context.getContentResolver();
        // Passing true also watches child URIs, so a change to any system setting, not just
        // volume, triggers onChange; the comparison there filters those out.
        resolver.registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        ContentResolver resolver = context.getContentResolver();
        resolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float current = readVolume();
        if (hasChanged(current)) {
            this.lastVolume = current;
            notifyListener();
        }
    }
}

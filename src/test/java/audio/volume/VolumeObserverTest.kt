/*
 * Checks that VolumeObserver reports the music stream's volume once on start and again when the
 * volume setting changes, but not on an unrelated settings change. The expected values are the raw
 * volume divided by the stream maximum, for example 5 / max and then 6 / max.
 */
package audio.volume

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VolumeObserverTest {
    @Test
    fun reportsOnStartAndOnVolumeChangesOnly() {
        val context = RuntimeEnvironment.getApplication()
        val audio = context.getSystemService(AudioManager::class.java)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val values = mutableListOf<Float>()
        val observer = VolumeObserver(Handler(Looper.getMainLooper()), context, VolumeScaler()) { values += it }
        observer.start()

        // A brightness change notification must not add a value.
        context.contentResolver.notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null)
        // Idling the main looper delivers the observer callbacks posted to the Handler, so they
        // run before the next step.
        shadowOf(Looper.getMainLooper()).idle()
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0)
        // The volume is changed first and volume_music is notified afterwards, so the report reads
        // 6.
        context.contentResolver.notifyChange(Settings.System.getUriFor("volume_music"), null)
        shadowOf(Looper.getMainLooper()).idle()
        // Stopped before the assertion; after stop no further values are expected.
        observer.stop()

        assertEquals(listOf(5 / max, 6 / max), values)
    }
}

/*
 * Starts the visualizer screen with the microphone on and counts the microphone reads through a
 * Robolectric audio source. Setting up the activity starts recording and calibrates once. Each
 * frame the renderer draws reads once more, and tearing the activity down releases the recorder.
 */
package lanrito.terraformer.contexts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.AudioRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

import lanrito.terraformer.animation.SettingsHandlerAFX;

@RunWith(RobolectricTestRunner.class)
public class GLActivityTest {

    @Test
    public void withTheMicOnTheRendererDrawsFramesFromTheMicsSound() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // mic_state is static, so it is set before the activity is built and turned off again at
        // the end.
        SettingsHandlerAFX.mic_state = true;
        MyService.instance = null;
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                reads.incrementAndGet();
                // Reports every requested sample as read but writes none, so the buffers keep
                // their zeros; the test counts reads, not levels.
                return sizeInShorts;
            }
        });

        ActivityController<GLActivity> controller = Robolectric.buildActivity(GLActivity.class).setup();
        GLActivity activity = controller.get();
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, activity.audioRecord.getRecordingState());
        assertEquals("calibrate reads the mic once", 1, reads.get());

        // The renderer's callbacks are called directly with null GL arguments, in the order a GL
        // thread calls them.
        activity.renderer.onSurfaceCreated(null, null);
        activity.renderer.onSurfaceChanged(null, 640, 480);
        for (int frame = 0; frame < 3; frame++)
            activity.renderer.onDrawFrame(null);
        // One read from calibrate plus one for each of the three frames gives 4.
        assertEquals(4, reads.get());

        controller.pause().stop().destroy();
        // After destroy the recorder has been released, which leaves it uninitialized.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, activity.audioRecord.getState());
        SettingsHandlerAFX.mic_state = false;
    }
}

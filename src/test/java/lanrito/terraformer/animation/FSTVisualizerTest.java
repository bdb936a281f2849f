/*
 * Drives the fractal visualizer frame by frame with scripted microphone input and checks what
 * reaches the drawn shape. The setup fixes the static angle step and microphone sensitivity before
 * it builds the visualizer. It then runs initialize, surface creation and a 640 by 480 surface
 * change in that order, as a renderer would. Audio tests install a Robolectric source, start an
 * AudioRecord, pass it to setAudioRecord and calibrate before drawing. Each drawVisual updates the
 * Terraformer held in fractaltunnels, whose scale, colour shift, angle and model matrix the
 * assertions read.
 */
package lanrito.terraformer.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

import lanrito.terraformer.graphics.RoundShapeNotZero;

@RunWith(RobolectricTestRunner.class)
public class FSTVisualizerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private FSTVisualizer visual;
    /**
     * Sample value the first test's audio source copies into every read; changing it between
     * frames changes what the next drawVisual hears.
     */
    private short micLevel;

    @Before
    public void createVisual() {
        // These fields are static and outlive a test, so setting them here keeps the turn per
        // frame and the loudness response the same whatever an earlier test left.
        SettingsHandlerAFX.angleIncr = .15f;
        SettingsHandlerAFX.micsens = 400;
        visual = new FSTVisualizer(context);
        visual.initialize();
        visual.surfaceCreated();
        visual.surfaceChanged(640, 480);
    }

    @Test
    public void aLoudSoundAfterCalibrateGrowsTheShapeAndShiftsItsColors() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Fills exactly the requested slice, so every sample a read returns equals
                // micLevel.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, micLevel);
                return sizeInShorts;
            }
        });
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 8192);
        audioRecord.startRecording();
        visual.setAudioRecord(audioRecord);
        // Calibrating at a level of 500 makes 500 the baseline that later frames are measured
        // against.
        micLevel = 500;
        visual.calibrate();

        // A frame at the baseline level leaves the shape at its normal scale and the colours
        // unshifted.
        visual.drawVisual();
        Terraformer terraformer = visual.fractaltunnels;
        assertEquals(1f, terraformer.shapeScale, 0f);
        assertEquals(0f, terraformer.colorShift, 0f);

        // 8692 is 8192 above the 500 baseline, and at sensitivity 400 the test expects that to
        // double the shape.
        micLevel = 8692;
        visual.drawVisual();
        assertEquals(2f, terraformer.shapeScale, 1e-3f);
        assertTrue(terraformer.colorShift > 0f);
        // the scale reaches the matrix that draws: x and y grow, z does not
        assertEquals(2f, (float) Math.hypot(terraformer.modelMatrix[0], terraformer.modelMatrix[1]), 1e-3f);
        assertEquals(1f, terraformer.modelMatrix[10], 1e-3f);
    }

    @Test
    public void calibrateWaitsForTheSamplesThatTheFramesDoNot() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // right after startRecording only a blocking read gets samples
                if (!isBlocking && visual.fractaltunnels.baseline == 0f)
                    return 0;
                // Once calibrate has stored a non-zero baseline, non-blocking frame reads get 700
                // as well.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 700);
                return sizeInShorts;
            }
        });
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 8192);
        audioRecord.startRecording();
        visual.setAudioRecord(audioRecord);
        // calibrate has to read with blocking set, or this source hands it no samples and the
        // baseline stays 0.
        visual.calibrate();
        assertEquals(700f, visual.fractaltunnels.baseline, 0f);

        // The frame hears 700, equal to the baseline, so the scale stays at 1.
        visual.drawVisual();
        assertEquals(1f, visual.fractaltunnels.shapeScale, 0f);
    }

    @Test
    public void increaseSpeedTurnsMorePerFrameAndDecreaseSpeedLess() {
        Terraformer terraformer = visual.fractaltunnels;
        visual.drawVisual();
        float before = terraformer.angle;
        visual.drawVisual();
        // One frame's turn at the starting speed, taken as the change in angle between two
        // consecutive frames.
        float slowTurn = terraformer.angle - before;

        visual.increaseSpeed();
        // One step up sets loopDelay to 16 and makes each frame turn 1.3 times as far as at the
        // starting speed.
        assertEquals(16f, visual.loopDelay, 0f);
        before = terraformer.angle;
        visual.drawVisual();
        assertEquals(slowTurn * 1.3f, terraformer.angle - before, 1e-4f);

        // Two steps down from there end below the starting turn.
        visual.decreaseSpeed();
        visual.decreaseSpeed();
        before = terraformer.angle;
        visual.drawVisual();
        assertTrue(terraformer.angle - before < slowTurn);
    }

    @Test
    public void theShapeHasNVerticesWithAColorEach() {
        // s1 holds three floats per vertex and four colour floats per vertex, for 1800 vertices.
        RoundShapeNotZero shape = ShapeCreaterSH.getCreator(context).s1;
        assertEquals(1800 * 3, shape.getVertices().length);
        assertEquals(1800 * 4, shape.getColors().length);
        // The terraformer's vertex buffer is sized for the same 1800 vertices of three floats
        // each, and vertexCount matches.
        assertEquals(1800 * 3, visual.fractaltunnels.vertexBuffer.capacity());
        assertEquals(1800, visual.fractaltunnels.vertexCount);
        // red, opaque, for the last vertex too
        assertEquals(1f, shape.getColors()[4 * 1799], 0f);
        assertEquals(1f, shape.getColors()[4 * 1799 + 3], 0f);
    }
}

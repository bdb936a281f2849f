/*
 * Builds the visualizer screen in code: a GLSurfaceView rendering FSTVisualizer through
 * AstralRenderer, with a playlist button and artist and title labels laid over it. When the mic
 * setting is on and recording is permitted, it starts an AudioRecord, hands it to the visual and
 * calibrates it. A song picked in PlayListActivity comes back here and plays through
 * MainMenuActivity's MusicHandlerRadio, and the service fills the labels. The GL view follows the
 * activity's resume and pause, and the recorder is released on destroy.
 */
package lanrito.terraformer.contexts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import lanrito.terraformer.R;
import lanrito.terraformer.animation.AstralRenderer;
import lanrito.terraformer.animation.FSTVisualizer;
import lanrito.terraformer.animation.SettingsHandlerAFX;
import lanrito.terraformer.utilities.SensorHandlerGL2;

/**
 * The visualizer screen: the GL shape, driven by the mic when it is on, with the playlist and the
 * song that plays above it.
 */
public class GLActivity extends AppCompatActivity {

    /**
     * These are static so other screens, such as the presentation, read the same switches.
     */
    public static boolean enableGyroscope;
    public static boolean pressedPause;
    public static boolean newFile;

    private static final int PLAYLIST_REQUEST = 1;
    private static final int SAMPLE_RATE = 44100;

    GLSurfaceView glSurfaceView;
    AstralRenderer renderer;
    FSTVisualizer visual;
    AudioRecord audioRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings load first, because the mic check below reads SettingsHandlerAFX.mic_state.
        SettingsHandlerAFX settingsHandler = new SettingsHandlerAFX(this, true);
        settingsHandler.valuesOnCreate();

        visual = new FSTVisualizer(this);
        visual.initialize();
        renderer = new AstralRenderer(visual);
        glSurfaceView = new GLSurfaceView(this);
        // This asks for an ES 2.0 context, and it has to be set before setRenderer.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(renderer);

        // Without the setting or the permission no recorder is made.
        if (SettingsHandlerAFX.mic_state && ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Records 16-bit mono at 44.1 kHz, with the smallest buffer the device allows for that
            // format.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
            // Recording starts before the recorder goes to the visual and is calibrated, so
            // calibration reads live samples.
            audioRecord.startRecording();
            visual.setAudioRecord(audioRecord);
            visual.calibrate();
        }
        if (enableGyroscope)
            visual.setSensorHandlerGL2(new SensorHandlerGL2(this));

        Button playlistButton = new Button(this);
        playlistButton.setText(R.string.btnPlaylist);
        // The choice comes back in onActivityResult under PLAYLIST_REQUEST.
        playlistButton.setOnClickListener(v ->
                startActivityForResult(new Intent(this, PlayListActivity.class), PLAYLIST_REQUEST));
        TextView artistView = new TextView(this);
        TextView titleView = new TextView(this);
        artistView.setTextColor(Color.WHITE);
        titleView.setTextColor(Color.WHITE);

        LinearLayout controls = new LinearLayout(this);
        controls.setOrientation(LinearLayout.VERTICAL);
        controls.addView(playlistButton);
        controls.addView(artistView);
        controls.addView(titleView);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(glSurfaceView);
        frameLayout.addView(controls);
        // The controls are added after the GL view, so they are drawn on top of it.
        setContentView(frameLayout);

        // Without the running service the labels stay empty.
        if (MyService.instance != null)
            MyService.instance.SetTextViews(artistView, titleView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PlayListActivity answers 999 with the index of the song picked
        if (resultCode == 999 && MainMenuActivity.musicHandlerRadio != null) {
            // A missing extra falls back to 0, the first song in the list.
            MainMenuActivity.musicHandlerRadio.playSong(data.getIntExtra("songIndex", 0));
            newFile = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView must hear of resume and pause so its render thread stops and restarts with
        // the activity.
        glSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        glSurfaceView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a recorder made in onCreate is stopped and released, which frees the microphone.
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }
    }
}

/*
 * Plays a radio stream served over local HTTP through MusicHandlerRadio and ExoPlayer, and checks
 * the handler's audio focus handling. Before each test the service is created and started, a short
 * WAV is served, and radioLink is pointed at the server. After each test the shared player is
 * released and the server is stopped, so no player or open port carries over into the next test.
 */
package lanrito.terraformer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import lanrito.terraformer.TestSounds;
import lanrito.terraformer.animation.SettingsHandlerAFX;
import lanrito.terraformer.contexts.MyService;

@RunWith(RobolectricTestRunner.class)
public class MusicHandlerRadioTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void serveTheStream() throws Exception {
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        server = TestSounds.serve(TestSounds.wav(500));
        // The port is the one the server actually bound, read back from its address.
        SettingsHandlerAFX.radioLink = "http://127.0.0.1:" + server.getAddress().getPort() + "/stream";
    }

    @After
    public void stop() {
        ExoPlayerHandler.GetExoplayerhandler().ReleaseExoplayer();
        server.stop(0);
    }

    @Test
    public void changeChannelPlaysTheStream() throws Exception {
        new MusicHandlerRadio(context).changeChannel();
        ExoPlayer player = ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance();
        // Preparing the stream takes looper turns, so the test idles until the state turns ready
        // instead of asserting at once.
        TestSounds.idleUntil(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.isPlaying());
        // The handler's state reads 5 while the stream plays.
        assertEquals(5, MusicHandlerRadio.state);
    }

    @Test
    public void losingFocusPausesThroughTheServiceAndClosingGivesFocusUp() {
        MyService.activityChanging = false;
        MusicHandlerRadio radio = new MusicHandlerRadio(context);
        radio.changeChannel();
        ShadowAudioManager audioManager = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // Takes the listener that changeChannel registered from the shadow's last focus request,
        // so the test can call it the way the framework would.
        AudioManager.OnAudioFocusChangeListener listener = audioManager.getLastAudioFocusRequest().listener;

        // A permanent loss sets the loss flag and moves the state to 6.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(MusicHandlerRadio.audiofocus_loss);
        assertEquals(6, MusicHandlerRadio.state);
        // Regaining focus clears the flag.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(MusicHandlerRadio.audiofocus_loss);

        radio.closeFocus();
        // closeFocus abandons focus with the same listener that requested it.
        assertSame(listener, audioManager.getLastAbandonedAudioFocusListener());
    }
}

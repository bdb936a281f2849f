/*
 * Checks MyService's foreground notification, the song text it puts on given views, pause and
 * resume of the shared player, the stop key sent by the notification's delete intent, and release
 * when the task is swiped away. Each test starts the service with the focus-loss flag and
 * activityChanging cleared, since both are static, and releases the shared player afterwards.
 * playFile starts a local WAV and waits until it is ready, so pause and stop act on a prepared
 * player.
 */
package lanrito.terraformer.contexts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.session.MediaSession;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import lanrito.terraformer.R;
import lanrito.terraformer.TestSounds;
import lanrito.terraformer.audio.ExoPlayerHandler;
import lanrito.terraformer.audio.MusicHandlerRadio;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    private ServiceController<MyService> controller;
    private MyService service;

    @Before
    public void startService() {
        MusicHandlerRadio.audiofocus_loss = false;
        MyService.activityChanging = false;
        controller = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        service = controller.get();
    }

    @After
    public void releasePlayer() {
        ExoPlayerHandler.GetExoplayerhandler().ReleaseExoplayer();
    }

    /**
     * Plays a generated WAV through the shared handler and idles the loopers until the player
     * reports ready.
     */
    private ExoPlayer playFile() throws Exception {
        ExoPlayerHandler.GetExoplayerhandler().PlayExoplayer(TestSounds.wavFile("song").getPath());
        ExoPlayer player = ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance();
        TestSounds.idleUntil(() -> player.getPlaybackState() == Player.STATE_READY);
        return player;
    }

    @Test
    public void notificationShowsPlaceholdersThenTheSongCutForTheViews() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Before any song is set, the title and text hold the two placeholder strings.
        assertEquals(service.getString(R.string.yy2), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(service.getString(R.string.yy1), notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens exactly one intent.
        assertEquals(1, shadowOf(notification.contentIntent).getSavedIntents().length);

        MainMenuActivity.g_BaseActivity = () -> service;
        TextView artist = new TextView(service);
        TextView title = new TextView(service);
        service.SetTextViews(artist, title);
        // A 50-character title: the view shows only the first 40 characters, and the artist gets a
        // colon appended.
        String longTitle = "12345678901234567890123456789012345678901234567890";
        service.UpdateSongInfo(longTitle, "artist");
        assertEquals(longTitle.substring(0, 40), title.getText().toString());
        assertEquals("artist:", artist.getText().toString());
    }

    @Test
    public void pauseAndResumeMoveTheStateAndTheOneShotSkipsOne() throws Exception {
        ExoPlayer player = playFile();
        // Pausing moves the state to 6 and turns play-when-ready off.
        service.PauseExoplayer();
        assertEquals(6, MusicHandlerRadio.state);
        assertFalse(player.getPlayWhenReady());

        // With activityChanging set, the next resume is skipped and leaves the state at 6; the one
        // after moves it to 5 and plays again.
        MyService.activityChanging = true;
        service.ResumeExoplayer();
        assertEquals(6, MusicHandlerRadio.state);
        service.ResumeExoplayer();
        assertEquals(5, MusicHandlerRadio.state);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void notificationDeleteIntentStopsThePlayer() throws Exception {
        ExoPlayer player = playFile();
        // Sending the delete intent starts the service with a media button intent that carries the
        // stop key.
        shadowOf(service).getLastForegroundNotification().deleteIntent.send();
        ShadowLooper.idleMainLooper();
        Intent mediaButton = shadowOf(service.getApplication()).getNextStartedService();
        KeyEvent key = mediaButton.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_MEDIA_STOP, key.getKeyCode());
        // The service receives that intent as a second start command, with id 2.
        controller.withIntent(mediaButton).startCommand(0, 2);
        // Robolectric's framework does not pass the button from the controller to the session:
        // hand it to the session's callback as the framework would.
        Object handler = ReflectionHelpers.getField(MyService.mSession.getMediaSession(), "mCallback");
        ((MediaSession.Callback) ReflectionHelpers.getField(handler, "mCallback")).onMediaButtonEvent(mediaButton);
        // The stop key leaves the player idle.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void swipingTheTaskAwayReleasesThePlayer() throws Exception {
        playFile();
        // Removing the task releases the player, so the handler holds none, and the service stops
        // itself.
        service.onTaskRemoved(new Intent());
        assertNull(ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

package lanrito.terraformer.audio;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import lanrito.terraformer.contexts.MyService;

/**
 * Owns the one ExoPlayer of the app. MusicHandlerRadio.state is 5 while it plays and 6 while it
 * is paused.
 */
public class ExoPlayerHandler {

    private static ExoPlayerHandler exoPlayerHandler;
    private ExoPlayer exoPlayer;

    public static ExoPlayerHandler GetExoplayerhandler() {
        if (exoPlayerHandler == null)
            exoPlayerHandler = new ExoPlayerHandler();
        return exoPlayerHandler;
    }

    /**
     * Builds the player once, with the context of the running MyService.
     */
    public void initializeExoPlayer() {
        if (exoPlayer == null)
            exoPlayer = new ExoPlayer.Builder(MyService.instance).build();
    }

    /**
     * Null before initializeExoPlayer and after ReleaseExoplayer.
     */
    public ExoPlayer exoPlayerInstance() {
        return exoPlayer;
    }

    public void PlayExoplayer(String address) {
        initializeExoPlayer();
        exoPlayer.setMediaItem(MediaItem.fromUri(address));
        exoPlayer.prepare();
        exoPlayer.play();
        MusicHandlerRadio.state = 5;
    }

    public void PauseExoplayer() {
        if (exoPlayer != null)
            exoPlayer.pause();
        MusicHandlerRadio.state = 6;
    }

    public void ResumeExoplayer() {
        if (exoPlayer != null)
            exoPlayer.play();
        MusicHandlerRadio.state = 5;
    }

    public void StopExoplayer() {
        if (exoPlayer != null)
            exoPlayer.stop();
    }

    public void ReleaseExoplayer() {
        if (exoPlayer != null)
            exoPlayer.release();
        exoPlayer = null;
    }
}

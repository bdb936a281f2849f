/*
 * Lists the device's music and starts a song or the radio stream on the shared ExoPlayer, asking
 * for audio focus first. The constructor fills the static songsList that playSong indexes. state
 * and audiofocus_loss are static so the service and screens can read them. When another app takes
 * focus while state is 5, the focus listener has the service pause playback.
 */
package lanrito.terraformer.audio;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

import lanrito.terraformer.animation.SettingsHandlerAFX;
import lanrito.terraformer.contexts.MyService;

/**
 * Finds the songs on the device and plays a song or the radio stream through ExoPlayerHandler,
 * holding audio focus while it plays.
 */
public class MusicHandlerRadio {

    public static boolean testToast = false;
    public static boolean audiofocus_loss;
    public static int state;
    /**
     * One map per song: "songTitle", "songArtist" and "songPath", the file the song is in.
     */
    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<>();

    private final AudioManager audioManager;

    /**
     * Only gain and the two listed kinds of loss are handled; any other focus change alters
     * nothing.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audiofocus_loss = false;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            audiofocus_loss = true;
            // The pause goes through the service, and only while state is 5, so a paused player is
            // left alone.
            if (MyService.instance != null && state == 5)
                MyService.instance.PauseExoplayer();
        }
    };

    public MusicHandlerRadio(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        songsList = findSongs(context);
    }

    public static ArrayList<HashMap<String, String>> findSongs(Context context) {
        ArrayList<HashMap<String, String>> songs = new ArrayList<>();
        // Asks MediaStore for the title, artist and file path of music files only (IS_MUSIC
        // non-zero), sorted by title. The column indexes 0 to 2 below follow this projection
        // order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor gives an empty list rather than an exception.
        if (cursor == null)
            return songs;
        while (cursor.moveToNext()) {
            HashMap<String, String> song = new HashMap<>();
            song.put("songTitle", cursor.getString(0));
            song.put("songArtist", cursor.getString(1));
            song.put("songPath", cursor.getString(2));
            songs.add(song);
        }
        cursor.close();
        return songs;
    }

    public void changeChannel() {
        requestFocus();
        // The stream address comes from the settings; PlayExoplayer builds the player if needed
        // and sets state to 5.
        ExoPlayerHandler.GetExoplayerhandler().PlayExoplayer(SettingsHandlerAFX.radioLink);
    }

    public void playSong(int songIndex) {
        // An index outside songsList throws, so callers must pass an index from the current list.
        HashMap<String, String> song = songsList.get(songIndex);
        requestFocus();
        ExoPlayerHandler.GetExoplayerhandler().PlayExoplayer(song.get("songPath"));
        if (MyService.instance != null) {
            MyService.instance.UpdateSongInfo(song.get("songTitle"), song.get("songArtist"));
            // rebuilds the notification with the song's title and artist
            MyService.instance.doForegroundThings();
            MyService.instance.getMetadata(song.get("songTitle"), song.get("songArtist"));
        }
    }

    private void requestFocus() {
        // Focus is requested on every play; if it is not granted, playback still starts and
        // audiofocus_loss keeps its last value.
        if (audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            audiofocus_loss = false;
    }

    public void closeFocus() {
        // Gives focus back, after which the listener receives no more changes.
        audioManager.abandonAudioFocus(focusChangeListener);
    }
}

/*
 * Follows a song pick from the visualizer through the playlist screen back into the player and the
 * notification, and checks the playlist's back image. A content provider registered under the
 * media authority returns two WAV files. The visualizer opens the playlist for a result, and the
 * list click finishes it with result code 999 and the chosen index. Feeding that result back to
 * the visualizer plays the second file and updates the notification with its title and artist.
 */
package lanrito.terraformer.contexts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import lanrito.terraformer.R;
import lanrito.terraformer.TestSounds;
import lanrito.terraformer.audio.ExoPlayerHandler;
import lanrito.terraformer.audio.MusicHandlerRadio;

@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {

    /** Stands in for the device's MediaStore: two songs. */
    public static class SongsProvider extends ContentProvider {
        /**
         * Set by each test before the provider is queried; query reads both paths, so neither may
         * be null.
         */
        static File first, second;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes whatever columns the caller asks for, while each row carries three
            // values in title, artist, path order. MatrixCursor rejects a row whose length differs
            // from the column count, so the caller has to ask for exactly three columns, in that
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"First song", "Artist A", first.getPath()});
            cursor.addRow(new Object[]{"Second song", "Artist B", second.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are used, and the other calls return empty results.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @After
    public void releasePlayer() {
        ExoPlayerHandler.GetExoplayerhandler().ReleaseExoplayer();
    }

    /**
     * Depth-first search that returns the first Button in the tree, or null when there is none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button)
            return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null)
                    return button;
            }
        return null;
    }

    @Test
    public void theSongTappedInThePlaylistPlaysInTheVisualizer() throws Exception {
        SongsProvider.first = TestSounds.wavFile("first");
        SongsProvider.second = TestSounds.wavFile("second");
        Robolectric.setupContentProvider(SongsProvider.class, "media");
        MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).get();
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        GLActivity visualizer = Robolectric.buildActivity(GLActivity.class).setup().get();

        // The visualizer's first button opens the playlist for a result, and the intent it sent is
        // reused to start the playlist and to return the result.
        findButton(visualizer.getWindow().getDecorView()).performClick();
        Intent openPlaylist = shadowOf(visualizer).getNextStartedActivityForResult().intent;
        PlayListActivity playlist = Robolectric.buildActivity(PlayListActivity.class, openPlaylist).setup().get();
        ListView list = playlist.getListView();
        // Both provider rows become list items.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(playlist.getString(R.string.btnPlaylist), ((TextView) playlist.findViewById(R.id.tvPlayist)).getText().toString());

        // Tapping the second item, index 1, finishes the playlist with code 999 and songIndex 1.
        shadowOf(list).performItemClick(1);
        assertTrue(playlist.isFinishing());
        assertEquals(999, shadowOf(playlist).getResultCode());
        Intent result = shadowOf(playlist).getResultIntent();
        assertEquals(1, result.getIntExtra("songIndex", -1));

        // Delivering the result to the visualizer plays the file at index 1, which is the second
        // provider row.
        shadowOf(visualizer).receiveResult(openPlaylist, 999, result);
        assertEquals(SongsProvider.second.getPath(), ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance()
                .getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(5, MusicHandlerRadio.state);
        assertFalse(GLActivity.newFile);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification shows the song title as its text and the artist, with a colon appended,
        // as its title.
        assertEquals("Second song", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Artist B:", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void theBackImageGoesBack() {
        // activityChanging is static and is cleared first, so the true below can only come from
        // the back image.
        MyService.activityChanging = false;
        PlayListActivity playlist = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        // The back image both finishes the screen and sets activityChanging.
        playlist.findViewById(R.id.ivBack).performClick();
        assertTrue(playlist.isFinishing());
        assertTrue(MyService.activityChanging);
    }
}

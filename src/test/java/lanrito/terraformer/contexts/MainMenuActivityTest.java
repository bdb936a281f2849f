/*
 * Checks that the launcher start creates the radio handler, starts the music service with a
 * foreground notification, and lets the first two visible texts open the visualizer and the mic
 * screen. A second test checks that the song list fills once the pending permission request is
 * answered. Native graphics mode lets the window be drawn into real pixels. Texts are gathered by
 * a depth-first walk of the view tree, so their order follows the layout.
 */
package lanrito.terraformer.contexts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import lanrito.terraformer.TestSounds;
import lanrito.terraformer.audio.MusicHandlerRadio;

/**
 * The start, as the launcher starts it. Also the README's start command: it prints the texts of
 * the main menu and writes what it shows to target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuActivityTest {

    @Test
    public void launcherStartsServiceWithNotificationAndOpensTheScreens() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
        // musicHandlerRadio is static and is set while the menu is created.
        assertNotNull(MainMenuActivity.musicHandlerRadio);

        ShadowApplication application = shadowOf(activity.getApplication());
        // The menu only asks for the service to start. Building the service from that intent runs
        // its create and start command, after which its foreground notification exists.
        Intent serviceIntent = application.getNextStartedService();
        assertEquals(MyService.class.getName(), serviceIntent.getComponent().getClassName());
        MyService service = Robolectric.buildService(MyService.class, serviceIntent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);

        View screen = activity.getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        collectTexts(screen, texts);
        for (TextView text : texts)
            System.out.println("screen text: " + text.getText());
        // The bitmap takes the window's size after setup; createBitmap throws on a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist, so the test has to run
        // from the folder that holds it.
        try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The first visible text opens GLActivity and the second opens MicActivity, so a layout
        // change that reorders them changes what these clicks start.
        texts.get(0).performClick();
        assertEquals(GLActivity.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
        texts.get(1).performClick();
        assertEquals(MicActivity.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSongsAreReadAgainOnceThePermissionIsAnswered() throws Exception {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Before the permission is answered, no song has been read.
        assertEquals(0, MusicHandlerRadio.songsList.size());

        PlayListActivityTest.SongsProvider.first = TestSounds.wavFile("first");
        PlayListActivityTest.SongsProvider.second = TestSounds.wavFile("second");
        // Registers the test's song provider under the media authority, so the list is read from
        // its two rows.
        Robolectric.setupContentProvider(PlayListActivityTest.SongsProvider.class, "media");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array holds zeros, which equal PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        // Answering the request makes the menu read the songs again, and there are now two.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(2, MusicHandlerRadio.songsList.size());
        assertEquals("Second song", MusicHandlerRadio.songsList.get(1).get("songTitle"));
    }

    private static void collectTexts(View view, List<TextView> texts) {
        // Only a TextView that is itself visible is taken. A ViewGroup is walked whatever its
        // visibility, so a visible text inside a hidden group still counts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            texts.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}

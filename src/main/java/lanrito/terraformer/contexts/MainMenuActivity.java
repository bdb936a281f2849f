/*
 * Opens the app: it asks for mic, media, storage and notification permissions, creates the shared
 * MusicHandlerRadio, starts MyService in the foreground and shows buttons for the visualizer and
 * the mic screen. It stores itself in g_BaseActivity so the service can use its context. The song
 * list is read twice: once when the handler is created and again after the permission answer.
 */
package lanrito.terraformer.contexts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import lanrito.terraformer.R;
import lanrito.terraformer.audio.MusicHandlerRadio;

/**
 * The launcher activity: starts the playback service and opens the visualizer and the mic
 * settings.
 */
public class MainMenuActivity extends AppCompatActivity implements IBaseActivity {

    public static IBaseActivity g_BaseActivity;
    public static MusicHandlerRadio musicHandlerRadio;
    /**
     * Only a purchase of the full version sets it (InAppActivity).
     */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g_BaseActivity = this;
        // All four are asked for at once, and the answer reaches onRequestPermissionsResult
        // whatever the user chose.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS}, 1);
        musicHandlerRadio = new MusicHandlerRadio(this);
        // A service started this way must call startForeground soon after, or the system stops it.
        ContextCompat.startForegroundService(this, new Intent(this, MyService.class));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(menuButton(R.string.btnVisualizer, GLActivity.class));
        linearLayout.addView(menuButton(R.string.btnMic, MicActivity.class));
        setContentView(linearLayout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // on the first start the songs were read before the permission was answered
        MusicHandlerRadio.songsList = MusicHandlerRadio.findSongs(this);
    }

    private Button menuButton(int text, Class<?> activity) {
        Button button = new Button(this);
        button.setText(text);
        // Every click opens the given activity with a new Intent.
        button.setOnClickListener(v -> startActivity(new Intent(this, activity)));
        return button;
    }

    public Context getContext() {
        return this;
    }
}

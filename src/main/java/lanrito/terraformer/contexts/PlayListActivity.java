/*
 * Shows the radio handler's song list and returns the chosen song to the caller. onCreate copies
 * MusicHandlerRadio.songsList into a SimpleAdapter. A click sets result code 999 with the list
 * position as songIndex, updates static GLActivity flags and a stored preference, and finishes the
 * activity. onResume and onPause resume and pause the player through MyService's static instance.
 * onBackPressed sets MyService.activityChanging, so a pause call made while leaving by Back is
 * skipped.
 */
package lanrito.terraformer.contexts;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import lanrito.terraformer.R;
import lanrito.terraformer.animation.SettingsHandlerAFX;
import lanrito.terraformer.audio.ExoPlayerHandler;
import lanrito.terraformer.audio.MusicHandlerRadio;
import lanrito.terraformer.radio.RadioFragmentActivity;

public class PlayListActivity extends ListActivity implements IBaseActivity {
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    ImageView ivBack;
    TextView tvPlayist;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the shared base activity; MyService.SetTextViews, for one,
        // uses its getContext.
        MainMenuActivity.g_BaseActivity=this;
        // Writes go to this named preferences file, not to the default preferences that the
        // settings screens use.
        settings = getSharedPreferences("net.markguerra.android.glwallpaperexample", MODE_PRIVATE);
        editor = settings.edit();
        SettingsHandlerAFX.currentActivity=7;
        setContentView(R.layout.playlist);
        ArrayList<Map<String, String>> songsListData = new ArrayList<Map<String, String>>();
        // The list is copied once; it stays empty when the handler or its list is missing, and
        // later changes to songsList do not show here.
        if(MainMenuActivity.musicHandlerRadio!=null && MusicHandlerRadio.songsList!=null ) {
            songsListData.addAll(MusicHandlerRadio.songsList);
        }

        ListAdapter adapter = new SimpleAdapter(this, songsListData,
                R.layout.playlist_item, new String[] {
                "songTitle", "songArtist" }, new int[] {
                R.id.songTitle, R.id.songArtist });

        setListAdapter(adapter);
        ListView lv = getListView();
        // position equals the index in songsList, because addAll keeps the list's order. The
        // result reaches the caller that started this activity for a result. pressedPause is set
        // to false and newFile to true before finish, so the caller sees them on return. No
        // activityChanging flag is set on this path, so onPause's pause call is not skipped.
        lv.setOnItemClickListener( (parent, view, position, id)->  {
                Intent songIntent = new Intent(PlayListActivity.this, GLActivity.class);
                songIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                songIntent.putExtra("songIndex",position);
                setResult(999,songIntent);
                GLActivity.pressedPause=false;
                GLActivity.newFile=true;

                editor.putBoolean( SettingsHandlerAFX.PREFERENCE_RADIO_CHOSEN, false );
                editor.apply();
                finish();
            }
        );
        ivBack=findViewById(R.id.ivBack);
        tvPlayist=findViewById(R.id.tvPlayist);
        tvPlayist.setText(R.string.btnPlaylist);

        // The back image behaves exactly like the system Back key, including setting
        // activityChanging.
        ivBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PlayListActivity.this.onBackPressed();

            }
        });


    }

    @Override
    protected void onResume(){
        super.onResume();
        // The immersive flags are reapplied on every resume, because the system may clear them
        // while the activity is in the background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        );

        if(!RadioFragmentActivity.radioBackground) {
            // Follows the same rule as the settings screen: state 6 resumes the player, any other
            // state clears a leftover activityChanging, and an IllegalStateException sets the
            // state to 8. This check tests the player instance instead of musicHandlerRadio.
            if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null && !GLActivity.pressedPause) {


                if (MusicHandlerRadio.state == 6) {

                    try{
                    MyService.instance.ResumeExoplayer();
                    }catch (IllegalStateException e){
                        MusicHandlerRadio.state=8;
                    }

                } else {
                    MyService.activityChanging=false;
               }

            }

        }

        }
    @Override
    protected void onPause(){
        super.onPause();
        if(!RadioFragmentActivity.radioBackground) {
            if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null && !GLActivity.pressedPause) {


                if (MusicHandlerRadio.state == 5) {

                    try{
                    MyService.instance.PauseExoplayer();
                    }catch (IllegalStateException e){
                        MusicHandlerRadio.state=8;
                    }

                }

            }

        }

    }
    @Override
    public void onBackPressed(){

        // Set before super.onBackPressed, which finishes the activity and leads to onPause, so the
        // flag is already in place when onPause calls PauseExoplayer.
        MyService.activityChanging=true;
        super.onBackPressed();


    }

    public Context getContext(){
        return this;
    }

}

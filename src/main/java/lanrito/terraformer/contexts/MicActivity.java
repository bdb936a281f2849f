/*
 * Hosts the microphone settings screen: onCreate builds a bare container and loads the paid or
 * free preference XML into a PrefsFragment, whose creation callback postPreferenceCreation then
 * wires the purchase entry and the mic switch. The switch writes the mic flag both to the static
 * SettingsHandlerAFX.mic_state and to the default shared preferences, and correctState copies that
 * static flag back onto the switch on every resume. While resumed, the activity listens to default
 * preference changes and forwards them to SettingsHandlerAFX. onResume, onPause and onBackPressed
 * work with MyService through its static instance and its activityChanging flag, so the radio
 * player pauses and resumes along with this screen.
 */
package lanrito.terraformer.contexts;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.google.android.gms.ads.rewarded.RewardedAd;

import lanrito.terraformer.R;
import lanrito.terraformer.animation.SettingsHandlerAFX;
import lanrito.terraformer.audio.ExoPlayerHandler;
import lanrito.terraformer.audio.MusicHandlerRadio;
import lanrito.terraformer.billing.InappHandler;
import lanrito.terraformer.fragments.PrefsFragment;
import lanrito.terraformer.radio.RadioFragmentActivity;
import lanrito.terraformer.utilities.StatisticsHandler;

public class MicActivity extends InAppActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback ,PrefsFragment.OnPreferenceCreated {

    private SettingsHandlerAFX settingshandler;
    /**
     * Id generated at runtime for the container layout; every fragment transaction here, including
     * the ones for nested screens, replaces into it.
     */
    private int m_fragmentID;
    private SwitchPreference switchPreference;
    private StatisticsHandler statisticsHandler;
    private RewardedAd mRewardedAd;
    /**
     * Set when Back is finishing this activity, so that onPause skips its pause call; onResume
     * clears it again.
     */
    private boolean backChosen=false;
    public static boolean adMicChanged=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingshandler = new SettingsHandlerAFX(this, false);
        settingshandler.valuesOnCreate();
        SettingsHandlerAFX.currentActivity=11;
        statisticsHandler=new StatisticsHandler(this);
        // The layout is built in code only to give the fragments a container with a known id, so
        // no layout XML is needed.
        LinearLayout linearLayout = new LinearLayout( this );
        linearLayout.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT) );
        m_fragmentID = View.generateViewId();
        linearLayout.setId( m_fragmentID );
        setContentView( linearLayout );


        // Paid users get micsettings and everyone else gets micsettingsfree;
        // postPreferenceCreation looks for the purchase entry only in the free case.
        if(MainMenuActivity.paid) {
            getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.micsettings)).commit();

        }
        else {
            getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.micsettingsfree)).commit();

        }

    }

    /**
     * Opens a nested PreferenceScreen by showing a new PrefsFragment rooted at that screen's key
     * in the same container. The fragment is tagged with the key and pushed on the back stack, so
     * Back returns to the parent screen. Returning true tells the library that the navigation was
     * handled.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen screen) {

        PrefsFragment fragment =
                new PrefsFragment();

        Bundle args = new Bundle();
        args.putString( PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, screen.getKey());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, fragment, screen.getKey()).addToBackStack(null).commit();

        return true;
    }

    /**
     * Called back by PrefsFragment once its preferences exist; it reaches them through the static
     * PrefsFragment.m_currentInstance, so it does nothing if no instance or preference manager is
     * available yet.
     */
    @Override
    public void postPreferenceCreation() {

        if(PrefsFragment.m_currentInstance == null)
            return;
        PreferenceManager preferenceManager = PrefsFragment.m_currentInstance.getPreferenceManager();
        if( preferenceManager == null)
            return;

        if(!MainMenuActivity.paid) {
            // inappHandler is inherited from InAppActivity; a new handler is made each time
            // preferences are created, and this activity stays its purchase listener until
            // onDestroy detaches it.
            inappHandler = new InappHandler(this);
            inappHandler.SetPurchaseListener(this);

            Preference dlgApp = preferenceManager.findPreference("purchaseApp");
            if (dlgApp != null)
                dlgApp.setOnPreferenceClickListener(preference -> {
                    //FOR BILLING
                    if(inappHandler!=null){
                        inappHandler.purchaseRequest(this);
                        if(statisticsHandler!=null)
                            statisticsHandler.statistics("$$$ from Mic");
                    }
                    // The click counts as consumed even when no handler exists.
                    return true;
                });
        }

        switchPreference =PrefsFragment.m_currentInstance.findPreference("switch_preference_m1");
        // One editor is created here and captured by the switch listener, which calls apply after
        // each write.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if ( switchPreference != null) {
            // The listener takes the new state from isChecked rather than from newValue, and it
            // returns false so the library does not apply the change itself; setChecked below
            // flips the switch instead. Example: tapping a checked switch sets mic_state to false,
            // stores false under PREFERENCE_MIC and shows the mic1 and mic2 texts.
            switchPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if( preference!= null ){
                    SwitchPreference sw_pref = ((SwitchPreference) preference);
                    if(sw_pref.isChecked()) {
                        //Mic turns off
                        SettingsHandlerAFX.mic_state = false;
                        editor.putBoolean(SettingsHandlerAFX.PREFERENCE_MIC, false);
                        editor.apply();
                        preference.setTitle( R.string.mic1 );
                        preference.setSummary( R.string.mic2 );
                        sw_pref.setChecked(false);
                        if(statisticsHandler!=null)
                            statisticsHandler.statistics("Turning off mic");
                    } else{
                        //Mic turns on
                        SettingsHandlerAFX.mic_state = true;
                        editor.putBoolean(SettingsHandlerAFX.PREFERENCE_MIC, true);
                        editor.apply();
                        preference.setTitle( R.string.mic3 );
                        preference.setSummary( R.string.mic4 );
                        sw_pref.setChecked(true);
                        if(statisticsHandler!=null)
                            statisticsHandler.statistics("Turning on mic");

                    }
                }
                return false;
            });
        }
    }

    /**
     * Copies the static mic_state onto the switch so that a change made elsewhere shows up on
     * resume. It does nothing until postPreferenceCreation has found the switch, and in the off
     * state the summary is replaced only for paid users.
     */
    private void correctState(){
        if(!SettingsHandlerAFX.mic_state) {

            if( switchPreference != null) {
                switchPreference.setTitle( R.string.mic1 );
                if(MainMenuActivity.paid)switchPreference.setSummary( R.string.mic2 );
                switchPreference.setChecked(false);
            }
        }else {
            if( switchPreference != null) {
                switchPreference.setTitle( R.string.mic3 );
                switchPreference.setSummary( R.string.mic4 );
                switchPreference.setChecked(true);
            }
        }
    }


    /**
     * Active only between onResume and onPause. Any key change, not only a sensitivity change,
     * re-reads the settings through valuesOnChange and is logged under the same statistic.
     */
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        settingshandler.valuesOnChange(prefs);
        if(statisticsHandler!=null)
            statisticsHandler.statistics("Mic sensitivity");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause, so changes made while another screen is in
        // front are not forwarded.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);

        correctState();

        // Acts only when the radio is not set to run in the background and the user has not
        // pressed pause. If MusicHandlerRadio.state is 6, the player is resumed. Any other state
        // just clears activityChanging, so a leftover flag cannot swallow a later pause or resume.
        // An IllegalStateException from the player sets the state to 8.
        if(!RadioFragmentActivity.radioBackground) {
            if (MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause) {
                if (MusicHandlerRadio.state == 6) {
                    if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
                        try {
                            MyService.instance.ResumeExoplayer();
                        } catch (IllegalStateException e) {
                            MusicHandlerRadio.state = 8;
                        }
                    }
                } else {
                    MyService.activityChanging=false;
                }
            }
            backChosen=false;
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);

        // Mirror of onResume: with state 5 the player is paused when this screen leaves the
        // foreground. When Back is finishing the screen, backChosen skips this call and leaves the
        // flag set in onBackPressed for the next screen's resume.
        if(!RadioFragmentActivity.radioBackground && !backChosen) {
            if (MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause) {
                if (MusicHandlerRadio.state == 5) {
                    if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
                        try {
                            MyService.instance.PauseExoplayer();
                        } catch (IllegalStateException e) {
                            MusicHandlerRadio.state = 8;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();

        // Only a Back that leaves this screen, and not one that pops a nested preference screen,
        // tells MyService to ignore exactly one following PauseExoplayer or ResumeExoplayer call.
        if(isFinishing()) {
            MyService.activityChanging=true;
            backChosen=true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the purchase listener so the handler no longer calls into this destroyed
        // activity.
        if(inappHandler!=null&&!MainMenuActivity.paid)
            inappHandler.SetPurchaseListener(null);
     }



}

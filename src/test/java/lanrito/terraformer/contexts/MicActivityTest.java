/*
 * Exercises the mic settings screen, in its free and paid forms, through the PrefsFragment it
 * shows. When free, the screen offers a mic switch and a purchase entry but no sensitivity list.
 * When paid, the purchase entry is gone, and the sensitivity list and a nested sensitivity screen
 * appear. PrefsFragment.m_currentInstance is read after setup to reach the fragment built last.
 * paid and mic_state are static and are reset after each test, so later tests start free with the
 * mic off.
 */
package lanrito.terraformer.contexts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import lanrito.terraformer.R;
import lanrito.terraformer.TestSounds;
import lanrito.terraformer.animation.SettingsHandlerAFX;
import lanrito.terraformer.audio.ExoPlayerHandler;
import lanrito.terraformer.audio.MusicHandlerRadio;
import lanrito.terraformer.fragments.PrefsFragment;

// SettingsHandlerAFX drops a change that comes within 100 ms of the one before, so its clock is
// the test's own.
@Config(instrumentedPackages = "lanrito.terraformer.animation")
@RunWith(RobolectricTestRunner.class)
public class MicActivityTest {

    @After
    public void backToFree() {
        MainMenuActivity.paid = false;
        SettingsHandlerAFX.mic_state = false;
    }

    /**
     * Checks that the static flag, the switch, the stored preference and the switch's title and
     * summary all agree on one state.
     */
    private static void assertSwitch(MicActivity activity, SwitchPreference micSwitch, boolean on) {
        assertEquals(on, SettingsHandlerAFX.mic_state);
        assertEquals(on, micSwitch.isChecked());
        // The default is the opposite of the expected value, so a missing key fails the check
        // instead of passing by chance.
        assertEquals(on, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("mic_in_the_hood", !on));
        assertEquals(activity.getString(on ? R.string.mic3 : R.string.mic1), micSwitch.getTitle().toString());
        assertEquals(activity.getString(on ? R.string.mic4 : R.string.mic2), micSwitch.getSummary().toString());
    }

    @Test
    public void freeScreenSwitchTurnsTheMicOnThenOff() {
        MicActivity activity = Robolectric.buildActivity(MicActivity.class).setup().get();
        PrefsFragment fragment = PrefsFragment.m_currentInstance;
        assertNull(fragment.findPreference("micsens"));
        SwitchPreference micSwitch = fragment.findPreference("switch_preference_m1");
        // A click toggles the switch through its change listener, which updates the static, the
        // stored value and the texts.
        micSwitch.performClick();
        assertSwitch(activity, micSwitch, true);
        micSwitch.performClick();
        assertSwitch(activity, micSwitch, false);
    }

    @Test
    public void purchaseEntryAsksTheStoreWhichSellsNothingHere() {
        // Makes every level of the BillingClient tag loggable, so the billing message can be read
        // back.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE);
        Robolectric.buildActivity(MicActivity.class).setup();
        PrefsFragment.m_currentInstance.findPreference("purchaseApp").performClick();
        // Idling runs the pending main-thread work, so the billing reply is logged before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Billing service unavailable on device.")));
        // With no billing service the purchase does not complete, so paid stays false.
        assertFalse(MainMenuActivity.paid);
    }

    @Test
    public void paidScreenSetsTheSensitivityAndOpensItsNestedScreen() {
        MainMenuActivity.paid = true;
        MicActivity activity = Robolectric.buildActivity(MicActivity.class).setup().get();
        PrefsFragment root = PrefsFragment.m_currentInstance;
        assertNull(root.findPreference("purchaseApp"));
        ListPreference micsens = root.findPreference("micsens");
        // Moving the clock 100 ms keeps this change outside the window that follows whatever the
        // screen's setup applied.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        // Done the way a user choice is: the listener runs first, and the value is stored only if
        // the listener accepts it.
        if (micsens.callChangeListener("200"))
            micsens.setValue("200");
        assertEquals(200, SettingsHandlerAFX.micsens);

        root.findPreference("micsens_screen").performClick();
        // The nested screen opens through a fragment transaction that runs on a later looper turn,
        // hence the idle.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The nested screen is pushed on the back stack with its key as the tag, and it shows the
        // sensitivity list again.
        assertEquals(1, fragments.getBackStackEntryCount());
        PrefsFragment nested = (PrefsFragment) fragments.findFragmentByTag("micsens_screen");
        assertEquals("micsens_screen", nested.getPreferenceScreen().getKey());
        assertNotNull(nested.findPreference("micsens"));
    }

    @Test
    public void leavingTheScreenPausesPlaybackAndComingBackResumesIt() throws Exception {
        MainMenuActivity.paid = true;
        // The service, a radio handler built on its instance and a playing local file give the
        // screen playback to pause and resume.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        MainMenuActivity.musicHandlerRadio = new MusicHandlerRadio(MyService.instance);
        ExoPlayerHandler.GetExoplayerhandler().PlayExoplayer(TestSounds.wavFile("song").getPath());
        try {
            ActivityController<MicActivity> controller = Robolectric.buildActivity(MicActivity.class).setup();
            // Back from a nested screen stays on this screen, so leaving it still pauses.
            PrefsFragment.m_currentInstance.findPreference("micsens_screen").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            controller.get().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(MyService.activityChanging);
            // Pausing the screen moves the state to 6; resuming moves it to 5 and sets the player
            // to play when ready.
            controller.pause();
            assertEquals(6, MusicHandlerRadio.state);
            controller.resume();
            assertEquals(5, MusicHandlerRadio.state);
            assertTrue(ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance().getPlayWhenReady());
        } finally {
            // The player is shared between tests, so it is released even when an assert fails.
            ExoPlayerHandler.GetExoplayerhandler().ReleaseExoplayer();
        }
    }
}

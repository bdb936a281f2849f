/*
 * Checks how SettingsHandlerAFX copies stored preferences into its own static fields and into the
 * statics of other screens. valuesOnCreate loads the values when a screen is built. valuesOnChange
 * is called with currentActivity set to the screen under test, and it drops a change that comes
 * too soon after the one before. The class is therefore instrumented to read the clock the test
 * advances. Stored preferences start empty in each test, while the static fields keep whatever an
 * earlier test left.
 */
package lanrito.terraformer.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import lanrito.terraformer.contexts.GLActivity;
import lanrito.terraformer.contexts.MainMenuActivity;

@RunWith(RobolectricTestRunner.class)
// instrumented, so that SettingsHandlerAFX reads Robolectric's clock
@Config(instrumentedPackages = "lanrito.terraformer.animation")
public class SettingsHandlerAFXTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void emptyPreferencesGiveTheRealDefaultsAndStoreMyMix() {
        // Both fields start at 7, so the asserts show that valuesOnCreate overwrote them and that
        // they did not just happen to hold the defaults.
        SettingsHandlerAFX.bt1 = 7;
        SettingsHandlerAFX.background = 7;
        new SettingsHandlerAFX(context, false).valuesOnCreate();
        assertEquals(44, SettingsHandlerAFX.bt1);
        assertEquals(38, SettingsHandlerAFX.bt10);
        assertEquals(100, SettingsHandlerAFX.background);
        assertEquals(100, SettingsHandlerAFX.backgroundB);
        assertEquals(55, SettingsHandlerAFX.colordens);
        assertEquals(25, SettingsHandlerAFX.fade);
        assertEquals(2000, SettingsHandlerAFX.cycleLength);
        assertEquals(1, SettingsHandlerAFX.textureDetail);
        // With no stored mix, the handler writes the myMix key as false instead of leaving it
        // absent.
        assertTrue(prefs.contains(SettingsHandlerAFX.PREFERENCE_myMix));
        assertFalse(prefs.getBoolean(SettingsHandlerAFX.PREFERENCE_myMix, true));
    }

    @Test(expected = NumberFormatException.class)
    public void aStoredValueThatIsNoNumberThrows() {
        // The value is stored as a string and parsed as a number on load, so a text that is no
        // number stops the load with NumberFormatException.
        prefs.edit().putString(SettingsHandlerAFX.PREFERENCE_fade, "slow").commit();
        new SettingsHandlerAFX(context, false).valuesOnCreate();
    }

    @Test
    public void gyroscopeScreensCopyThePreferenceOnceEvery100Ms() {
        SettingsHandlerAFX settingsHandler = new SettingsHandlerAFX(context, false);
        SettingsHandlerAFX.currentActivity = 9;
        prefs.edit().putBoolean(SettingsHandlerAFX.PREFERENCE_GYROSCOPE, true).commit();
        // The first change is applied straight away.
        settingsHandler.valuesOnChange(prefs);
        assertTrue(GLActivity.enableGyroscope);

        prefs.edit().putBoolean(SettingsHandlerAFX.PREFERENCE_GYROSCOPE, false).commit();
        // 50 ms after the first change falls inside the 100 ms window, so the false value is
        // dropped and the flag stays on.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        settingsHandler.valuesOnChange(prefs);
        assertTrue("dropped within 100 ms", GLActivity.enableGyroscope);
        // The clock now stands 150 ms after the first change and 100 ms after the dropped one, and
        // the false value gets through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        settingsHandler.valuesOnChange(prefs);
        assertFalse(GLActivity.enableGyroscope);
    }

    @Test
    public void micChangesApplyOnlyWhenPaid() {
        SettingsHandlerAFX.currentActivity = 11;
        SettingsHandlerAFX.micsens = 400;
        // The sensitivity is stored as a string, the way a list preference stores it.
        prefs.edit().putString("micsens", "800").commit();
        MainMenuActivity.paid = false;
        // While not paid, the stored 800 is ignored and the static keeps 400.
        new SettingsHandlerAFX(context, false).valuesOnChange(prefs);
        assertEquals(400, SettingsHandlerAFX.micsens);

        MainMenuActivity.paid = true;
        new SettingsHandlerAFX(context, false).valuesOnChange(prefs);
        // paid is reset before the assert, so a failing assert does not leave it set for later
        // tests.
        MainMenuActivity.paid = false;
        assertEquals(800, SettingsHandlerAFX.micsens);
    }

    @Test
    public void setchannelStoresTheChannelAndItsStream() {
        // Clearing both statics means the asserted link can only have come from this setchannel
        // call.
        MainMenuActivity.musicHandlerRadio = null;
        SettingsHandlerAFX.radioLink = "";
        new SettingsHandlerAFX(context, true).setchannel(3);
        assertEquals(3, SettingsHandlerAFX.channel);
        assertTrue(SettingsHandlerAFX.radioLink.startsWith("http://"));
    }
}

/*
 * Holds the app's visual and audio settings as static fields that other classes read directly, and
 * fills them from the default SharedPreferences. loadValues parses each string preference with a
 * sentinel fallback. It then passes the value through a setter that stores it and calls
 * setDefaultValues, which swaps any sentinel for the real default. valuesOnChange rereads only the
 * preference tied to the static currentActivity code. setchannel switches the radio channel and,
 * when music was enabled at construction, tells the shared radio handler and logs an analytics
 * event. Because the fields are static, every instance reads and writes the same values.
 */
package lanrito.terraformer.animation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import lanrito.terraformer.audio.MusicHandlerRadio;
import lanrito.terraformer.chromecast.FirstScreenPresentation;
import lanrito.terraformer.contexts.GLActivity;
import lanrito.terraformer.contexts.MainMenuActivity;

public class SettingsHandlerAFX {

	/**
	 * Used to reach the default SharedPreferences, the analytics instance and test toasts;
	 * setchannel checks it for null before showing a toast.
	 */
	private final Context context;
	/**
	 * Code of the screen currently shown, set by other classes; valuesOnChange acts only on 9, 10
	 * and 11 and ignores any other value.
	 */
	public static int currentActivity;

	/**
	 * Read only by setchannel: when false, a channel change still stores the channel and link but
	 * skips the radio handler and analytics.
	 */
	public boolean startMusic;

	public static final String PREFERENCE_bt1 = "bt1";
	public static final String PREFERENCE_bt2 = "bt2";
	public static final String PREFERENCE_bt3 = "bt3";
	public static final String PREFERENCE_bt4 = "bt4";
	public static final String PREFERENCE_bt5 = "bt5";
	public static final String PREFERENCE_bt6 = "bt6";
	public static final String PREFERENCE_bt7 = "bt7";
	public static final String PREFERENCE_bt8 = "bt8";
	public static final String PREFERENCE_bt9 = "bt9";
	public static final String PREFERENCE_bt10= "bt10";

	/**
	 * Defaults in effect until loadValues runs; setDefaultValues restores these same numbers
	 * whenever a field holds the sentinel 100.
	 */
	public static int bt1=44;
	public static int bt2=27;
	public static int bt3=36;
	public static int bt4=35;
	public static int bt5=42;
	public static int bt6=10;
	public static int bt7=21;
	public static int bt8=24;
	public static int bt9=12;
	public static int bt10=38;

	public static final String PREFERENCE_textureDetail = "textureDetail";
	public static final String PREFERENCE_musiccolor = "musiccolor";
	public static final String PREFERENCE_musicrealcolor = "musicrealcolor";
	public static final String PREFERENCE_changeLimit = "changeLimit";
	public static final String PREFERENCE_background = "background";
	public static final String PREFERENCE_backgroundB = "backgroundB";
	public static final String PREFERENCE_fade = "fade";
	public static final String PREFERENCE_cycleLength = "cycleLength";
	public static final String PREFERENCE_repeat = "repeat";
	public static boolean repeat;

	static final String PREFERENCE_colordens = "colordens";

	/**
	 * Set to true by setmicsens when the sensitivity changes; this class never sets it back to
	 * false.
	 */
	public static boolean micsensChange;
	private static final String PREFERENCE_micsens = "micsens";

	public static final String PREFERENCE_ALLOW = "PREFERENCE_ALLOW";
	public static final String PREFERENCE_FULL = "PREFERENCE_FULL";

	public static final String PREFERENCE_GYROSCOPE = "gyroscope";
	public static final String PREFERENCE_MIC = "mic_in_the_hood";
	public static final String PREFERENCE_RADIO_CHOSEN = "radio_chosen_in_the_hood";
	public static final String PREFERENCE_RADIO_BACKGROUND = "radio_bg5";


	public static final String PREFERENCE_channel = "channel";
	public static final String PREFERENCE_channelint = "channelint";


	public static int speed = 5;
	public static int color = 6;

	static float angleIncr = .15f;

	static int colordens = 55;

	public static int textureDetail = 1;

	public static int musicColor = 83;
	public static int musicrealcolor = 120;

	public static int changeLimit = 160;

	public static int background = 100;
	public static int backgroundB = 100;
	public static int fog = 0;

	public static int micsens = 400;

	public static int fade = 25;
	public static int cycleLength = 2000;

	public static boolean musicAllowed = true;


	public static final String PREFERENCES = "net.example.android.glwallpaperexample";
	public static final String PREFERENCE_myMix = "myMix";
	public static boolean myMix;

	public static int channel=18;
	/**
	 * Overwritten by chooseChannel, which setchannel calls on every channel change.
	 */
	public static String radioLink = "http://203.0.113.10:8193/stream";

	/**
	 * When true, valuesOnChange also calls FirstScreenPresentation.gyroChange after handling any
	 * change that passes the time check.
	 */
	public static boolean cast = false;

	public static boolean mic_state;

	/**
	 * Fetched once in the constructor; setchannel still checks it for null before logging.
	 */
	private final FirebaseAnalytics mFirebaseAnalytics;



	public SettingsHandlerAFX(Context context, boolean startMusicParam) {
		this.context = context;
		startMusic = startMusicParam;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	/**
	 * Must run before the settings are read elsewhere, since the static fields hold only their
	 * built-in defaults until then.
	 */
	public void valuesOnCreate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		loadValues(prefs);
	}

    /**
     * Timestamps of the two latest valuesOnChange calls; both start at 0, so the first call always
     * gets through.
     */
    private long timeCalledLastTime;
    private long timeCalled;

	public void valuesOnChange(SharedPreferences prefs) {

        // ignore calls that arrive within 100 ms of the previous one
        timeCalledLastTime = timeCalled;
        timeCalled = System.currentTimeMillis();
        // The timestamp is updated even when a call is dropped, so calls arriving every 50 ms keep
        // being dropped after the first.
        if (timeCalled - timeCalledLastTime < 100)
            return;

		SharedPreferences.Editor editor = prefs.edit();

		// Other preferences changed while a screen is shown are not reread here; they take effect
		// on the next loadValues.
		switch (currentActivity) {
		case 9:
		case 10:
			GLActivity.enableGyroscope = prefs.getBoolean(PREFERENCE_GYROSCOPE,false);
			// Writing the value back stores the key explicitly, so a missing gyroscope key becomes
			// a stored false.
			editor.putBoolean(PREFERENCE_GYROSCOPE, GLActivity.enableGyroscope);
			editor.apply();
			break;
        case 11:
            // Microphone settings change only when MainMenuActivity.paid is set; otherwise this
            // case does nothing.
            if (MainMenuActivity.paid) {
                mic_state = prefs.getBoolean(PREFERENCE_MIC, false);
                editor.putBoolean(PREFERENCE_MIC, mic_state);
                editor.apply();

                // micsens is stored as a string; the fallback 100 is the sentinel that
                // setDefaultValues turns into 400.
                setmicsens(Integer.parseInt(prefs.getString(PREFERENCE_micsens, "100")));
            }


            break;
		default:
			break;
		}

		if (SettingsHandlerAFX.cast) {
			FirstScreenPresentation.gyroChange();

		}

	}
	
	/**
	 * Replaces the sentinel each field gets when its preference is absent in loadValues with the
	 * real default. For example, bt1 100 becomes 44 and background 30 becomes 100. A stored value
	 * equal to the sentinel is replaced the same way. Each sentinel must match the fallback string
	 * used in loadValues.
	 */
	public void setDefaultValues() {

		if (colordens==100)
			colordens = 55;

		if (micsens==100)
			micsens = 400;

		if (bt1==100)
			bt1 = 44;

		if (bt2==100)
			bt2 = 27;

		if (bt3==100)
			bt3 = 36;

		if (bt4==100)
			bt4 = 35;

		if (bt5==100)
			bt5 = 42;

		if (bt6==100)
			bt6 = 10;

		if (bt7==100)
			bt7 = 21;

		if (bt8==100)
			bt8 = 24;

		if (bt9==100)
			bt9 = 12;

		if (bt10==100)
			bt10 = 38;

		if (fade==10)
			fade = 25;

		if (cycleLength==10)
			cycleLength = 2000;

		if (speed==10)
			speed = 5;

		if (color==10)
			color = 6;

		if (background==30)
			background = 100;

		if (backgroundB==99)
			backgroundB = 100;


		if (textureDetail==10)
			textureDetail = 1;

		if (fog==10)
			fog = 0;


		if (changeLimit==10)
			changeLimit = 160;


		if (musicColor==10)
			musicColor = 83;


		if (musicrealcolor==10)
			musicrealcolor = 120;

        if (channel==100)
            channel = 18;
	}

	private void setmicsens(int micsens) {
        // micsensChange is only ever set to true here. The comparison uses the value before
        // setDefaultValues turns the sentinel 100 into 400.
        if (SettingsHandlerAFX.micsens!=micsens)
            micsensChange = true;

        SettingsHandlerAFX.micsens = micsens;

		setDefaultValues();
	}

    /**
     * Each setter below follows the same pattern: it stores the value, then runs setDefaultValues
     * over all fields, so passing the sentinel 100 here leaves colordens at 55.
     */
    public void setcolordens(int colordens) {
		SettingsHandlerAFX.colordens = colordens;

		setDefaultValues();
	}


    public void bt1(int bt1){
		SettingsHandlerAFX.bt1 = bt1;

		setDefaultValues();
	}

    public void bt2(int bt2){
		SettingsHandlerAFX.bt2 = bt2;

		setDefaultValues();
	}

    public void bt3(int bt3){
		SettingsHandlerAFX.bt3 = bt3;

		setDefaultValues();
	}

    public void bt4(int bt4){
		SettingsHandlerAFX.bt4 = bt4;

		setDefaultValues();
	}

    public void bt5(int bt5){
		SettingsHandlerAFX.bt5 = bt5;

		setDefaultValues();
	}

    public void bt6(int bt6){
		SettingsHandlerAFX.bt6 = bt6;

		setDefaultValues();
	}

    public void bt7(int bt7){
		SettingsHandlerAFX.bt7 = bt7;

		setDefaultValues();
	}

    public void bt8(int bt8){
		SettingsHandlerAFX.bt8 = bt8;

		setDefaultValues();
	}

    public void bt9(int bt9){
		SettingsHandlerAFX.bt9 = bt9;

		setDefaultValues();
	}

    public void bt10(int bt10){
		SettingsHandlerAFX.bt10 = bt10;

		setDefaultValues();
	}

	/**
	 * Sentinel 10 maps to 1, so texd 10 leaves textureDetail at 1.
	 */
	public void settextureDetail(int texd) {
		SettingsHandlerAFX.textureDetail = texd;

		setDefaultValues();
	}

    public void setmusicColor(int musicc){
		SettingsHandlerAFX.musicColor = musicc;

		setDefaultValues();
	}


    public void setrealmusicColor(int musicc){
		SettingsHandlerAFX.musicrealcolor = musicc;

		setDefaultValues();
	}

    public void setchangeLimit(int changeLimit){
		SettingsHandlerAFX.changeLimit = changeLimit;

		setDefaultValues();
	}

    /**
     * A fog of 10 is turned into 0 by setDefaultValues.
     */
    public void setFog(int fog) {
		SettingsHandlerAFX.fog = fog;

		setDefaultValues();
	}

	public void setFade(int fade) {
		SettingsHandlerAFX.fade = fade;

		setDefaultValues();
	}

	public void setCycleLength(int cycleLength) {
		SettingsHandlerAFX.cycleLength = cycleLength;

		setDefaultValues();
	}

    public void setBackground(int background) {
		SettingsHandlerAFX.background = background;

		setDefaultValues();
	}

    public void setBackgroundB(int backgroundB) {
		SettingsHandlerAFX.backgroundB = backgroundB;

		setDefaultValues();
	}

	/**
	 * Every int preference is stored as a string and parsed with Integer.parseInt, so a stored
	 * non-number throws NumberFormatException before any of the int fields is changed.
	 */
	public void loadValues(SharedPreferences prefs) {


		// Each fallback is the sentinel checked in setDefaultValues; an absent background reads 30
		// and ends up as 100.
		int prefbackground = Integer.parseInt(prefs.getString(PREFERENCE_background, "30"));


		int prefbackgroundB = Integer.parseInt(prefs.getString(PREFERENCE_backgroundB, "99"));

		int prefchangeLimit = Integer.parseInt(prefs.getString(PREFERENCE_changeLimit, "10"));

		int prefmusicColor = Integer.parseInt(prefs.getString(PREFERENCE_musiccolor, "10"));

		int prefmusicrealcolor = Integer.parseInt(prefs.getString(PREFERENCE_musicrealcolor, "10"));

		int texdetail = Integer.parseInt(prefs.getString(PREFERENCE_textureDetail, "10"));

		int bt1param = Integer.parseInt(prefs.getString(PREFERENCE_bt1, "100"));

		int bt2param = Integer.parseInt(prefs.getString(PREFERENCE_bt2, "100"));

		int bt3param = Integer.parseInt(prefs.getString(PREFERENCE_bt3, "100"));

		int bt4param = Integer.parseInt(prefs.getString(PREFERENCE_bt4, "100"));

		int bt5param = Integer.parseInt(prefs.getString(PREFERENCE_bt5, "100"));

		int bt6param = Integer.parseInt(prefs.getString(PREFERENCE_bt6, "100"));

		int bt7param = Integer.parseInt(prefs.getString(PREFERENCE_bt7, "100"));

		int bt8param = Integer.parseInt(prefs.getString(PREFERENCE_bt8, "100"));

		int bt9param = Integer.parseInt(prefs.getString(PREFERENCE_bt9, "100"));

		int bt10param = Integer.parseInt(prefs.getString(PREFERENCE_bt10, "100"));

		int fadeparam = Integer.parseInt(prefs.getString(PREFERENCE_fade, "10"));

		int cycleLengthparam = Integer.parseInt(prefs.getString(PREFERENCE_cycleLength,
				"10"));

		// Boolean keys default to false and do not go through setDefaultValues.
		myMix = prefs.getBoolean(PREFERENCE_myMix, false);
		repeat = prefs.getBoolean(PREFERENCE_repeat, false);

		int prefcolordens = Integer.parseInt(prefs.getString(PREFERENCE_colordens, "100"));

        setcolordens(prefcolordens);
		setBackground(prefbackground);
		setBackgroundB(prefbackgroundB);
		// No fog preference is read; its current value is passed back, so only the mapping from 10
		// to 0 applies.
		setFog(fog);
		setmusicColor(prefmusicColor);
		setrealmusicColor(prefmusicrealcolor);
		setchangeLimit(prefchangeLimit);
		settextureDetail(texdetail);

		bt1(bt1param);
		bt2(bt2param);
		bt3(bt3param);
		bt4(bt4param);
		bt5(bt5param);
		bt6(bt6param);
		bt7(bt7param);
		bt8(bt8param);
		bt9(bt9param);
		bt10(bt10param);
		setFade(fadeparam);
		setCycleLength(cycleLengthparam);

		// Writing myMix back makes the key exist after the first load, holding false if it was
		// absent.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREFERENCE_myMix, myMix);
		editor.apply();

	}

	public static void chooseChannel(int currentChannel) {

        // the channel number is ignored; a single stream is used
        radioLink = "http://uk5.internet-radio.com:8306";

	}

    /**
     * The channel and radioLink are updated before the startMusic check, so they change even when
     * the radio handler is not told.
     */
    public void setchannel(int channelParam) {

		SettingsHandlerAFX.channel = channelParam;
		chooseChannel(channelParam);

        if (startMusic) {



            // With no shared radio handler, nothing is switched; the toast appears only when
            // MusicHandlerRadio.testToast is set.
            if (MainMenuActivity.musicHandlerRadio != null)
                MainMenuActivity.musicHandlerRadio.changeChannel();
            else if (MusicHandlerRadio.testToast && (context != null))
                Toast.makeText(context, "! musicHandlerRadio != null) && (!MainMenuActivity.startOtherActivities", Toast.LENGTH_SHORT).show();

            Bundle bundle = new Bundle();
            // The channel is logged as text, so channel 18 gives item id 18 with the content type
            // Channel change.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ""+ SettingsHandlerAFX.channel);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Channel change");

            if (mFirebaseAnalytics != null)
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        } else if (MusicHandlerRadio.testToast && (context != null)) {
            Toast.makeText(context, "startmusic false", Toast.LENGTH_SHORT).show();
        }

	}

}

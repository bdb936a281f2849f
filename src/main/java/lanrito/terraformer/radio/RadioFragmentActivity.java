package lanrito.terraformer.radio;

/**
 * Only the flag is used: while the radio plays in the background, the other screens leave
 * playback alone when they pause and resume.
 */
public class RadioFragmentActivity {
    public static boolean radioBackground = false;
}

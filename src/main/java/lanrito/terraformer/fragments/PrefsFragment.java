package lanrito.terraformer.fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Shows a preference XML. A fragment made without an XML (a nested screen, which only has
 * ARG_PREFERENCE_ROOT) shows the XML of the screen it came from, rooted at that key.
 */
public class PrefsFragment extends PreferenceFragmentCompat {

    private static final String ARG_XML = "xmlRes";

    /**
     * The fragment whose preferences were made last.
     */
    public static PrefsFragment m_currentInstance;
    private int xmlRes;

    public interface OnPreferenceCreated {
        void postPreferenceCreation();
    }

    public PrefsFragment() {
    }

    public static PrefsFragment newInstance(int xmlRes) {
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_XML, xmlRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Bundle args = getArguments();
        xmlRes = (args != null && args.containsKey(ARG_XML)) ? args.getInt(ARG_XML) : m_currentInstance.xmlRes;
        setPreferencesFromResource(xmlRes, rootKey);
        m_currentInstance = this;
        if (getActivity() instanceof OnPreferenceCreated)
            ((OnPreferenceCreated) getActivity()).postPreferenceCreation();
    }
}

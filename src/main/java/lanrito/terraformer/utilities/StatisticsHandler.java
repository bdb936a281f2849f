/*
 * Sends each call as one Firebase Analytics select_content event, with the given text as its
 * content type.
 */
package lanrito.terraformer.utilities;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs what the user does as Firebase Analytics events.
 */
public class StatisticsHandler {

    private final FirebaseAnalytics mFirebaseAnalytics;

    public StatisticsHandler(Context context) {
        // getInstance returns the app's shared analytics object, so several handlers all log to
        // the same place.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void statistics(String text) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, text);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}

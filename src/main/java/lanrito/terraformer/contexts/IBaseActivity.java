package lanrito.terraformer.contexts;

import android.content.Context;

/**
 * The activity whose context MyService uses for fonts (MainMenuActivity.g_BaseActivity).
 */
public interface IBaseActivity {
    Context getContext();
}

package lanrito.terraformer.contexts;

import androidx.appcompat.app.AppCompatActivity;

import lanrito.terraformer.billing.InappHandler;

/**
 * Base of the screens that sell the full version. A purchase sets MainMenuActivity.paid and
 * recreates the screen, so it shows its paid form.
 */
public class InAppActivity extends AppCompatActivity implements InappHandler.PurchaseListener {

    protected InappHandler inappHandler;

    @Override
    public void onFullVersionPurchased() {
        MainMenuActivity.paid = true;
        recreate();
    }
}

/*
 * Sells the full version through Google Play Billing. purchaseRequest connects, looks up the
 * product and opens the store's purchase screen. The result comes back asynchronously to
 * onPurchasesUpdated, since this object is the client's listener. There, each completed purchase
 * of the product is acknowledged if needed and reported to the PurchaseListener, which must
 * already be set to hear about it.
 */
package lanrito.terraformer.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Buys the full version, the app's one in-app product, through Play Billing. Where there is no
 * store the connection fails and nothing is bought.
 */
public class InappHandler implements PurchasesUpdatedListener {

    /**
     * The id must match the in-app product set up for the app in Google Play.
     */
    public static final String FULL_VERSION = "full_version";

    public interface PurchaseListener {
        void onFullVersionPurchased();
    }

    private final BillingClient billingClient;
    private PurchaseListener purchaseListener;

    public InappHandler(Activity activity) {
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Null detaches the listener.
     */
    public void SetPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
    }

    /**
     * Connects to the store and, once it is ready, opens its purchase screen for the full version.
     */
    public void purchaseRequest(Activity activity) {
        // Each request starts a new connection. The purchase screen opens only after both setup
        // and product lookup report OK, so a failure at either step does nothing and reports
        // nothing.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Setup failures, such as a device without the billing service, end here with no
                // screen opened.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    return;
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(FULL_VERSION).setProductType(BillingClient.ProductType.INAPP).build();
                billingClient.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                        (result, productDetails) -> {
                            // An empty list means the store returned no details for this product
                            // id.
                            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetails.isEmpty())
                                return;
                            BillingFlowParams.ProductDetailsParams details = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails.get(0)).build();
                            // The activity is needed to show the store's screen; the outcome of
                            // the purchase arrives in onPurchasesUpdated, not here.
                            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(Collections.singletonList(details)).build());
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A canceled or failed flow, or a null list, ends here.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null)
            return;
        for (Purchase purchase : purchases) {
            // Pending purchases and other products are skipped, so the full version unlocks only
            // once payment is complete.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || !purchase.getProducts().contains(FULL_VERSION))
                continue;
            // the store refunds a purchase that is not acknowledged
            if (!purchase.isAcknowledged())
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
            // The listener is told even when the purchase was already acknowledged, so a repeated
            // update unlocks again.
            if (purchaseListener != null)
                purchaseListener.onFullVersionPurchased();
        }
    }
}

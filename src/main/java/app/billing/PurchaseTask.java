/*
 * Runs one of two billing service calls as a Callable, chosen by the constructor that set mode.
 * Mode 0 acknowledges a purchase by its token, sending a version string read from the client in
 * the extras, and always returns null. Mode 1 requests a buy intent for a SKU and type string and
 * returns the service's result.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.Objects;
import java.util.concurrent.Callable;

import playbilling.BillingHelper;
import playbilling.BillingService;
import evnerel.AcknowledgeCallback;

public final class PurchaseTask implements Callable {

    /**
     * Set to 0 by the acknowledge constructor and 1 by the buy-intent constructor; call treats any
     * nonzero value as 1.
     */
    public final int mode;
    public final BillingClientImpl client;
    /**
     * Holds AcknowledgeParams or SkuDetails, and payload holds the callback or the type string;
     * call casts both back according to mode.
     */
    public final Object item;
    public final Object payload;

    public PurchaseTask(BillingClientImpl client, AcknowledgeParams item, AcknowledgeCallback payload) {
        this.mode = 0;
        this.client = client;
        this.item = item;
        this.payload = payload;
    }

    public PurchaseTask(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        this.mode = 1;
        this.client = client;
        this.item = skuDetails;
        this.payload = skuType;
    }

    @Override
    public final Object call() throws RemoteException {
        switch (this.mode) {
            case 0: {
                BillingClientImpl bc = this.client;
                AcknowledgeParams params = (AcknowledgeParams) this.item;
                AcknowledgeCallback listener = (AcknowledgeCallback) this.payload;
                Objects.requireNonNull(bc);
                Bundle response;
                // An exception from the service call is logged as a warning and ends the call with
                // null instead of propagating.
                try {
                    BillingService service = bc.f;
                    String packageName = bc.e.getPackageName();
                    String purchaseToken = params.purchaseToken;
                    String developerId = bc.b;
                    int value = BillingHelper.CONSTANT_VALUE;
                    Bundle extraParams = new Bundle();
                    extraParams.putString("playBillingLibraryVersion", developerId);
                    // The acknowledgement request uses API version 9 and passes the package name
                    // and the purchase token.
                    response = service.acknowledgePurchase(9, packageName, purchaseToken, extraParams);
                } catch (Exception e) {
                    String valueOf = String.valueOf(e);
                    StringBuilder sb = new StringBuilder(valueOf.length() + 32);
                    sb.append("Error acknowledge purchase; ex: ");
                    sb.append(valueOf);
                    BillingHelper.logWarning("BillingClient", sb.toString());
                    BillingResult unknownResult = PurchaseResults.ERROR;
                    Objects.requireNonNull(listener);
                    return null;
                }
                // Both values are read from the response under the BillingClient log tag.
                BillingHelper.getResponseCode(response, "BillingClient");
                BillingHelper.getDebugMessage(response, "BillingClient");
                Objects.requireNonNull(listener);
                return null;
            }
            default: {
                BillingClientImpl client = this.client;
                SkuDetails skuDetails = (SkuDetails) this.item;
                String payload = (String) this.payload;
                BillingService service = client.f;
                String packageName = client.e.getPackageName();
                String sku = skuDetails.a();
                // Buy-intent requests here use API version 3, and the stored type string goes in
                // the fourth position.
                return service.getBuyIntent(3, packageName, sku, payload, null);
            }
        }
    }
}

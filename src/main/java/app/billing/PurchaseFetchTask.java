/*
 * Wraps one buy-intent request as a Callable so it can run on an executor. call passes the stored
 * API version, SKU details, type and extras, with a package name read from the client, to the
 * billing service's getBuyIntentExtraParams and returns its result unchanged. A RemoteException
 * from the service propagates to the caller.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

import playbilling.BillingService;

public final class PurchaseFetchTask implements Callable {
    public final int apiVersion;
    public final Bundle extras;
    public final BillingClientImpl client;
    public final SkuDetails skuDetails;
    public final String skuType;

    @Override
    public final Object call() throws RemoteException {
        BillingClientImpl client = this.client;
        int vcode = this.apiVersion;
        SkuDetails details = this.skuDetails;
        String skuType = this.skuType;
        Bundle extras = this.extras;
        BillingService service = client.f;
        String packageName = client.e.getPackageName();
        return service.getBuyIntentExtraParams(vcode, packageName, details.a(), skuType, null, extras);
    }

    public PurchaseFetchTask(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType, FlowParams unused, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.extras = extras;
    }
}

// Stand-in for the Play Billing service's AIDL interface (IInAppBillingService).
package playbilling

import android.os.Bundle
import android.os.RemoteException

/**
 * Unlike the AIDL-generated interface it stands for, this one does not extend IInterface, so it
 * has no asBinder.
 */
interface BillingService {
    @Throws(RemoteException::class)
    fun acknowledgePurchase(apiVersion: Int, packageName: String, purchaseToken: String?, extraParams: Bundle): Bundle

    @Throws(RemoteException::class)
    fun getBuyIntent(apiVersion: Int, packageName: String, sku: String, type: String, developerPayload: String?): Bundle

    @Throws(RemoteException::class)
    fun getBuyIntentExtraParams(apiVersion: Int, packageName: String, sku: String, type: String, developerPayload: String?, extraParams: Bundle): Bundle
}

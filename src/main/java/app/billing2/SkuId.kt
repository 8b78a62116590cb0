/*
 * Names purchasable items by string id, with PREMIUM as the shared premium instance. fromPurchases
 * gathers the ids of all given purchases and maps "premium" to PREMIUM. Unknown ids are logged and
 * dropped, and the set removes duplicates.
 */
package app.billing2

import com.android.billingclient.api.Purchase
import java.text.ParseException

sealed class SkuId(val id: String) {
  class PremiumSku : SkuId("premium") {
    companion object {
      @JvmField val PREMIUM = PremiumSku()
    }
  }

  companion object {
    @JvmStatic fun fromPurchases(list: List<Purchase>): Set<SkuId> {
      val ids = list.flatMap { it.skus }
      return ids.mapNotNull {
        try {
          when (it) {
            "premium" -> PremiumSku.PREMIUM
            else -> throw ParseException("unknown id", 0)
          }
        } catch (e: Exception) {
          InAppLog.LOG.trace("unknownSkuId $it")
          null
        }
      }.toSet()
    }

  }
}

/*
 * Keeps the open state of in-app SKUs in the "sku" preference as a comma-joined id list and
 * mirrors it into skuStates as one Sku per entry of SKUS. Construction loads that state, and
 * removeSku writes a smaller set and reloads it. purchase works through the client last made by
 * createBillingClient, so without one it does nothing.
 */
package app.billing2

import android.app.Activity
import android.content.Context
import app.billing.FlowParams
import app.billing.SkuQueryParams
import app.billing.PurchaseListener
import app.prefs.PreferenceStore
import com.android.billingclient.api.a_2
import com.android.billingclient.api.b_2
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pritario.qr.App

class PlayBillingStore : BillingStore {

  override fun createBillingClient(context: Context, listener: PurchaseListener): a_2 {
    return b_2(
      null,
      true,
      context,
      listener
    ).also { lastClient = it }
  }

  /** The client created last (the open checkout's); purchase() launches its flow. */
  private var lastClient: b_2? = null

  override fun purchase(sku: SkuId) {
    val client = lastClient ?: return
    // Purchase also returns quietly when the client's e is not an Activity.
    val activity = client.e as? Activity ?: return
    val params = SkuQueryParams().apply { skuType = "inapp"; skuList = listOf(sku.id) }
    client.d(params) { _, details ->
      val flowParams = FlowParams().apply { skuDetailsList = ArrayList(details.orEmpty()) }
      // Checkout launches only if the callback gave at least one detail; a null list becomes empty
      // and stops here.
      if (flowParams.skuDetailsList.isNotEmpty()) client.b(activity, flowParams)
    }
  }

  override fun queryPurchases(billingClient: a_2) {
    billingClient.c("inapp", CallbackHandler(this))
  }

  override fun removeSku(sku: SkuId) {
    // Saves every listed SKU id except sku, matched by identity since SkuId has no equals. With
    // SKUS holding only PREMIUM, removing it saves an empty string.
    persistSkus(skuStates.value.map { it.skuId }.minus(sku).toSet())
    reloadSkus()
  }

  private val settingsStore = lazy {
    PreferenceStore(App.instance, "settings")
  }
  override val skuStates: MutableStateFlow<List<Sku>> = MutableStateFlow(emptyList())

  // Only the premium SKU is checked; the argument is not used
  override fun isSkuOpen(sku: SkuId): Boolean {
    return skuStates.value.firstOrNull { it.skuId is SkuId.PremiumSku }?.isOpen ?: false
  }

  @JvmField val persistSkus: (Set<SkuId>) -> Unit = { set: Set<SkuId> ->
    settingsStore.value.savePreference("sku", set.joinToString(",", transform = SkuIdSelector))
  }

  fun reloadSkus() {
    // An empty preference splits to one empty string, so no id matches; a stored "premium" yields
    // Sku(PREMIUM, true).
    val storedSkus: List<String> =
      (settingsStore.value.getPreferences().getString("sku", "") ?: "").split(
        ","
      )
    val lst: List<Sku> = SKUS.map { Sku(it, storedSkus.contains(it.id)) }
    skuStates.value = lst
    InAppLog.LOG.trace("skus.values = ${skuStates.value}")
  }

  /**
   * Must stay below the property initializers, because reloadSkus reads settingsStore and writes
   * skuStates.
   */
  init {
    reloadSkus()
  }

  companion object {
    val SKUS = listOf(SkuId.PremiumSku.PREMIUM)
  }
}

/*
 * Turns a SkuId into its id string for persistSkus to join.
 */
package app.billing2

object SkuIdSelector : (SkuId) -> CharSequence {
  override fun invoke(sku: SkuId): CharSequence {
    return sku.id
  }
}

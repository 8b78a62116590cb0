package app.billing2

/**
 * Pairs a SKU id with whether its id is in the stored set.
 */
data class Sku(val skuId: SkuId, val isOpen: Boolean)

/** The name the checkout uses for [Sku]. */
typealias SkuState = Sku

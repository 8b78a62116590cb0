/*
 * A predicate that is true only when the item is an AssetMaskConfig.
 */
package app.configtab

import masks.AssetMaskConfig

internal class IsUserImagePredicate : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean = item is AssetMaskConfig
}

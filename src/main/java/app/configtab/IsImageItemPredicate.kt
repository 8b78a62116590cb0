/*
 * Matches ImageItem values, in the (Any) -> Boolean shape that ItemType.predicate takes.
 */
package app.configtab

import masks.ImageItem

/**
 * True only for ImageItem instances; every other item gives false.
 */
internal class IsImageItemPredicate : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean = item is ImageItem
}

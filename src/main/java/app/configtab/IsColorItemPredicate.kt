/*
 * Usable as an ItemType predicate, accepting only ColorItem values.
 */
package app.configtab

import masks.ColorItem

/**
 * True only for ColorItem instances; every other item gives false.
 */
internal class IsColorItemPredicate : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean = item is ColorItem
}

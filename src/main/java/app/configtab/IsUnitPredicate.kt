/*
 * A predicate that is true only when the item is Unit.
 */
package app.configtab

internal class IsUnitPredicate : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean = item is Unit
}

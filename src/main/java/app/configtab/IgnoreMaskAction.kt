/*
 * A mask action that accepts a color source and does nothing.
 */
package app.configtab

import masks.ColorSource

internal object IgnoreMaskAction : (ColorSource) -> Unit {
    override fun invoke(mask: ColorSource) = Unit
}

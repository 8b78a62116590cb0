package ru.pritario.qr.presentation.widgetconstructor

import color.AssetMaskConfig
import color.ColorItem
import color.ColorSource
import color.ImageItem

/**
 * Returns a copy of any ColorSource with count replaced. The when has no else, so each new subtype
 * needs a branch.
 */
class ColumnCountUpdater(private val count: Int) : (ColorSource) -> ColorSource {
    override fun invoke(source: ColorSource): ColorSource {
        return when (source) {
            is ColorItem -> source.copy(count = count)
            is ImageItem -> source.copy(count = count)
            is AssetMaskConfig -> source.copy(count = count)
        }
    }
}

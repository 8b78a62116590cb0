package ru.pritario.qr.presentation.widgetconstructor

import masks.AssetMaskConfig
import masks.ColorItem
import masks.ColorSource
import masks.ImageItem

/**
 * Returns a copy of any ColorSource with alpha replaced. The when has no else, so each new subtype
 * needs a branch.
 */
class ColumnCountUpdater(private val count: Int) : (ColorSource) -> ColorSource {
    override fun invoke(source: ColorSource): ColorSource {
        return when (source) {
            is ColorItem -> source.copy(alpha = count)
            is ImageItem -> source.copy(alpha = count)
            is AssetMaskConfig -> source.copy(alpha = count)
        }
    }
}

package ru.pritario.qr.presentation.widgetconstructor

import color.AssetMaskConfig
import color.ColorItem
import color.ColorSource
import color.ImageItem

/**
 * Copies any ColorSource with count set to size and leaves the other fields as copy keeps them.
 */
internal class GridSizeUpdater(private val size: Int) : (ColorSource) -> ColorSource {
    override fun invoke(source: ColorSource): ColorSource {
        return when (source) {
            is ColorItem -> source.copy(count = size)
            is ImageItem -> source.copy(count = size)
            is AssetMaskConfig -> source.copy(count = size)
        }
    }
}

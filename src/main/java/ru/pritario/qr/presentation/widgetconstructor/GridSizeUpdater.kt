package ru.pritario.qr.presentation.widgetconstructor

import masks.AssetMaskConfig
import masks.ColorItem
import masks.ColorSource
import masks.ImageItem

/**
 * Copies any ColorSource with alpha set to size and leaves the other fields as copy keeps them.
 */
internal class GridSizeUpdater(private val size: Int) : (ColorSource) -> ColorSource {
    override fun invoke(source: ColorSource): ColorSource {
        return when (source) {
            is ColorItem -> source.copy(alpha = size)
            is ImageItem -> source.copy(alpha = size)
            is AssetMaskConfig -> source.copy(alpha = size)
        }
    }
}

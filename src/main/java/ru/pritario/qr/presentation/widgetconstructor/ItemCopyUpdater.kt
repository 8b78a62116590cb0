package ru.pritario.qr.presentation.widgetconstructor

import masks.AssetMaskConfig
import masks.ColorItem
import masks.ColorSource
import masks.ImageItem

internal class ItemCopyUpdater(private val widget: ColorSource) : (ColorSource) -> ColorSource {
    override fun invoke(source: ColorSource): ColorSource {
        // Branches on the stored widget, not the argument. The result keeps the widget's fields
        // and takes only alpha from source.
        return when (widget) {
            is ColorItem -> widget.copy(alpha = source.alpha)
            is ImageItem -> widget.copy(alpha = source.alpha)
            is AssetMaskConfig -> widget.copy(alpha = source.alpha)
        }
    }
}

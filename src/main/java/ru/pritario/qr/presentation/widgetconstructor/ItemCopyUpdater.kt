package ru.pritario.qr.presentation.widgetconstructor

import color.AssetMaskConfig
import color.ColorItem
import color.ColorSource
import color.ImageItem

internal class ItemCopyUpdater(private val widget: ColorSource) : (ColorSource) -> ColorSource {
    override fun invoke(source: ColorSource): ColorSource {
        // Branches on the stored widget, not the argument. The result keeps the widget's fields
        // and takes only count from source.
        return when (widget) {
            is ColorItem -> widget.copy(count = source.count)
            is ImageItem -> widget.copy(count = source.count)
            is AssetMaskConfig -> widget.copy(count = source.count)
        }
    }
}

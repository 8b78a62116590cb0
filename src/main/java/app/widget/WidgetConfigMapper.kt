/*
 * Converts between ColorSource values and the flat stored form: a color string, a res string and
 * an alpha. toSpec flattens a source; fromSpec rebuilds it, and a non-empty res wins over color.
 * Drawables are stored by entry name and resolved back to ids through the app's Resources.
 */
package app.widget

import android.net.Uri
import android.webkit.URLUtil
import app.entity.WidgetConfigEntity.QrMaskConfigEntity
import masks.AssetMaskConfig
import masks.ColorItem
import masks.ColorSource
import masks.ImageItem
import ru.pritario.qr.App

object WidgetConfigMapper {

    /**
     * Stores the entry name instead of the numeric id, which the platform may renumber between
     * builds.
     */
    val resourceNameLookup: (Int) -> String = object : (Int) -> String {
        override fun invoke(resId: Int) = App.instance.resources.getResourceEntryName(resId)
    }

    /**
     * getIdentifier returns 0 when no drawable has that name.
     */
    val drawableIdLookup: (String) -> Int = object : (String) -> Int {
        override fun invoke(name: String) =
            App.instance.resources.getIdentifier(name, "drawable", App.instance.packageName)
    }

    /**
     * ColorItem("#ff0000") gives color "#ff0000" and res "". An ImageItem gives an empty color and
     * its drawable name. An AssetMaskConfig gives its path string.
     */
    fun toSpec(source: ColorSource) = QrMaskConfigEntity(
        color = (source as? ColorItem)?.color ?: "",
        res = when (source) {
            is ImageItem -> resourceNameLookup(source.resId)
            is AssetMaskConfig -> source.path.toString()
            else -> ""
        },
        alpha = source.alpha()
    )

    /**
     * A res that is a valid URL becomes an AssetMaskConfig, and any other non-empty res is read as
     * a drawable name. The fallback applies only when both res and color are empty.
     */
    fun fromSpec(spec: QrMaskConfigEntity, fallback: String) = when {
        spec.res.isNotEmpty() -> {
            // A failing URL check counts as "not a URL"
            val isUrl = try {
                URLUtil.isValidUrl(spec.res)
            } catch (e: Exception) {
                false
            }
            if (isUrl) {
                AssetMaskConfig(
                    path = Uri.parse(spec.res),
                    alpha = spec.alpha
                )
            } else {
                ImageItem(
                    resId = drawableIdLookup(spec.res),
                    alpha = spec.alpha
                )
            }

        }

        else -> {
            ColorItem(
                color = spec.color.takeIf {
                    it.isNotEmpty()
                } ?: fallback,
                alpha = spec.alpha
            )
        }
    }
}

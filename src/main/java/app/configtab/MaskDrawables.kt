/*
 * Builds drawables from a color source in two ways. One is a rounded preview of the color, image
 * resource or asset. The other is a masked drawable that combines a given source bitmap with a
 * mask taken from that color source. Both functions branch on the source kind and set alpha from
 * its alpha() value. Both fall back to a default source when an asset bitmap can't be loaded.
 */
@file:JvmName("MaskDrawables")

package app.configtab

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import drawables.MaskedDrawable
import utils.MaskImages
import masks.AssetMaskConfig
import masks.ColorItem
import masks.ColorSource
import masks.ImageItem

fun createMaskDrawable(
    context: Context, maskConfig: ColorSource
): Drawable {
    return when (maskConfig) {
        is ColorItem -> MaskImages.colorMask(
            Color.parseColor(maskConfig.color), MaskImages.alphaMapper(maskConfig.alpha()), 8
        )

        is ImageItem -> RoundedBitmapDrawableFactory.create(
            context.resources,
            MaskImages.drawableToBitmap(ContextCompat.getDrawable(context, maskConfig.resId))
        ).also { roundedBitmapDrawable ->
            roundedBitmapDrawable.cornerRadius = MaskImages.cornerRadius
            // Corner radius and alpha are set on the new drawable before it is returned, just as
            // in the asset branch.
            roundedBitmapDrawable.alpha = MaskImages.alphaMapper(maskConfig.alpha())
        }

        is AssetMaskConfig -> {
            val bitmap = MaskImages.loadBitmap(context, maskConfig.asset)
            // A null bitmap skips drawable creation, so the fallback below supplies the result.
            val drawable = if (bitmap == null) null else RoundedBitmapDrawableFactory.create(
                context.resources, bitmap
            ).apply {
                this.cornerRadius = MaskImages.cornerRadius
                this.alpha = MaskImages.alphaMapper(maskConfig.alpha())
            }
            // Falls back to the default background when the asset can't be loaded
            drawable ?: createMaskDrawable(context, ColorSource.DEFAULT_BACKGROUND)
        }
    }
}

fun createMaskedBitmapDrawable(
    context: Context, maskConfig: ColorSource, maskSource: Bitmap
): Drawable {
    return when (maskConfig) {
        is ColorItem -> MaskedDrawable().apply {
            source = maskSource
            prepare()
            // The color mask is rendered to a bitmap with maskSource's width and height, so the
            // mask and the source have the same size.
            setMask(
                MaskImages.colorMask(
                    Color.parseColor(maskConfig.color), 0xff, 0
                ).toBitmap(maskSource.width, maskSource.height)
            )
            paint.alpha = MaskImages.alphaMapper(maskConfig.alpha())
        }

        is ImageItem -> MaskedDrawable().apply {
            source = maskSource
            prepare()
            setMask(MaskImages.drawableToBitmap(ContextCompat.getDrawable(context, maskConfig.resId)))
            paint.alpha = MaskImages.alphaMapper(maskConfig.alpha())
        }

        is AssetMaskConfig -> {
            // Unlike the preview function, a failed asset load here falls back to the default
            // foreground. It does so by calling this function again with that source and the same
            // bitmap.
            MaskImages.loadBitmap(context, maskConfig.asset)?.let { bitmap ->
                MaskedDrawable().apply {
                    source = maskSource
                    prepare()
                    setMask(bitmap)
                    paint.alpha = MaskImages.alphaMapper(maskConfig.alpha())
                }
            } ?: createMaskedBitmapDrawable(context, ColorSource.DEFAULT_FOREGROUND, maskSource)
        }
    }
}

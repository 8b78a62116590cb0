package app.billing

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.graphics.setTintColor

/** Tints this drawable (mutated, so other users of the same resource keep their colour). */
fun Drawable.tintDrawable(@ColorInt color: Int) = setTintColor(color)

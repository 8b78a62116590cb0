package app.billing

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/** Tints this drawable (mutated, so other users of the same resource keep their colour). */
fun Drawable.tintDrawable(@ColorInt color: Int) {
    mutate().setTint(color)
}

/*
 * Tints after mutate(), so drawables that share this one's constant state keep their colour.
 */
package app.graphics

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

fun Drawable.setTintColor(@ColorInt color: Int) {
    mutate().setTint(color)
}

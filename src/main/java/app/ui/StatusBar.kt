/*
 * Sets the activity window's status bar colour, given as ARGB.
 */
package app.ui

import android.app.Activity
import androidx.annotation.ColorInt

fun Activity.setStatusBarColor(@ColorInt color: Int) {
    window.statusBarColor = color
}

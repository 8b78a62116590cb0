/*
 * Maps navigation verbs onto Navigator's forward, replace and pop, and maps hide and show onto
 * GONE and VISIBLE.
 */
package app.billing

import android.view.View
import com.github.terrakok.modo.android.AppScreen
import navigation.Navigator

// Navigation verbs and view helpers (Java calls them as app.billing.MiscKt).

fun Navigator.pushScreens(vararg screens: AppScreen) = forward(*screens)

/**
 * Renamed for the JVM, since it would otherwise clash with the extension form's signature.
 */
@JvmName("pushScreensOn")
fun pushScreens(navigator: Navigator, vararg screens: AppScreen) = navigator.forward(*screens)

fun Navigator.replaceScreens(vararg screens: AppScreen) = replace(*screens)

fun Navigator.back() = pop()

fun addEmptyAction(navigator: Navigator) = navigator.pop()

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/*
 * Each invocation pushes a new Screens.EvneRel destination onto the fragment's router through
 * pushScreens.
 */
package app.main

import ru.pritario.qr.presentation.Screens

// Opens the pro checkout screen
internal class EvneRelAction(private val mainFragment: MainFragment) : () -> Unit {
    override fun invoke() {
        app.billing.pushScreens(mainFragment.router, Screens.EvneRel())
    }
}

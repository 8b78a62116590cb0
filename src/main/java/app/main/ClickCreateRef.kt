/*
 * Invoked as a no-argument function, it pushes Screens.QrCodeDetail(-100L) onto the fragment's
 * router through pushScreens.
 */
package app.main

import ru.pritario.qr.presentation.Screens

// Method reference to MainFragment.clickCreate
internal class ClickCreateRef(private val receiver: MainFragment) : () -> Unit {
    override fun invoke() {
        app.billing.pushScreens(receiver.router, Screens.QrCodeDetail(-100L))
    }
}

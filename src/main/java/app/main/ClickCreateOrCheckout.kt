package app.main

import app.billing2.Sku
import ru.pritario.qr.presentation.Screens

// Runs clickCreate when the purchase is present, otherwise opens the pro checkout
internal class ClickCreateOrCheckout(private val mainFragment: MainFragment) : () -> Unit {
    override fun invoke() {
        val clickCreate = ClickCreateRef(mainFragment)
        // Purchase state is read on every click, so a later purchase takes effect without
        // rebuilding this action.
        if (mainFragment.billing.isPurchased(Sku.PRO)) {
            clickCreate.invoke()
        } else {
            app.billing.pushScreens(mainFragment.router, Screens.EvneRel())
        }
    }
}

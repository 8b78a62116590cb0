package app.main

import app.billing2.SkuId
import ru.pritario.qr.presentation.Screens

// Runs clickCreate when the purchase is present, otherwise opens the pro checkout
internal class ClickCreateOrCheckout(private val mainFragment: MainFragment) : () -> Unit {
    override fun invoke() {
        val clickCreate = ClickCreateRef(mainFragment)
        // Purchase state is read on every click, so a later purchase takes effect without
        // rebuilding this action.
        if (mainFragment.billingStore.isSkuOpen(SkuId.PremiumSku.PREMIUM)) {
            clickCreate.invoke()
        } else {
            app.billing.pushScreens(mainFragment.router, Screens.EvneRel())
        }
    }
}

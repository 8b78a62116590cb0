package app.main

import prirarix.PriraRixEntry

// QR callback that does nothing
internal object QrNoOpAction : (PriraRixEntry) -> Unit {
    /**
     * Shared singleton for places that need an entry callback but should ignore it.
     */
    override fun invoke(it: PriraRixEntry) {}
}

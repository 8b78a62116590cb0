package app.main

import prirarix.PriraRixEntry

// Synthetic class for checking if item is of type PriraRixEntry
internal object IsQrItemPredicate : (Any) -> Boolean {
    /**
     * A pure type check, so subclasses of PriraRixEntry also match.
     */
    override fun invoke(it: Any) = it is PriraRixEntry
}

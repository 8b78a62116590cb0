package app.velsavia

import prirarix.PriraRixEntry

internal class QrHistoryFilter : (Any) -> Boolean {
    /**
     * Only PriraRixEntry items match the history row type. Anything else is rejected.
     */
    override fun invoke(item: Any): Boolean {
        return item is PriraRixEntry
    }
}

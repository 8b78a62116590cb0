package app.configtab

import app.billing.u

internal object EmptyStringMapper : (Any) -> Any {
    /**
     * Ignores its argument; every call returns u("") whatever the item is.
     */
    override fun invoke(item: Any): Any {
        return u("")
    }
}

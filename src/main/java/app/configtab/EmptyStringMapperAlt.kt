package app.configtab

import app.adapter.changePayload

internal object EmptyStringMapperAlt : (Any) -> Any {
    /**
     * Ignores its argument; every call returns changePayload("") whatever the item is.
     */
    override fun invoke(item: Any): Any {
        return changePayload("")
    }
}

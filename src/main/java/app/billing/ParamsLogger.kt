/*
 * Collects event parameters in insertion order; a null value adds nothing, and a repeated key
 * overwrites the earlier one.
 */
package app.billing

/** Builds the parameter map of an analytics event; null values are left out. */
class ParamsLogger(kind: Int, unused: Any?) {
    @JvmField val params: MutableMap<String, Any> = LinkedHashMap()

    fun put(key: String, value: Any?, flag: Boolean) {
        if (value != null) params[key] = value
    }
}

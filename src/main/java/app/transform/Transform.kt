package app.transform

import kotlin.reflect.KProperty

interface Transform<T : Any, V : Any> {


    /**
     * Converts value to a V; the property is passed along to each conversion.
     */
    fun transform(value: T, property: KProperty<*>): V
}

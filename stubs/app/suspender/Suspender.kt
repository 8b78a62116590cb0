// The decompiled name of kotlin.reflect.KProperty (delegated-property metadata), pointed at it.
package app.suspender

typealias Suspender<V> = kotlin.reflect.KProperty<V>

/*
 * The same delegate class as app.viewbinding.ViewBindingProperty, under this package's name.
 */
package app.transform

typealias ViewBindingProperty<T> = app.viewbinding.ViewBindingProperty<T>

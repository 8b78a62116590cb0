/*
 * An alias of ItemViewHolder; subclasses implement bind(data, position).
 */
package app.ui

typealias BaseViewHolder<T> = app.adapter.ItemViewHolder<T>

/*
 * Another ItemViewHolder alias, so both ui packages share one holder type.
 */
package app.ui.base

typealias BaseViewHolder<T> = app.adapter.ItemViewHolder<T>

/*
 * Aliases both delegate names to the app.viewbinding property, and finds a holder's child view
 * lazily on first read, then reuses it.
 */
package app.binding

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

typealias ViewBindingProperty<T> = app.viewbinding.ViewBindingProperty<T>

typealias ViewBindingDelegate<T> = app.viewbinding.ViewBindingProperty<T>

/** The holder's view with [id], looked up on first read. */
fun <V : View> RecyclerView.ViewHolder.bindView(@IdRes id: Int): Lazy<V> = lazy { itemView.findViewById<V>(id) }

package app.main

import android.view.View
import app.adapter.ItemViewHolder

// Casts the result of the view holder factory to ItemViewHolder
internal class ViewToQrMapper(private val converter: (View) -> Any) : (View) -> ItemViewHolder<*> {
    /**
     * If the factory returns something that is not an ItemViewHolder, this cast throws
     * ClassCastException.
     */
    override fun invoke(view: View) = converter(view) as ItemViewHolder<*>
}

/*
 * Drives a RecyclerView from an AdapterList and an ordered list of row kinds. An item's view type
 * is the index of the first ItemType that accepts it, and that index then picks the layout and the
 * holder factory. Creating the adapter registers it on the list, so reset and addAll redraw it.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A row holder: shows one item (also named ItemHolder, app.ui.BaseViewHolder, app.ui.base.BaseViewHolder). */
abstract class ItemViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: T, position: Int)
}

/**
 * The star projection lets one adapter hold holders of different item types; onBindViewHolder
 * casts back before binding.
 */
typealias ItemHolder = ItemViewHolder<*>

/** A row kind: the items it matches, its layout and its holder factory. */
class ItemType(
    val predicate: (Any) -> Boolean,
    @LayoutRes val layout: Int,
    val factory: (View) -> ItemHolder
)

/** The list an [ItemAdapter] shows; reset and addAll redraw that adapter. */
class AdapterList<T> : ArrayList<T>() {
    var adapter: RecyclerView.Adapter<*>? = null

    fun reset() {
        clear()
        adapter?.notifyDataSetChanged()
    }

    // Other ArrayList mutations, such as add or remove, do not notify the adapter.
    override fun addAll(elements: Collection<T>) = super.addAll(elements).also { adapter?.notifyDataSetChanged() }
}

/** Shows [items], each row of the first [types] entry that matches it. */
class ItemAdapter(private val items: AdapterList<*>, private val types: List<ItemType>) :
    RecyclerView.Adapter<ItemHolder>() {

    init {
        items.adapter = this
    }

    override fun getItemCount() = items.size

    /**
     * The first match wins. An unmatched item gives -1, which types[-1] in onCreateViewHolder
     * rejects, and a null item throws at the !! operator.
     */
    override fun getItemViewType(position: Int) = types.indexOfFirst { it.predicate(items[position]!!) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        types[viewType].let { it.factory(LayoutInflater.from(parent.context).inflate(it.layout, parent, false)) }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemHolder, position: Int) =
        (holder as ItemViewHolder<Any?>).bind(items[position], position)

    /** Redraws the row at [position] (if there is one) with the payload made from its item. */
    fun notifyChanged(position: Int, payload: (Any) -> Any) {
        // Out-of-range positions are ignored: with 3 items, position 3 does nothing.
        if (position in items.indices) notifyItemChanged(position, payload(items[position]!!))
    }
}

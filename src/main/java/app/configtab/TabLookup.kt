/*
 * Lookup keyed by an integer kind that returns a view from the configuration tab, a layout
 * inflater or a color int.
 */
package app.configtab

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.pritario.qr.R
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView

class TabLookup(
    private val view: ConfigurationTabView,
    private val kind: Int
) : () -> Any? {
    /**
     * Kinds 1 to 4 go to imageView(). Kinds 5 and 8, and any unknown kind, go to getTabColor().
     * For example, kind 10 yields the color resolver's value for the current step index.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> view.findViewById<SeekBar>(R.id.alpha)
        1 -> imageView()
        2 -> imageView()
        3 -> imageView()
        4 -> imageView()
        5 -> getTabColor()
        6 -> LayoutInflater.from(view.context)
        7 -> view.findViewById<LinearLayout>(R.id.page)
        8 -> getTabColor()
        9 -> view.findViewById<RecyclerView>(R.id.recycler)
        else -> getTabColor()
    }

    fun getTabColor() = when (kind) {
        5 -> ContextCompat.getColor(view.context, R.color.white_100)
        // Kind 8 picks the first or second tab's primary color, depending on firstTab.
        8 -> ContextCompat.getColor(view.context, if (view.firstTab) R.color.tab_1_primary_color else R.color.tab_2_primary_color)
        else -> view.colorResolver(view.currentState.stepIndex())
    }

    /**
     * Kind 4 has no image view of its own and gets the palette view, the same as kind 2.
     */
    fun imageView() = when (kind) {
        1 -> view.findViewById<ImageView>(R.id.gradient)
        2 -> view.findViewById<ImageView>(R.id.palette)
        3 -> view.findViewById<ImageView>(R.id.picture)
        else -> view.findViewById<ImageView>(R.id.palette)
    }
}

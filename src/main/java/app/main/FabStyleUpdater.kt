/*
 * Restyles a FloatingActionButton from a single fraction, and is used as a function that takes the
 * button. The fraction scales the button's bottom margin and blends its tint from the primary
 * color toward the fragment's accent color. The size comes from the constructor unchanged.
 */
package app.main

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.floor
import ru.pritario.qr.R

class FabStyleUpdater(
    private val fabSize: Float,
    private val fraction: Float,
    private val fragment: MainFragment
) : (FloatingActionButton) -> Unit {

    override fun invoke(fab: FloatingActionButton) {
        fab.customSize = fabSize.toInt()
        // 14dp in pixels, scaled by the fraction
        val marginBottom = (fraction * (floor(Resources.getSystem().displayMetrics.density * 14f).toInt())).toInt()
        (fab.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.takeIf { lp -> lp.bottomMargin != marginBottom }
            ?.let { lp ->
                lp.bottomMargin = marginBottom
                // Assigning layoutParams again makes the view lay itself out anew, and the takeIf
                // above skips this when the margin is already right. For example, density 2.75
                // gives floor(38.5) = 38 px, and a fraction of 0.5 gives a 19 px margin.
                fab.layoutParams = lp
            }
        // A fraction of 0 yields colorPrimary, 1 yields the accent color, and 0.5 the midpoint of
        // each ARGB channel.
        val mediumColor = ColorUtils.blendARGB(
            ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary),
            fragment.getAccentColor(),
            fraction
        )
        fab.setBackgroundColor(fragment.getAccentColor())
        fab.backgroundTintList = ColorStateList.valueOf(mediumColor)
    }
}

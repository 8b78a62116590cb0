package app.configtab

import adapter.ItemHolder
import android.view.View

internal class ViewToItemMapperC(
    val transform: (Any?)->Any?,
) : (View) -> ItemHolder {
    /**
     * Throws if transform returns null or anything other than an ItemHolder.
     */
    override fun invoke(view: View): ItemHolder {
        return transform(view) as ItemHolder
    }
}

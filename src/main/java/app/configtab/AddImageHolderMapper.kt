/*
 * Adapts an untyped view factory to the (View) -> ItemHolder shape of ItemType.factory by casting
 * each built object.
 */
package app.configtab

import app.adapter.ItemHolder
import android.view.View

internal class AddImageHolderMapper(
    val transform: (View)->Any?,
) : (View) -> ItemHolder {
    /**
     * Throws if transform returns null or anything other than an ItemHolder.
     */
    override fun invoke(view: View): ItemHolder {
        return transform(view) as ItemHolder
    }
}

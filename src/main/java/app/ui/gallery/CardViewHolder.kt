/*
 * Shows one QR configuration as a card. Each bind writes the name and body into the text views,
 * redraws the QR image from the body and config, and sets a click listener on the image that
 * reports the bound item through onItemClick.
 */
package app.ui.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.bindView
import app.configtab.QrConfigVO
import app.billing.Polynomial
import app.ui.base.BaseViewHolder
import ru.pritario.qr.R

internal class CardViewHolder(
    view: View,
    val onItemClick: (item: QrConfigVO) -> Unit,
    private val onSecondaryClick: (item: QrConfigVO) -> Unit,
) : BaseViewHolder<QrConfigVO>(view) {
    private val imageView: ImageView by bindView(R.id.image)
    private val nameView: TextView by bindView(R.id.name)
    private val descriptionView: TextView by bindView(R.id.description)
    /**
     * A plain Java field, so code outside Kotlin can reach the same instance that draws this
     * card's image.
     */
    @JvmField val animator = Polynomial(8)
    /**
     * Gives read access to the bound image view, which is otherwise private.
     */
    val imageView2: ImageView get() = imageView

    override fun bind(data: QrConfigVO, position: Int) {
        nameView.text = data.priraRix.name
        descriptionView.text = data.priraRix.body
        // One instance is kept per holder and redrawn from the body and config on every
        // bind.
        animator.setQrImage(
            imageView,
            data.priraRix.body,
            data.config
        )
        // A new listener is created on each bind, so a reused holder reports the item it shows
        // now, not one bound earlier.
        imageView.setOnClickListener(CardClickListener(this, data))
    }
}

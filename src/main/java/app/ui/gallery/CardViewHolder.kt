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
    private val multicornerAnimator = Polynomial(8)

    override fun bind(data: QrConfigVO, position: Int) {
        nameView.text = data.priraRix.name
        descriptionView.text = data.priraRix.description
        // One instance is kept per holder and redrawn from the description and config on every
        // bind.
        multicornerAnimator.draw(
            imageView,
            data.priraRix.description,
            data.config
        )
        // A new listener is set on each bind, so a click always reports the item last bound.
        imageView.setOnClickListener(CardClickListener(this, data))
    }
}

/*
 * Shows one image mask in a picker list, with a delete button. Each bind sends a debounced tap on
 * the item to onClick and a tap on the delete icon to onClickDelete, each with the bound position
 * and config. It shows the tinted selector only at the position that onSelectedItem reports. It
 * then loads data.uri into the circle with Glide, centre-cropped and with rounded corners.
 */
package app.ui.gallery

import android.view.View
import android.widget.ImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.click.setDebouncedClickListener
import app.graphics.setTintColor
import utils.MaskImages
import masks.AssetMaskConfig
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.slf4j.LoggerFactory
import ru.pritario.qr.R

class ImageViewHolder(
    view: View,
    drawableColor: Int,
    private val onClick: (position: Int, item: AssetMaskConfig) -> Unit,
    private val onClickDelete: (position: Int, item: AssetMaskConfig) -> Unit,
    private val onSelectedItem: () -> Int
) : BaseViewHolder<AssetMaskConfig>(view) {
    private val circleView = itemView.findViewById<ImageView>(R.id.circle)
    private val selectorView = itemView.findViewById<View>(R.id.selector)
    private val deleteView = itemView.findViewById<ImageView>(R.id.delete)

    init {
        selectorView.background.setTintColor(drawableColor)
    }

    private val log = LoggerFactory.getLogger(ImageViewHolder::class.java.simpleName)

    override fun bind(data: AssetMaskConfig, position: Int) {
        itemView.setDebouncedClickListener {
            onClick(position, data)
        }
        // Both lambdas capture the position and data passed to the latest bind.
        deleteView.setDebouncedClickListener {
            onClickDelete(position, data)
        }
        selectorView.isInvisible = position != onSelectedItem()
        // Set visible on every bind, whatever state an earlier use left the view in.
        deleteView.isVisible = true

        // Loading into circleView cancels any request still pending there for an item bound
        // earlier.
        Glide.with(itemView)
            .load(data.uri)
            .centerCrop()
            .transform(RoundedCorners(MaskImages.cornerRadius.toInt()))
            .into(circleView)
    }
}
